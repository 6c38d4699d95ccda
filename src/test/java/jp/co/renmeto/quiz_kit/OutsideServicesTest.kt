/*
 * Tests how the app deals with services outside it: ad spots and their no-fill paths, house ads
 * and the more-apps cell, store review and web-store links, StudyCast, notifications and the
 * inquiry mail. Screens are reached by clicking list cells with open, and results are read from
 * the intent or dialog a click produces, mostly through Screens.next. StudyCast tests point the
 * client at a local StudyCastServer through the studycast.base_url system property and poll its
 * recorded calls, because requests finish on other threads. State that lasts from test to test in
 * one JVM is undone in forgetProcessState after every test.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdManagerAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdAppOpenAd
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdWall
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.amazon.AmazonExternalCollaborator
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationInfo
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.Result
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionAPIException
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionAPIRequest
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import review.InAppReviewResult
import com.google.android.play.core.review.model.ReviewErrorCode
import services.AppServices
import services.ChallengeNavigator
import studycast.StudyCastServer

/**
 * What the app does with the outside: ads (Mobile Ads answers "no fill" here), house ads and more apps, store review,
 * StudyCast (its stand-in server), notifications and the inquiry mail. Japanese-language devices (`ja`) also get the
 * house-ad cells, native ad cells, more apps and the StudyCast link.
 */
@RunWith(RobolectricTestRunner::class)
class OutsideServicesTest {
    /**
     * A getter, so every use asks RuntimeEnvironment for the running test's application instead of
     * keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by startStudyCast; it stays null in tests that never start the server, and
     * forgetProcessState skips it then.
     */
    private var server: StudyCastServer? = null

    /** Robolectric keeps objects' state from test to test; a real process starts without it. */
    @After
    fun forgetProcessState() {
        // The system property is cleared after stopping the server, so later tests fall back to
        // the client's default base URL.
        server?.stop()
        System.clearProperty("studycast.base_url")
        // ProcessLifecycleOwner is shared by the whole process, so the observer must be removed
        // before the connection is dropped, or it would keep getting lifecycle events in later
        // tests.
        StudyCastConnectionFeature.connection?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        StudyCastConnectionFeature.connection = null
        (HouseAdFeature::class.java.getDeclaredField("appHouseAds").apply { isAccessible = true }.get(null) as ArrayList<*>).clear()
    }

    /** The screen that the cell showing exactly [name] (or [name] and its description) starts. */
    private fun open(activity: Activity, name: String): Activity {
        val list = activity.findViewById<ListView>(R.id.qk_study_cells)
        // Indexes from Screens.allCells are used as adapter positions, so both must list the same
        // rows; the "$name " prefix match also takes a cell whose text is the name, a space and a
        // description.
        val index = Screens.allCells(activity).indexOfFirst { it == name || it.startsWith("$name ") }
        // The failure message lists the cells, ads included, so a missing cell shows what was
        // there.
        require(index >= 0) { "no cell $name: ${Screens.cells(activity, ads = true)}" }
        list.adapter.getView(index, null, list).performClick()
        Screens.idle(1000)
        // Only the click's started intent is started; open returns that new screen, which lets the
        // calls nest as in quizList.
        return Screens.start(Screens.next(activity))
    }

    /**
     * Three clicks deep: school, then subject, then category, ending on the quiz list screen.
     */
    private fun quizList(): Activity = open(open(open(Screens.firstScreen(), "中学校"), "社会"), "地理")

    /**
     * Platform type: when no dialog has been shown this is null, and callers that use it throw at
     * once.
     */
    private fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    private fun startStudyCast(): StudyCastServer =
        StudyCastServer(app.getString(R.string.qk_feature_study_cast_connection_production_api_key)).also {
            // start returns the base URL that the client reads from the property; the server is
            // kept for forgetProcessState to stop.
            System.setProperty("studycast.base_url", it.start())
            server = it
        }

