/*
 * Fills a list of house ads from an array resource, skipping any whose id matches this app's
 * bundle ID, and hands out a random one; enabled is true once any entry was kept.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import app.resource.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import launcher.ActivityLauncher
import services.AppServices

object HouseAdFeature {
    private var appHouseAds = ArrayList<AppHouseAd>()
    private val apps: List<AppHouseAd> get() = appHouseAds

    @JvmStatic
    fun init(context: Context) {
        // Restricted mode leaves the list empty, so enabled stays false and getApp has nothing to
        // pick.
        if (ActivityLauncher.isRestricted) return
        context.resources.getStringArray(R.array.qk_feature_house_ad).forEach { houseAdId ->
            val houseAd = AppHouseAd.createFrom(context, houseAdId)
            if (houseAd.id != AppServices.appInfo().bundleID)
                appHouseAds.add(houseAd as AppHouseAd)
        }
    }

    fun getApp(): AppHouseAd = appHouseAds.random(AppUtils.random)

    val enabled: Boolean
        get() = appHouseAds.isNotEmpty()
}
