/*
 * A variant of AdMobAdNetwork that supplies AdManagerAdView when the parent asks for a view and
 * returns spot IDs unchanged for every ad type. makeRequest builds a bare Ad Manager request with
 * no targeting.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest

import jp.co.renmeto.app_kit.ad.view.AdManagerAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView

class AdManagerAdNetwork(context: Context) : AdMobAdNetwork(context) {

    override fun makeAdMobAdView(activity: Activity, adSpot: AdSpot): AdMobAdView {
        return AdManagerAdView(activity, adSpot)
    }

    override fun testSpotIDWith(spotID: String, adType: AdType): String {
        // Ad Manager ではスポットIDをそのまま使う
        return spotID
    }

    companion object {
        fun makeRequest(): AdRequest {
            // AdManagerAdRequest extends AdRequest, so it can be returned under the base type.
            return AdManagerAdRequest.Builder().build()
        }
    }
}