    private fun awaitCalls(server: StudyCastServer, count: Int) {
        // Polls up to 100 times, sleeping 50 ms and idling the looper 10 ms each time; on timeout
        // it returns quietly, and the caller's next assertion reports the missing call.
        repeat(100) { if (server.calls.size >= count) return; Thread.sleep(50); Screens.idle(10) }
    }

    private fun studyCastSwitch(settings: Activity): SwitchPreferenceCompat {
        val fragment = (settings as SettingsActivity).supportFragmentManager.findFragmentById(R.id.qk_settings_container) as PreferenceFragmentCompat
        // The switch's key comes from the current connection, so a connection must already exist
        // when this is called.
        return fragment.findPreference(StudyCastConnectionFeature.connection!!.sharedPreferencesOnOffKey)!!
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: listOf())

    // 広告

    @Test
    fun splashGoesOnToTheFirstScreenAsSoonAsTheAppOpenAdFindsNoAdWhichIsAskedForAgainWhenTheAppComesBack() {
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java))
        Screens.idle(400)
        // The app-open ad finds no ad, so the splash must start DrillStudyAppActivity within the
        // 400 ms idle instead of waiting on an ad.
        assertEquals(DrillStudyAppActivity::class.java.name, Screens.start<Activity>(Screens.next(splash)).javaClass.name)
        Screens.home()
        var asked = 0
        // The listener is set only after the first load, so asked counts only requests made when
        // the app comes back.
        AppServices.adConfig().appOpenAd!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) { asked++ }
        }
        Screens.reopen()
        Screens.idle(400)
        // Exactly one new request must fail, so coming back asks for the app-open ad once, not
        // zero or two times.
        assertEquals(1, asked)
    }

    @Test
    @Config(shadows = [HouseAdSplash::class])
    fun aHouseAdSplashInterstitialCoversTheScreenUntilItsCloseButtonGoesOnToTheFirstScreen() {
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java))
        Screens.idle(1000)
        // The interstitial is searched for among the window manager's views instead of the
        // activity's own tree; of its ImageButtons, close is picked out by content description.
        val ad = Shadow.extract<ShadowWindowManagerImpl>(splash.windowManager).views.flatMap { descendants(it) }.filterIsInstance<ImageButton>()
        val close = ad.single { it.contentDescription == app.getString(R.string.qk_close) }
        // Besides close, exactly one ImageButton must remain, the ad's image, and it must show a
        // drawable.
        assertTrue((ad - close).single().drawable != null)
        // No activity may start while the interstitial is shown; only the close button moves on.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        close.performClick()
        Screens.idle(100)
        assertEquals(DrillStudyAppActivity::class.java.name, Screens.next(splash).component!!.className)
    }

    @Test
    fun houseAdCellUnderTheAppMenuOpensTheAdvertisedAppsStorePage() {
        // the app menu's ad slot shows a house ad or, at random, more apps
        val menu = generateSequence { Screens.firstScreen<Activity>() }.take(40).first { Screens.cells(it, ads = true).last() != app.getString(R.string.qk_more_apps_cell_text) }
        val cells = Screens.cells(menu, ads = true)
        // Apart from the ad slot, the menu lists exactly the two school cells.
        assertEquals(listOf("小学校", "中学校"), cells.dropLast(1))
        assertTrue(cells.last().startsWith("[Ad] "))
        val page = Screens.tapCell(menu, "[Ad] ")!!
        // The house ad is picked among two apps, so either store page is accepted.
        assertTrue(page.dataString in listOf("market://details?id=jp.co.renmeto.quizninjakanken", "market://details?id=jp.co.renmeto.quizninjategakikeisandrill"))
    }

    @Test
    @Config(shadows = [MoreAppsBanner::class])
    fun aHouseAdBannerTopsTheQuizListWhereItsSpotIsSetAndOpensItsApp() {
        val list = quizList()
        val cells = list.findViewById<ListView>(R.id.qk_study_cells)
        // With MoreAppsBanner's spot set, adapter position 0 must be an AdaptiveListBannerView
        // instead of a text cell.
        val banner = cells.adapter.getView(0, null, cells) as AdaptiveListBannerView
        val image = descendants(banner).filterIsInstance<ImageButton>().single()
        assertTrue(image.drawable != null)
        image.performClick()
        val houseAds = (Ad.getAdNetwork("HouseAd") as HouseAdAdNetwork).houseAds.map { "market://details?id=${it.id}" }
        // The click must open the store page of one of the network's house ads, whichever the
        // banner picked.
        assertTrue(Screens.next(list).dataString in houseAds)
    }

    @Test
    fun spotsComeFromTheirStringsThroughTheNetworkTheyName() {
        val ads = AppServices.adConfig()
        // Each spot is built from its string resource, and the network named there decides the
        // spot's adNetwork class.
        assertTrue(ads.appOpenAdSpot.adNetwork is AdMobAdNetwork && ads.appOpenAdSpot.adType == AdType.APP_OPEN)
        assertTrue(ads.appOpenAd is AdMobAdAppOpenAd)
        ads.footerBannerAdSpot.run {
            // The footer spot must come out adaptive and banner sized, with its spot ID kept
            // exactly as written.
            assertTrue(adNetwork is AdMobAdNetwork && adInfo.isAdaptive && adInfo.size == AppKitAdSize.BANNER)
            assertEquals("ca-app-pub-0000000000000000/1000000003", spotID)
        }
        ads.challengeResultBannerAdSpot.run {
            assertTrue(adNetwork is HouseAdAdNetwork && !adInfo.isAdaptive && adInfo.size == AppKitAdSize.MEDIUM_RECTANGLE)
        }
        assertFalse(ads.listBannerAdSpot.adEnabled)
        // A spot string is network, size and spot ID separated by commas; here the trailing p of
        // the size field comes out as isPreload.
        AdSpot.createWithString(Activity::class.java, "AdManager,728x90p,/6499/quiz_kit", AdType.BANNER).run {
            assertTrue(adNetwork is AdManagerAdNetwork && adInfo.isPreload && adInfo.size == AppKitAdSize.LEADERBOARD)
        }
        // A network name that Ad does not know makes createWithString throw InvalidAdSpotException
        // instead of returning a spot.
        assertThrows(AdSpot.InvalidAdSpotException::class.java) {
            AdSpot.createWithString(Activity::class.java, "Unknown,320x50,1", AdType.BANNER)
        }
    }

    @Test
    fun houseAdsPromoteTheDevelopersOtherAppsWithTheirOwnImages() {
        val network = Ad.getAdNetwork("HouseAd") as HouseAdAdNetwork
        // The HouseAd network must hold exactly these five apps, compared as sets, so order and
        // duplicates are not checked.
        assertEquals(setOf("quizninjakankendx", "trainingshakaijhp", "quizninjakanjidx", "quizninjategakikeisandrill", "quizninjaenglishprimary")
            .map { "jp.co.renmeto.$it" }.toSet(), network.houseAds.map { it.id }.toSet())
        // Every medium-rectangle creative must refer to a real drawable resource, never 0.
        assertTrue(network.houseAds.flatMap { it.mediumRectangleCreatives }.all { it.resID != 0 })

        // createFrom reads tab-separated Key:Value fields; the banner resource is found from the
        // ID's last segment.
        val ad = AppHouseAd.createFrom(app, "ID:jp.co.renmeto.quizninjakanken\tStudyObjectIDs:study\tIsOnTop:true")
        assertEquals(listOf("study"), ad.studyObjectIDs)
        assertTrue(ad.isOnTop)
        assertEquals(R.drawable.quizninjakanken_banner, ad.bannerResourceId)
        // getTitle(true) may return any of the three titles, each with the "[Ad] " prefix.
        assertTrue(ad.getTitle(true) in listOf("人気No1 無料の漢検対策アプリ", "2級から6級まで何と全6098問題", "500万人が選んだ漢検対策アプリ").map { "[Ad] $it" })
    }

    @Test
    fun aWallAdThatFindsNoAdLetsNextGoOnWithoutIt() {
        val menu = Screens.firstScreen<Activity>()
        val wall = AppServices.adConfig().nextWallAction.createExecutor()
        repeat(2) { wall.loadAdIfMet(menu) }
        Screens.idle(400)
        // After the idle, the wall must have recorded a load or error event, here the no-fill
        // error.
        assertTrue((wall.adWall as AdMobAdWall).adLoadOrErrorEventOccurred)
        var next = ""
        wall.showAdWithAction(object : ActionWithWallAd.AdEventAction {
            override fun onAdOpened() { next = "after the ad" }
            override fun onNoAdAction() { next = "without an ad" }
        })
        // next is checked straight after showAdWithAction, so onNoAdAction must run before that
        // call returns.
        assertEquals("without an ad", next)
    }

    @Test
    fun aNativeAdCellThatFindsNoAdStaysEmpty() {
        val group = open(Screens.firstScreen(), "小学校")
        val list = group.findViewById<ListView>(R.id.qk_study_cells)
        // single requires exactly one NativeAdView among the group's cells.
        val native = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.filterIsInstance<NativeAdView>().single()
        Screens.idle(400)
        assertTrue(native.adLoadOrErrorEventOccurred)
        // A native cell that found no ad adds no child views and stays empty.
        assertEquals(0, native.childCount)
    }

    // その他のアプリとレビュー

    @Test
    fun quizListTopsWithMoreAppsOrAHouseAdAndMoreAppsListsThePublishersAppsWhenOnline() {
        val intent = Screens.tapCell(open(open(Screens.firstScreen(), "中学校"), "社会"), "地理")!!
        val tops = mutableSetOf<String>()
        var list: Activity
        var tries = 0
        // Each start may pick more apps or a house ad for the top cell, so the list is reopened up
        // to 40 times until more apps comes up; the last cell must be a house ad every time.
        do {
            list = Screens.start(intent)
            val cells = Screens.cells(list, ads = true)
            tops += cells.first()
            assertTrue(cells.last().startsWith("[Ad] "))
        } while (cells.first() != "その他のアプリ" && ++tries < 40)
        assertTrue(tops.all { it == "その他のアプリ" || it.startsWith("[Ad] ") })

        // Offline, tapping more apps starts nothing (tapCell gives null) and shows the offline
        // prompt instead.
        assertNull(Screens.tapCell(list, "その他のアプリ"))
        assertEquals(app.getString(R.string.qk_more_apps_cell_text_offline_prompt_message), shadowOf(alert()).message.toString())
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Giving the active network the INTERNET capability is enough for the app to treat the
        // device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Once online, the same cell opens the publisher's store search.
        assertEquals("market://search?q=pub:renmeto", Screens.tapCell(list, "その他のアプリ")!!.dataString)
    }

    /** Installs an app whose activity opens [scheme] links (the Play Store, a browser). */
    private fun install(packageName: String, scheme: String) {
        val activity = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(activity)
        // The filter takes VIEW with the DEFAULT category and the given scheme, so implicit link
        // intents resolve to this made-up activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun reviewOpensThePlayStorePageWhenPlayIsThereAndTheInAppFlowReportsWhenItIsNot() {
        val menu = Screens.firstScreen<FragmentActivity>()
        val review = QuizApplication.getInstance().externalCollaborator
        var inApp: InAppReviewResult? = null
        review.openInAppReviewDialog(menu) { inApp = it }
        // Waits up to 20 rounds of 50 ms for the callback, which arrives off the main thread.
        repeat(20) { if (inApp == null) { Thread.sleep(50); Screens.idle(50) } }
        // With no Play Store installed, the in-app flow must report PLAY_STORE_NOT_FOUND instead
        // of opening anything.
        assertEquals(InAppReviewResult.ReviewDialogError(ReviewErrorCode.PLAY_STORE_NOT_FOUND), inApp)

        // The plain review opens a market link, so an app handling that scheme is installed first.
        install("com.android.vending", "market")
        review.openReviewDialog(menu)
        assertEquals("market://details?id=${menu.packageName}", Screens.next(menu).dataString)
    }

    @Test
    fun amazonLinksOpenTheAppstoreOrTheWebStoreWithoutIt() {
        val menu = Screens.firstScreen<FragmentActivity>()
        AmazonExternalCollaborator().openReviewDialog(menu)
        // This intent is taken before activity checking is on, so it needs no installed app.
        assertEquals("amzn://apps/android?p=${menu.packageName}", Screens.next(menu).dataString)
        // From here on Robolectric throws when no activity resolves an intent, so the web-store
        // link needs the browser installed on the next line.
        shadowOf(app).checkActivities(true)
        install("com.android.chrome", "https")
        AmazonExternalCollaborator().openMoreApplications(menu)
        assertEquals("https://www.amazon.com/gp/mas/dl/android?s=com.example.developer&showAll=1", Screens.next(menu).dataString)
    }

    // StudyCast

    @Test
    fun studyCastLinkConnectsTheAppAndShowsTheSwitchOnInSettings() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("quizkit-studycast://connect?userKey=u-123"))
        // The link is delivered to the first screen, which must store the user key and go on to
        // settings.
        val menu = Screens.firstScreen<Activity>(link)
        val settings = Screens.start<Activity>(Screens.next(menu))
        assertEquals("u-123", StudyCastConnectionFeature.connection!!.getUserKey())
        assertTrue(studyCastSwitch(settings).isChecked)
    }

    @Test
    fun turningTheStudyCastSwitchOffUnlinksTheUserOnStudyCast() {
        // The server knows u-123 as linked, and the app holds the same key, as after a real link.
        val studyCast = startStudyCast().apply { link("u-123") }
        StudyCastConnectionFeature.connection!!.setUserKey("u-123")
        val settings = Screens.start<Activity>(Intent(app, SettingsActivity::class.java))
        studyCastSwitch(settings).performClick()
        awaitCalls(studyCast, 1)
        assertEquals(StudyCastServer.Call("PATCH", "/api/v1/studyCasts/synchronize", "Bearer quiz-kit-study-cast-api-key", """{"userKey":"u-123"}"""),
            studyCast.calls.single())
        assertFalse(studyCast.user("u-123")!!.linked)
        assertNull(StudyCastConnectionFeature.connection!!.getUserKey())
        // After unlinking, the app forgets the key and closes settings.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun studyTimeGoesToStudyCastWhenTheAppGoesHomeAndEachSessionAddsToIt() {
        val studyCast = startStudyCast().apply { link("u-123") }
        val menu = Screens.firstScreen<Activity>(Intent(Intent.ACTION_VIEW, Uri.parse("quizkit-studycast://connect?userKey=u-123")))
        Screens.start<Activity>(Screens.next(menu))
        fun session(): Int {
            // 11 real seconds pass with the looper idled, so the time sent is at least 11 seconds.
            repeat(11) { Thread.sleep(1000); Screens.idle(1000) }
            Screens.home()
            // Going home sends the time; the wait is for one call more than before.
            awaitCalls(studyCast, studyCast.calls.size + 1)
            // The time is read from the last call's JSON body by regex.
            return Regex(""""time":(\d+)""").find(studyCast.calls.last().body)!!.groupValues[1].toInt()
        }
        val first = session()
        assertTrue(first >= 11)
        assertEquals(mapOf("quiz_kit" to first), studyCast.user("u-123")!!.studyTimes)
        Screens.reopen()
        val second = session()
        assertTrue(second >= 11)
        // The server adds each session to the category's total, so two sessions of 11 and 12
        // seconds would leave 23.
        assertEquals(mapOf("quiz_kit" to first + second), studyCast.user("u-123")!!.studyTimes)
    }

    @Test
    fun studyCastRequestsSendTheirJsonAndReportTheServersErrors() {
        val studyCast = startStudyCast().apply { link("u-1") }
        val key = app.getString(R.string.qk_feature_study_cast_connection_production_api_key)
        val api = StudyCastConnectionAPIRequest(isProduction = true)
        // call starts the request and polls up to 100 times 50 ms for its callback; !! fails the
        // test when no result came.
        fun call(request: ((Result<String>) -> Unit) -> Unit): Result<String> {
            var result: Result<String>? = null
            request { result = it }
            repeat(100) { if (result == null) Thread.sleep(50) }
            return result!!
        }
        fun failure(result: Result<String>) = (result as Result.Error).exception as StudyCastConnectionAPIException

        // A known user gets the server's JSON back unchanged as the success value.
        assertEquals(Result.Success("""{"success":true,"time":30}"""), call { api.requestTimeAdd(key, "u-1", "quiz_kit", 30, it) })
        assertEquals(StudyCastServer.Call("POST", "/api/v1/studyCasts/timeAdd", "Bearer $key", """{"userKey":"u-1","category":"quiz_kit","time":30}"""),
            studyCast.calls.last())
        // An unknown user gets status 400 and its own message; any other failure gets the other
        // message.
        failure(call { api.requestTimeAdd(key, "nobody", "quiz_kit", 30, it) }).run {
            assertEquals(listOf<Any?>(400, 0, "invalid api 400 Error"), listOf(statusCode, code, message))
        }
        // A wrong key makes the server answer 401.
        failure(call { api.requestSynchronize("wrong-key", "u-1", it) }).run {
            assertEquals(listOf<Any?>(401, 0, "invalid api other Error"), listOf(statusCode, code, message))
        }
        studyCast.stop()
        // With the server stopped there is no HTTP status, so the exception carries -1.
        failure(call { api.requestSynchronize(key, "u-1", it) }).run {
            assertEquals(listOf<Any?>(-1, 0, "invalid api other Error"), listOf(statusCode, code, message))
        }
    }

    // 通知

    @Test
    fun localNotificationOpensItsQuizFromTheFirstScreen() {
        val launch = Intent(app, SplashActivity::class.java)
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE", "今日の問題に挑戦しよう")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID", "sansu_keisan")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID", "keisan_1")
        // The notification extras reach the first screen through the splash, and it must go on to
        // the notified quiz.
        val menu = Screens.firstScreen<Activity>(launch)
        Screens.idle(500)
        val quiz = Screens.next(menu)
        assertEquals(QuizChallengeActivity::class.java.name, quiz.component!!.className)
        // The quiz type, category and quiz IDs are passed on as the intent's extras.
        assertEquals(listOf<Any?>(7, "sansu_keisan", "keisan_1"), listOf(quiz.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0),
            quiz.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"), quiz.getStringExtra("jp.co.renmeto.quiz_kit.quiz_id")))
    }

    @Test
    fun localNotificationAlertOpensItsPage() {
        val launch = Intent(app, SplashActivity::class.java)
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE", "新しい問題を追加しました")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT", true)
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_TITLE", "お知らせ")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_OK", "見る")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL", "https://example.invalid/news")
        val menu = Screens.firstScreen<Activity>(launch)
        // An alert notification shows its own title and message.
        assertEquals("お知らせ" to "新しい問題を追加しました", shadowOf(alert()).title.toString() to shadowOf(alert()).message.toString())
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        // Tapping OK opens the notification's URL.
        assertEquals("https://example.invalid/news", Screens.next(menu).dataString)
    }

    @Test
    fun pushNotificationAlertOpensItsPage() {
        val launch = Intent(app, SplashActivity::class.java)
            .putExtra("alert", "true").putExtra("t", "キャンペーン").putExtra("m", "新しい問題集が出ました")
            .putExtra("url", "https://example.invalid/campaign")
        val menu = Screens.firstScreen<Activity>(launch)
        assertEquals("キャンペーン" to "新しい問題集が出ました", shadowOf(alert()).title.toString() to shadowOf(alert()).message.toString())
        // A push alert with a URL labels its buttons for opening.
        assertEquals("開く" to "キャンセル", alert().getButton(DialogInterface.BUTTON_POSITIVE).text to alert().getButton(DialogInterface.BUTTON_NEGATIVE).text)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        assertEquals("https://example.invalid/campaign", Screens.next(menu).dataString)
    }

    @Test
    fun notificationsLabelTheirButtonsByWhatTheyOpen() {
        // Only the last two arguments vary: a URL gives open and cancel, an app ID gives download
        // and cancel, and neither gives OK with an empty cancel.
        fun local(aid: String, url: String) = LocalNotificationInfo(app, 1, "m", "", "", "", true, "", "", "", aid, url)
        assertEquals(listOf("開く" to "キャンセル", "ダウンロード" to "キャンセル", "OK" to ""),
            listOf(local("", "https://example.invalid"), local("jp.co.renmeto.quizninjakanken", ""), local("", "")).map { it.getAlertOK() to it.getAlertCancel() })

        val push = PushNotificationProcessService(app, Intent().putExtra("alert", "true").putExtra("message", "本文").putExtra("aid", "jp.co.renmeto.quizninjakanken"))
        // With no title extra, the push falls back to a default title, and its message comes from
        // the message extra.
        assertEquals(listOf("お知らせ", "本文", "ダウンロード", "キャンセル"), listOf(push.title, push.message, push.ok, push.cancel))
        val menu = Screens.firstScreen<Activity>()
        // doAction opens the store page of the aid app.
        push.doAction(menu)
        assertEquals("market://details?id=jp.co.renmeto.quizninjakanken", Screens.next(menu).dataString)
        // An alert value of false must show no dialog at all.
        val silent = PushNotificationProcessService(app, Intent().putExtra("alert", "false").putExtra("m", "本文"))
        silent.execute(menu)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    // 問い合わせ

    @Test
    fun inquiryAboutAQuestionMailsSupportTheQuestionAndTheDevice() {
        val menu = Screens.firstScreen<Activity>()
        val question = AppServices.model().findQuizCategoryByID("sansu_keisan")!!.questions.first
        ChallengeNavigator.openInquiry(menu, question)
        // The started intent wraps the mail intent in EXTRA_INTENT, which holds the fields checked
        // below.
        val mail = Screens.next(menu).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf("support@example.invalid"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Quiz Kit(android jp.co.renmeto.quiz_kit,Ver1.0.0)についてのお問い合わせ", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        assertTrue(body.any { it.startsWith("QuetionPath:算数 > 計算") })
        // The device line joins brand, manufacturer, model and product with no separator, and
        // newlines in the description are written as \n so it stays on one line.
        assertTrue(body.containsAll(listOf("QuestionID:${question.id}", "Device:${Build.BRAND}${Build.MANUFACTURER}${Build.MODEL}${Build.PRODUCT}",
            "App:jp.co.renmeto.quiz_kit", "[Question]", "description:${question.description.replace("\n", "\\n")}")))
    }
}

/** A product whose quiz lists top with a house-ad banner (the more-apps banner spot), in place of the more-apps cell. */
@Implements(Resources::class) class MoreAppsBanner : Product(mapOf(R.string.qk_ad_spot_more_apps_banner to "HouseAd,300x250,more_apps"))
/** A product whose splash shows a house ad as its interstitial, with no app-open ad. */
@Implements(Resources::class) class HouseAdSplash : Product(mapOf(R.string.qk_ad_spot_splash_app_open to "", R.string.qk_ad_spot_splash_interstitial to "HouseAd,300x250,splash"))
