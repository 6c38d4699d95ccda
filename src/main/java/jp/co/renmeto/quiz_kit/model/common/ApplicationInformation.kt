/*
 * Reads the app's identity, version and display settings once, at construction, from the package
 * info and from string, bool and array resources, and keeps them as read-only fields. The three
 * typefaces stay null when their font resource string is blank. The helper methods look up their
 * resource strings on each call through the Context passed in, and combine them with the stored
 * version fields and id to build version, share and title text.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.AppType

class ApplicationInformation(context: Context, packageInfo: PackageInfo, val appType: AppType) {
    val id: String
    val bundleID: String
    val versionName: String
    val versionCode: Long
    val appHTMLEnabled: Boolean
    val rankingNames: Array<String> // ランキング名
    val isKanken: Boolean // 漢検アプリかどうか
    var appTypeFace: Typeface? = null
    var isChallengeTextTypeFaceIsSerif: Boolean = false
    var challengeTextTypeFace: Typeface? = null
    var challengeUserInputAnswerTypeFace: Typeface? = null

    init {

        // 仮想Product IDが空ならバンドルIDの末尾をIDとする
        this.id = if (context.getString(R.string.qk_model_virtual_product_id).isNotBlank()) {
            context.getString(R.string.qk_model_virtual_product_id)
        } else {
            packageInfo.packageName.substring(packageInfo.packageName.lastIndexOf('.') + 1)
        }
        this.bundleID = packageInfo.packageName
        this.versionName = packageInfo.versionName
        this.versionCode = packageInfo.longVersionCode
        this.appHTMLEnabled = context.resources.getBoolean(R.bool.qk_app_html_enabled)
        this.rankingNames = context.resources.getStringArray(R.array.qk_ranking_names)
        // True if "kanken" appears anywhere in the bundle ID. The match is case-sensitive.
        this.isKanken = this.bundleID.indexOf("kanken") >= 0

        if (context.getString(R.string.qk_app_font).isNotBlank()) {
            this.appTypeFace =
                Typeface.createFromAsset(context.assets, context.getString(R.string.qk_app_font))
        }

        // The flag is cleared first and set only in the exact "serif" branch, so it is true only
        // when challengeTextTypeFace is the system serif face.
        this.isChallengeTextTypeFaceIsSerif = false
        if (context.getString(R.string.qk_challenge_text_font).isNotBlank()) {
            val qkChallengeTextFont: String = context.getString(R.string.qk_challenge_text_font)

            // An exact, case-sensitive match. Any other non-blank value is taken as a font asset
            // path.
            if (qkChallengeTextFont == "serif") {
                // 明朝
                this.challengeTextTypeFace = Typeface.SERIF
                this.isChallengeTextTypeFaceIsSerif = true
            } else {
                // その他のフォント
                this.challengeTextTypeFace = Typeface.createFromAsset(context.assets, qkChallengeTextFont)
            }
        }

        if (context.getString(R.string.qk_challenge_user_input_answer_font).isNotBlank()) {
            val qkUserInputAnswerFont: String = context.getString(R.string.qk_challenge_user_input_answer_font)
            this.challengeUserInputAnswerTypeFace = Typeface.createFromAsset(context.assets, qkUserInputAnswerFont)
        }
    }


    /**
     * Joins the parts with spaces: prefix "Ver", versionName "1.2", code 5 and extra "beta" give
     * "Ver 1.2 5 beta".
     */
    fun getHumanReadbleVersionName(context: Context, prefix: String): String {
        val extra: String = context.getString(R.string.qk_version_name_extra)
        return prefix + " " + versionName + " " + versionCode + " " + extra
    }

    /**
     * The result is the message, the share tag and the share URL, separated by spaces.
     */
    fun getShareAppMessage(context: Context, message: String?): String {
        return message + " " + context.getString(R.string.qk_share_tag) + " " + getShareAppURL(context)
    }

    /**
     * The id is appended straight to the URL resource with no separator, so the resource must end
     * where the id should begin.
     */
    fun getShareAppURL(context: Context): String {
        return context.getString(R.string.qk_app_url) + id
    }

    /**
     * Wraps the app name in Japanese corner brackets, while getTitleWithApp puts a plain space
     * between the same two strings.
     */
    fun getShareTitle(context: Context): String {
        return context.getString(R.string.qk_app) + "「" + context.getString(R.string.qk_app_name) + "」"
    }

    fun getTitleWithApp(context: Context): String {
        return context.getString(R.string.qk_app) + " " + context.getString(R.string.qk_app_name)
    }
}
