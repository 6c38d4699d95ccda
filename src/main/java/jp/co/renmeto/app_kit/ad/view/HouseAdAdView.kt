/*
 * Shows the app's own promotional images as a clickable button in place of a network ad. Each
 * update picks a random house ad and a creative for the spot's size, sets the image and remembers
 * the creative so that a click can promote it. Spots whose ID contains "refresh" get a main-thread
 * handler that repeats the update every minute. Pause removes the pending update and resume starts
 * a new one.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative
import jp.co.renmeto.quiz_kit.util.DisplayUtils

import app.resource.AppUtils

class HouseAdAdView(activity: Activity, adSpot: AdSpot): AdView(activity, adSpot) {
    /**
     * This is 60 * 1000 ms, which is one minute between refreshes.
     */
    private val refreshRate = 60 * 1000L
    private val needsRefesh = adSpot.spotID.contains("refresh")
    private val houseAdRefesherHandler = if (needsRefesh) Handler(Looper.getMainLooper()) else null
    private val houseAdRefresher: Runnable? = if (needsRefesh) {
        Runnable {
            updateHouseAd()
        }
    } else null
    private var currentHouseAdCreative: HouseAdCreative? = null
    private val adButton = ImageButton(activity).apply {
        setBackgroundColor(Color.BLACK)
        setOnClickListener {
            notifyOnAdClicked()
            // Before the first update no creative is set, so a click only notifies the listener.
            this@HouseAdAdView.currentHouseAdCreative?.promote(this@HouseAdAdView.context)
        }
        setPadding(0, 0, 0, 0)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    init {
        val params = if (adSpot.adInfo.isAdaptive) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            // Fixed spots take the size's dp width and height converted to pixels and are
            // centered.
            LayoutParams(DisplayUtils.dpToPx(adSpot.adInfo.size.width), DisplayUtils.dpToPx(adSpot.adInfo.size.height)).apply {
                addRule(CENTER_IN_PARENT)
            }
        }
        addView(adButton, params)
    }

    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork): HouseAdCreative? {
        return if (adSpot.adInfo.size == AppKitAdSize.MEDIUM_RECTANGLE) {
            // Both random calls need non-empty lists, because Kotlin's random throws on an empty
            // one.
            houseAdAdNetwork.houseAds.random(AppUtils.random).mediumRectangleCreatives.random(AppUtils.random)
        } else if (adSpot.adInfo.size == AppKitAdSize.LEADERBOARD) {
            houseAdAdNetwork.houseAds.random(AppUtils.random).largeBannerCreatives.random(AppUtils.random)
        } else {
            null
        }
    }

    private fun stop() {
        houseAdRefresher?.let {
            houseAdRefesherHandler?.removeCallbacks(it)
        }
    }

    private fun updateHouseAd() {
        // Returning early here also skips the repost below, which ends the refresh chain.
        val houseAdAdNetwork = adSpot.adNetwork as? HouseAdAdNetwork ?: return
        val nextHouseAdCreative = nextHouseAdCreative(houseAdAdNetwork) ?: return
        if (nextHouseAdCreative.resID == 0) {
            Toast.makeText(adButton.context, nextHouseAdCreative.id, Toast.LENGTH_LONG).show()
        }
        adButton.setImageResource(nextHouseAdCreative.resID)
        adButton.contentDescription = nextHouseAdCreative.id
        currentHouseAdCreative = nextHouseAdCreative

        houseAdRefresher?.let {
            // Each update schedules the next one, and load calls stop first to clear any pending
            // post before scheduling again.
            houseAdRefesherHandler?.postDelayed(it, refreshRate)
        }
    }

    override fun load(activity: Activity) {
        stop()
        updateHouseAd()
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        updateHouseAd()
    }
}
