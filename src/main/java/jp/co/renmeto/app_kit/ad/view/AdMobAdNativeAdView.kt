/*
 * Loads one native ad per load() call and shows it using a caller-supplied layout. When an ad
 * arrives, the layout is inflated into a NativeAdView, and each asset is bound to a view found by
 * fixed IDs. The result replaces whatever this view held before. Load failures, closes and
 * successful loads go through the AdListener to the base class's notify methods. A missing text
 * asset hides its view but keeps its space, while a missing icon collapses its space.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener

import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.studyswitch.quizkitgoogleplayfamiliesadsprogramad.R

internal class AdMobAdNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) :
    NativeAdView(activity, adSpot, layoutResId) {

    /**
     * Asset views are registered on the NativeAdView before they are filled, and setNativeAd comes
     * last, once every view holds its asset.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: com.google.android.gms.ads.nativead.NativeAdView) {
        // The inflated layout must contain these IDs. Any other missing view is skipped by the
        // safe calls below, but the headline cast throws unless that view exists and is a
        // TextView.
        adView.mediaView = adView.findViewById(R.id.apk_admob_ad_native_media)
        adView.headlineView = adView.findViewById(R.id.apk_admob_ad_native_headline)
        adView.bodyView = adView.findViewById(R.id.apk_admob_ad_native_body)
        adView.callToActionView = adView.findViewById(R.id.apk_admob_ad_native_call_to_action)
        adView.iconView = adView.findViewById(R.id.apk_admob_ad_native_app_icon)
        adView.priceView = adView.findViewById(R.id.apk_admob_ad_native_price)
        adView.starRatingView = adView.findViewById(R.id.apk_admob_ad_native_stars)
        adView.storeView = adView.findViewById(R.id.apk_admob_ad_native_store)
        adView.advertiserView = adView.findViewById(R.id.apk_admob_ad_native_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adView.mediaView?.setMediaContent(mediaContent)
        }

        if (nativeAd.body == null) {
            // INVISIBLE rather than GONE keeps the empty slot, so the layout does not shift
            // between ads with and without a body.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? Button)?.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            // Unlike the other assets, a missing icon uses GONE, so its space collapses.
            adView.iconView?.visibility = View.GONE
        } else {
            val icon = nativeAd.icon
            if (icon != null) {
                val drawable = icon.drawable
                if (drawable != null) {
                    (adView.iconView as? ImageView)?.setImageDrawable(drawable)
                }
            }
            // The icon is made visible even when it has no drawable, in which case it keeps its
            // previous image.
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as? TextView)?.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as? TextView)?.text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as? RatingBar)?.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)

        // Video callbacks are attached only when the media actually carries video.
        val vc = nativeAd.mediaContent?.videoController

        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    override fun load(activity: Activity) {
        // The environment-specific spot ID is used as the ad unit for the loader.
        val builder: AdLoader.Builder = AdLoader.Builder(activity, adSpot.environmentalSpotID)
        val nativeAdLoaded = OnNativeAdLoadedListener { nativeAd: NativeAd ->
            val adView = LayoutInflater.from(activity).inflate(layoutResId, null) as com.google.android.gms.ads.nativead.NativeAdView
            populateNativeAdView(nativeAd, adView)
            // Clearing first makes a reload replace the previous ad instead of stacking a second
            // one.
            removeAllViews()
            addAdView(adView)
        }
        builder.forNativeAd(nativeAdLoaded)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Forwards the numeric error code and the error's full string form.
                notifyOnAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            override fun onAdOpened() {}
            override fun onAdClosed() {
                notifyOnAdClosed()
            }

            override fun onAdLoaded() {
                notifyOnAdLoaded()
            }
        }).build()
        // The request comes from AdMobAdNetwork, so targeting settings are shared with the other
        // AdMob views.
        adLoader.loadAd(AdMobAdNetwork.buildRequest())
    }

}
