/*
 * Ad spot that, on construction, registers a companion banner spot under the same activity class
 * and spot ID and keeps it for the banner-backed interstitial.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

class AppKitAdSpot : AdSpot {
    /**
     * Shorthand constructor that delegates with enabled set to true.
     */
    constructor(targetActivityClass: Class<out Activity>,
                adNetwork: AdNetwork, adType: AdType, adInfo: AdInfo,
                publisherID: String, mediaID: String, spotID: String)
            : this(true, targetActivityClass, adNetwork, adType, adInfo,
            publisherID, mediaID, spotID)

    constructor(enabled: Boolean, targetActivityClass: Class<out Activity>,
                adNetwork: AdNetwork, adType: AdType, adInfo: AdInfo,
                publisherID: String, mediaID: String, spotID: String)
            : super(enabled, targetActivityClass, adNetwork, adType, adInfo,
            publisherID, mediaID, spotID) {
        // Runs after the super call, so the banner spot is registered once per instance.
        innerBannerAdSpot = Ad.registerAdSpot(targetActivityClass, spotID, AdType.BANNER)
    }

    val innerBannerAdSpot: AdSpot
}
