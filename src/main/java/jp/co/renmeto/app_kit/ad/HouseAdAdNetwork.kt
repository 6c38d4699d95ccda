/*
 * Supplies in-app house ads, a fixed set of promotions for other apps built from drawable
 * resources, along with banner views that follow each activity's lifecycle. houseAds is filled
 * once on first use, drops the entry that matches the running app's bundle ID, and is then
 * shuffled. createAdView records each HouseAdAdView under its activity, so the activityOn
 * callbacks can pass pause, resume and destroy on to it. A view is only recorded if
 * activityOnCreate has already run for that activity.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.ad.AppHouseAdCreative
import jp.co.renmeto.quiz_kit.ad.HouseAd
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

class HouseAdAdNetwork(context : Context) : AdNetwork() {
    /**
     * Creative i is read from a drawable named after name, with a numbered suffix from the second
     * creative on and a fixed size tag. For name "abc" and cnt 2 the files are abc_300x250 and
     * abc_2_300x250. With cnt 0 the list stays empty.
     */
    private fun createHouseAd(context: Context, id:String, name:String, cnt:Int) : HouseAd {
        val fullName = "$id.$name"
        val creativeList = ArrayList<AppHouseAdCreative>(10)
        for (i in 0 ..cnt-1 ) {
            val fileName = "${name}${if (i==0) "" else "_"+(i+1)}_300x250"
            creativeList.add(AppHouseAdCreative(fullName,
                    DisplayUtils.getDrawableId(context, fileName)))
        }
        val bundleIDList = listOf<AppHouseAdCreative>()
        return HouseAd(fullName, creativeList, bundleIDList)
    }

    /**
     * The filter compares "id.name" with the app's bundle ID, so an app never shows its own
     * promotion. The shuffled order stays fixed for the life of this instance.
     */
    val houseAds : List<HouseAd> by lazy {
        val id = "jp.co.renmeto"
        listOf(
                createHouseAd(context, id, "quizninjakankendx", 1),
                createHouseAd(context, id, "trainingshakaijhp", 1),
                createHouseAd(context, id, "quizninjakanjidx", 2),
                createHouseAd(context, id, "quizninjategakikeisandrill", 2),
                createHouseAd(context, id, "quizninjaenglishprimary", 2)
        ).filter{it.id != AppServices.appInfo().bundleID}.shuffled()
    }

    private val adViewHolders = HashMap<Activity, ArrayList<HouseAdAdView>>()

    override fun activityOnCreate(activity: Activity) {
        if (adViewHolders[activity] == null) {
            adViewHolders.put(activity, ArrayList<HouseAdAdView>(2))
        }
    }

    override fun activityOnPause(activity: Activity) {
        val list = adViewHolders[activity] ?: return
        list.forEach {
            it.onPause(activity)
        }
    }

    override fun activityOnResume(activity: Activity) {
        val list = adViewHolders[activity] ?: return
        list.forEach {
            it.onResume(activity)
        }
    }


    /**
     * Passes onDestroy to every view first, then removes the list so the map no longer holds the
     * activity.
     */
    override fun activityOnDestroy(activity: Activity) {
        val list = adViewHolders[activity] ?: return
        list.forEach {
            it.onDestroy(activity)
        }
        adViewHolders.remove(activity)
    }

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Creating any spot marks the network as enabled.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "","", spotID, )
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAdView(
            activity: Activity,
            adSpot: AdSpot
    ): AdView {
        val list = adViewHolders[activity]
        val holder = HouseAdAdView(activity, adSpot)
        if (list != null) {
            list.add(holder)
        }
        return holder
    }

    override fun createAppOpenAd(
            application: Application,
            adSpot: AdSpot
    ): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createHTMLTagForWebView(adSpot: AdSpot): String {
        return ""
    }
}
