/*
 * Exercises the gear menu, the toolbar's sound item, the settings screen and the HTML study pages
 * through Screens, which starts the app's process, the splash and the first screen for each test.
 * Most tests get to a screen by tapping: openGearMenu opens the menu dialog on a fresh first
 * screen, tapGearMenu taps one item and reads the intent it started, and openSettings starts that
 * intent as a SettingsActivity. Preferences are found by walking the fragment's preference tree
 * and matching titles. Alert dialogs are read and answered through Robolectric's shadows, and the
 * After hook idles the main looper once between tests.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import jp.co.renmeto.quiz_kit.view.setting.DebugSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class SettingsAndMenuTest {
    /**
     * The first screen from the latest openGearMenu or firstScreen call; started intents and
     * alerts are read from it, so it must be set by one of those before any test reads it.
     */
    private lateinit var menu: Activity

    /** Taps the gear button of the app's first screen; returns the window of the menu it opens. */
    private fun openGearMenu(): View {
        // Screens.firstScreen builds the splash, waits 2000 ms for it to start the next activity,
        // then starts that one, so menu is the screen the splash leads to.
        menu = Screens.firstScreen()
        val toolbar = menu.findViewById<Toolbar>(R.id.qk_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The click opens a dialog; idling 500 ms lets it show and compose before its decor view
        // is handed to Screens.nodes.
        Screens.idle(500)
        // The menu is taken to be the latest dialog, so no other dialog may open between the click
        // and this line.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** Taps [item] of the gear menu; returns what the menu started. */
    private fun tapGearMenu(item: String): Intent? {
        Screens.tapNode(openGearMenu(), item)
        // nextStartedActivity consumes the intent, so a second read gives null; items that only
        // show an alert give null here.
        return shadowOf(menu).nextStartedActivity
    }

    private fun latestAlert(): Pair<String, String> {
        // Only the newest AlertDialog is read, so when two items are tapped in a row, each alert
        // must be read before the next tap.
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        return shadowOf(alert).title.toString() to shadowOf(alert).message.toString()
    }

    private fun openSettings(): SettingsActivity = Screens.start(tapGearMenu("設定")!!)

    private fun preferences(settings: Activity): List<Preference> {
        // The cast fails for any activity that is not a SettingsActivity or whose container holds
        // no preference fragment.
        val fragment = (settings as SettingsActivity).supportFragmentManager.findFragmentById(R.id.qk_settings_container) as PreferenceFragmentCompat
        // Depth first, each parent before its children, so the screen itself and its categories
        // are in the list too; preference skips categories when it matches titles.
        fun all(p: Preference): List<Preference> =
            listOf(p) + ((p as? PreferenceGroup)?.let { g -> (0 until g.preferenceCount).flatMap { all(g.getPreference(it)) } } ?: listOf())
        return all(fragment.preferenceScreen)
    }

    /**
     * Takes the first match in tree order, so a title used twice finds the earlier preference; no
     * match throws NoSuchElementException.
     */
    private fun preference(settings: Activity, title: String): Preference =
        preferences(settings).first { it !is PreferenceCategory && it.title?.toString() == title }

    private fun tapButton(which: Int) {
        // which is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE; idling afterwards runs the work
        // the click posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        Screens.idle()
    }

    private fun choose(preference: Preference, value: String) {
        (preference as ListPreference).run { if (callChangeListener(value)) this.value = value }
        Screens.idle()
    }

    /** Lets Compose take the state changes a test made last: a change left pending stalls Compose in the next tests. */
    @After
    fun settle() = Screens.idle()

    // 歯車メニュー

    @Test
    fun gearMenuShowsTheItemsTheShippedConfigurationTurnsOnAndCloses() {
        // The expected list holds only nodes with non-empty text, in semantics tree order; nodes
        // without text, such as icons and containers, are dropped.
        val gearMenu = openGearMenu()
        assertEquals(listOf("認定証", "設定", "よくある質問", "お問い合わせ", "友達にすすめる", "商標について", "このアプリについて",
            "アプリを気に入ったらレビューで応援してください！", "閉じる"), Screens.nodes(gearMenu).map { Screens.text(it) }.filter { it.isNotEmpty() })
        Screens.tapNode(gearMenu, "閉じる")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(menu).nextStartedActivity)
    }

    @Test
    fun gearMenuAwardCertificateAsksToEarnItFirst() {
        // With nothing earned, the certificate item starts no activity and shows an alert whose
        // message comes from the model, with the menu activity as context.
        assertEquals(null, tapGearMenu("認定証"))
        assertEquals(AppServices.model().awardCertificate.getConfirmMessage(menu), latestAlert().second)
    }

    @Test
    fun gearMenuSettingsOpensTheSettingsScreen() {
        val settings = Screens.start<SettingsActivity>(tapGearMenu("設定")!!)
        assertEquals("設定", settings.title)
    }

    @Test
    fun gearMenuDebugSettingsOpensTheDebugSettingsInDebuggableBuilds() {
        // The flag is set before the menu is opened and built, so the debug item is already among
        // its items when it is tapped.
        RuntimeEnvironment.getApplication().applicationInfo.flags += ApplicationInfo.FLAG_DEBUGGABLE
        val debug = Screens.start<SettingsActivity>(tapGearMenu("デバッグ設定")!!)
        assertEquals("デバッグ設定", debug.title)
        assertTrue(debug.supportFragmentManager.findFragmentById(R.id.qk_settings_container) is DebugSettingsFragment)
        assertTrue(preferences(debug).any { it.title == "正解状態" })
    }

    @Test
    fun gearMenuFaqOpensTheFaqPage() {
        val faq = tapGearMenu("よくある質問")!!
        assertEquals(HTMLActivity::class.java.name, faq.component!!.className)
        assertEquals("https://example.invalid/faq.html", faq.getStringExtra("jp.co.renmeto.quiz_kit.url"))
    }

    @Test
    fun gearMenuInquiryWritesAMailToSupport() {
        val chooser = tapGearMenu("お問い合わせ")!!
        // The inquiry item starts a chooser, and the mail intent is carried in its EXTRA_INTENT.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
    }

    @Test
    fun gearMenuRecommendSharesTheAppUrl() {
        val chooser = tapGearMenu("友達にすすめる")!!
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the end of the text is checked: a space followed by the app's URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" https://example.invalid/quiz_kit"))
    }

    @Test
    fun gearMenuTrademarkAndAboutShowTheirTexts() {
        // Both items show alerts and start nothing; each alert is read right after its tap because
        // latestAlert sees only the newest one.
        tapGearMenu("商標について")
        assertEquals("商標について" to "記載されている会社名・商品名は、各社の商標または登録商標です。", latestAlert())
        tapGearMenu("このアプリについて")
        assertEquals("このアプリについて" to menu.getString(R.string.qk_feature_about_this_app_text), latestAlert())
    }

    @Test
    fun gearMenuReviewOpensTheStoreOrSaysPlayIsMissing() {
        // In this environment the review item takes the branch that shows the
        // qk_review_service_enable_google_play message instead of opening a store page.
        tapGearMenu("レビュー")
        assertEquals(menu.getString(R.string.qk_review_service_enable_google_play), latestAlert().second)
    }

    @Test
    fun soundToolbarItemTogglesTheSoundAndItsIcon() {
        menu = Screens.firstScreen()
        // The item is looked up again on each call, so each assertion sees the icon as it is after
        // the latest click.
        val item = { menu.findViewById<Toolbar>(R.id.qk_toolbar).menu.findItem(R.id.qk_menu_sound_onoff) }
        // Sound must start on, so the first click turns it off and the second turns it back on;
        // createdFromResId tells which drawable each icon was made from.
        assertTrue(GR.shared.isSoundOn)
        shadowOf(menu).clickMenuItem(R.id.qk_menu_sound_onoff)
        Screens.idle()
        assertFalse(GR.shared.isSoundOn)
        assertEquals(R.drawable.ic_volume_off_white_24dp, shadowOf(item().icon).createdFromResId)
        shadowOf(menu).clickMenuItem(R.id.qk_menu_sound_onoff)
        Screens.idle()
        assertTrue(GR.shared.isSoundOn)
        assertEquals(R.drawable.ic_volume_up_white_24dp, shadowOf(item().icon).createdFromResId)
    }

    // 設定画面

    @Test
    fun settingsSoundSwitchIsSavedAndSilencesTheApp() {
        val settings = openSettings()
        // The click toggles the switch; both the in-memory flag and the stored key GR#isSoundOn
        // are checked, and the stored key reads as true when it is missing.
        preference(settings, "サウンド").performClick()
        Screens.idle()
        assertFalse(GR.shared.isSoundOn)
        assertFalse(AppServices.pref.getBoolean("GR#isSoundOn", true))
    }

    @Test
    fun settingsEffectVolumeIsAppliedToTheSoundPlayer() {
        val settings = openSettings()
        // The ListPreference stores the enum constant's name, so the volume is picked by name; the
        // summary must then show that entry's label.
        choose(preference(settings, "効果音の音量"), SESoundVolume.S.name)
        assertEquals(SESoundVolume.S.volume, GR.shared.volumeSE)
        assertEquals("小", preference(settings, "効果音の音量").summary)
    }

    @Test
    fun settingsHandwritingRecognitionLevelAndLatencyAreSaved() {
        val settings = openSettings()
        choose(preference(settings, "認識の厳しさ"), TegakiRecognitionLevel.HIGH.name)
        choose(preference(settings, "認識までの待ち時間"), TegakiRecognitionLatency.Latency2000.name)
        // Read back through each enum's currentValue with the activity as context, so the choice
        // must have been saved where currentValue reads it, not only kept in the preference.
        assertEquals(TegakiRecognitionLevel.HIGH, TegakiRecognitionLevel.currentValue(settings))
        assertEquals(TegakiRecognitionLatency.Latency2000, TegakiRecognitionLatency.currentValue(settings))
        assertEquals("高い", preference(settings, "認識の厳しさ").summary)
    }

    @Test
    fun settingsResetEntryClearsTheSubjectsProgressAfterConfirmation() {
        val settings = openSettings()
        val shakai = AppServices.model().findSubjectByID("shakai")!!
        val questions = shakai.quizCategories.flatMap { it.questions.loadedQuestions }
        // Marks every loaded question of the subject as challenged and cleared, then saves, so the
        // reset has progress to clear both in memory and on disk.
        questions.forEach { it.isChallenged = true; it.isCleared = true }
        AppServices.model().saveQuiz()

        // The reset item's title is formatted from qk_settings_reset_study_object with the
        // subject's full name, so the lookup matches whatever that format produces.
        preference(settings, settings.getString(R.string.qk_settings_reset_study_object, shakai.fullName)).performClick()
        tapButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(questions.none { it.isCleared || it.isChallenged })
        // A new Model loads the saved state again, so zero cleared questions there shows the reset
        // was saved and not just applied to the objects in memory.
        val reloaded = Model(settings, AppServices.appInfo().id).findSubjectByID("shakai")!!
        assertEquals(0, reloaded.quizCategories.flatMap { it.questions.loadedQuestions }.count { it.isCleared })
    }

    @Test
    fun settingsAnkiCardResetAsksBeforeClearingTheSorting() {
        val settings = openSettings()
        // The negative button must leave the first card's flags as they are; the positive button
        // must clear both and show a second alert.
        val card = AppServices.ankiCardModel().items.first().apply { isChallenged = true; isCleared = true }
        preference(settings, "暗記カードのリセット").performClick()
        assertEquals("暗記カードの振り分け状態をリセットしますか？", latestAlert().second)
        tapButton(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(card.isChallenged)

        preference(settings, "暗記カードのリセット").performClick()
        tapButton(AlertDialog.BUTTON_POSITIVE)
        assertFalse(card.isChallenged || card.isCleared)
        // After the positive button, the latest alert is the result message, not the question.
        assertEquals("暗記カードの振り分け状態をリセットしました", latestAlert().second)
    }

    @Test
    fun settingsLicenceOpensTheTextScreen() {
        val settings = openSettings()
        preference(settings, "License").performClick()
        val text = Screens.start<TextActivity>(Screens.next(settings))
        assertEquals("License", text.title)
        assertTrue(text.findViewById<TextView>(R.id.qk_text_text).text.contains("Apache License, Version 2.0"))
    }

    @Test
    fun settingsPrivacyPolicyOpensItsPage() {
        val settings = openSettings()
        preference(settings, "個人情報の取り扱いについて").performClick()
        val page = Screens.start<HTMLActivity>(Screens.next(settings))
        assertEquals("個人情報の取り扱いについて", page.title)
        // lastLoadedUrl records what was passed to loadUrl; this page loads by URL, while the
        // study content page below loads HTML through loadDataWithBaseURL.
        assertEquals("https://example.invalid/privacy_policy.html",
            shadowOf(page.findViewById<WebView>(R.id.qk_html_web_view)).lastLoadedUrl)
    }

    @Test
    fun settingsShowTheVersionLine() {
        // Compared exactly, trailing space included.
        assertEquals("Quiz Kit 1.0.0 1 ", preference(openSettings(), "バージョン").summary)
    }

    // HTML の学習コンテンツ

    @Test
    fun studyContentCellOpensTheCategorysHtmlPage() {
        // Three taps down the menus: a school-level cell, a subject cell, then a category cell;
        // each tapCell returns the intent it started, which is then started in turn.
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "小学校")!!)
        val list = Screens.start<Activity>(Screens.tapCell(group, "理科")!!)
        val page = Screens.start<HTMLActivity>(Screens.tapCell(list, "生き物の用語集")!!)
        assertEquals("生き物の用語集", page.title)
        // lastLoadDataWithBaseURL holds what loadDataWithBaseURL was given: HTML built in memory
        // with the asset folder as base URL, with the ad banner placeholder already replaced.
        val web = shadowOf(page.findViewById<WebView>(R.id.qk_html_web_view)).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/data_html/", web.baseUrl)
        assertTrue(web.data.contains("光合成") && !web.data.contains("#{HTMLStudyContentBannerAdTag}"))
        // Checks the heading and the opening of the definition list exactly, newlines included.
        assertTrue(web.data.contains("<h1>生き物の用語集</h1>\n<dl>\n"))
    }

    @Test
    fun htmlMenuCellOpensItsPage() {
        val group = Screens.start<Activity>(Screens.tapCell(Screens.firstScreen(), "中学校")!!)
        val subject = Screens.start<Activity>(Screens.tapCell(group, "社会")!!)
        val page = Screens.start<HTMLActivity>(Screens.tapCell(subject, "社会の学び方")!!)
        assertEquals("社会の学び方", page.title)
        // This page loads its asset file by URL; the next line reads the same asset to check that
        // it exists and contains the title.
        assertEquals("file:///android_asset/data_html/shakai_manabikata.html",
            shadowOf(page.findViewById<WebView>(R.id.qk_html_web_view)).lastLoadedUrl)
        assertTrue(page.assets.open("data_html/shakai_manabikata.html").reader().readText().contains("社会の学び方"))
    }
}
