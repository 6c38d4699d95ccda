/*
 * Makes a study-content entry that shows a bundled HTML asset in HTMLActivity. The companion
 * factory turns a semicolon-separated spec into a display name and an asset file name.
 * openStudyContent reads the asset at the path LocaleEnFeature.getLocaledName returns, replaces
 * the banner-ad placeholder, and passes the text, title, base URL and file name to HTMLActivity as
 * Intent extras.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices
import java.io.BufferedReader
import java.io.InputStreamReader

class HTMLStudyContentManager(name:String, val filePath:String) : StudyContentManager(name) {
    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun getImageResId(): Int {
        return R.drawable.qk_challenge_list_html_study_content
    }

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        val intent = Intent(activity, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
        // The whole file is read and edited on the calling thread before the activity starts, and
        // AssetManager.open throws IOException if the path does not exist.
        val text = replaceAdTagOfHTml(loadHtmlFromAssets(activity, LocaleEnFeature.getLocaledName(activity, "data_html/" + filePath)))
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
        intent.putExtra("jp.co.renmeto.quiz_kit.url", "file:///android_asset/data_html/")
        intent.putExtra("jp.co.renmeto.quiz_kit.text", text)
        // The raw filePath is sent as the screen name, not the path passed through getLocaledName.
        intent.putExtra("jp.co.renmeto.quiz_kit.text.screen_name_param", filePath)
        activity.startActivity(intent)
    }

    private fun loadHtmlFromAssets(context: Context, fileName: String): String {
        val assetManager = context.assets
        val inputStream = assetManager.open(fileName)
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            stringBuilder.append(line).append('\n')
        }
        reader.close()
        return stringBuilder.toString()
    }

    private fun replaceAdTagOfHTml(html: String): String {
        // Every occurrence of the placeholder is replaced. When the spot is disabled it becomes an
        // empty string, so the tag never reaches the page.
        return html.replace(
            "#{HTMLStudyContentBannerAdTag}",
            if (AppServices.adConfig().HTMLStudyContentBannerAdSpot.enabled) AppServices.adConfig().HTMLStudyContentBannerAdSpot.createHTMLTagForWebView() else ""
        )
    }

    companion object {
        /**
         * The spec needs exactly three parts. For example, "HTML;Glossary ;a.html" gives name
         * "Glossary" and path "a.html". The first part is ignored, and a fourth semicolon makes
         * this throw.
         */
        fun makeHTMLStudyContentManagerFrom(argumentString:String):HTMLStudyContentManager {
            val split = argumentString.split(";")
            if (split.size != 3) {
                throw IllegalArgumentException("$argumentString should be like GlossaryHTML;用語集;kiseidairi.html")
            }
            return HTMLStudyContentManager(split[1].trim(), split[2].trim())
        }
    }


}
