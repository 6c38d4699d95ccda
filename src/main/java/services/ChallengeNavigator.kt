/*
 * Collects the moves away from the challenge screen: back to the study screen, the privacy policy
 * page, an inquiry mail, sharing the app and a title-and-text dialog. Each is a stateless call,
 * but the study screen class and share texts come from AppServices, so its init must already have
 * run.
 */
package services

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import launcher.ActivityLauncher
import navigation.SupportMailComposer

/**
 * チャレンジ画面からの画面遷移
 */
object ChallengeNavigator {

    /** 感謝状などを開く前に、流れている BGM と効果音を止める */
    fun prepare(activity: Activity) {
        GR.i().stopAllMusic()
    }

    /** アプリのトップ画面 (学習画面) まで戻る */
    fun navigateToTop(activity: Activity) {
        val intent = Intent(activity, AppServices.appInfo().appType.studyActivityClass())
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing study screen and
        // hands it this intent instead of starting a second copy; finish then closes the current
        // screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.finish()
    }

    /** 個人情報の取り扱い (プライバシーポリシー) のページを開く */
    fun show(context: Context) {
        context.startActivity(Intent(context, HTMLActivity::class.java)
            .putExtra("jp.co.renmeto.quiz_kit.title_name", context.getString(R.string.qk_privacy_policy))
            .putExtra("jp.co.renmeto.quiz_kit.url", context.getString(R.string.qk_developer_privacy_policy_url)))
    }

    /** 問い合わせメール (端末と問題の情報付き) の送信アプリを選ばせる */
    fun openInquiry(activity: Activity, question: Question?) {
        SupportMailComposer.create(activity, question).send(activity)
    }

    /** アプリを友達にすすめる (共有先を選ばせる) */
    fun recommendToFriends(activity: Activity) {
        val appInfo = AppServices.appInfo()
        ActivityLauncher.share(activity, ShareType.Others, appInfo.getShareTitle(activity),
            appInfo.getShareAppMessage(activity, appInfo.getTitleWithApp(activity)), null)
    }

    /** タイトルと本文の文字列リソースを閉じるボタン付きのダイアログで見せる (商標・このアプリについて) */
    fun showDialog(activity: Activity, titleResID: Int, textResID: Int) {
        // A null listener leaves the positive button just closing the dialog.
        AlertDialog.Builder(activity)
            .setTitle(titleResID)
            .setMessage(textResID)
            .setPositiveButton(R.string.qk_close, null)
            .show()
    }
}
