/*
 * Composes and sends a support inquiry mail. The companion's create gathers device, OS, WebView
 * and app version details, plus a question's location and non-blank fields when one is given. It
 * returns a composer holding the recipient, subject and body. send then wraps these in a mailto
 * intent behind an app chooser, and the chooser title is the subject.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.core.content.pm.PackageInfoCompat
import app.resource.getPackageInfoCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import layout.CharacterSplitter
import launcher.ActivityLauncher
import services.AppServices
import android.content.pm.PackageManager

class SupportMailComposer(
    private val to: String,
    private val subject: String,
    private val body: String
) {
    /**
     * メール送信アプリの選択画面を開く。
     */
    fun send(activity: Activity) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mail. The
        // recipient, subject and body travel as extras, with the recipient as a one-element array
        // as EXTRA_EMAIL requires.
        val intent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(to)
                )
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    subject
                )
                putExtra(
                    Intent.EXTRA_TEXT,
                    body
                )
            }

        val chooser =
            Intent.createChooser(
                intent,
                subject
            )

        ActivityLauncher.startActivity(
            activity,
            chooser
        )
    }

    /**
     * 問い合わせメールの内容を組み立てる。
     */
    companion object InquiryBuilder {
        // region Internal Helpers

        private fun appendField(
            list: MutableList<String>,
            name: String,
            value: String
        ) {
            // Drops blank values, including whitespace-only ones, so the details list holds only
            // fields with content. Kept values are normalized, then formatted, and prefixed with
            // the field name and a colon, e.g. "answer:" followed by the formatted text.
            if (value.isBlank()) {
                return
            }

            list.add(
                "$name:" +
                        CharacterSplitter.format(
                            CharacterSplitter.normalize(value)
                        )
            )
        }

        /**
         * Returns an empty string for a null question. Otherwise it returns one "name:value" line
         * per non-blank field, in the fixed order below, joined with newlines and with no trailing
         * newline.
         */
        private fun buildQuestionDetails(question: Question?): String {
            if (question == null) {
                return ""
            }

            val pieces = mutableListOf<String>()

            appendField(
                pieces,
                "description",
                question.description
            )

            appendField(
                pieces,
                "description2",
                question.description2
            )

            appendField(
                pieces,
                "imagePath",
                question.imagePath
            )

            appendField(
                pieces,
                "soundPath",
                question.soundPath
            )

            appendField(
                pieces,
                "answer",
                question.answer
            )

            appendField(
                pieces,
                "choiceAnswersString",
                question.choiceAnswersString
            )

            appendField(
                pieces,
                "answerExplanation",
                question.answerExplanation
            )

            appendField(
                pieces,
                "answerImagePath",
                question.answerImagePath
            )

            appendField(
                pieces,
                "answerSoundPath",
                question.answerSoundPath
            )

            appendField(
                pieces,
                "hintDescription",
                question.hintDescription
            )

            appendField(
                pieces,
                "hintImagePath",
                question.hintImagePath
            )

            appendField(
                pieces,
                "hintSoundPath",
                question.hintSoundPath
            )

            appendField(
                pieces,
                "extraDescription",
                question.extraDescription
            )

            appendField(
                pieces,
                "extraImagePath",
                question.extraImagePath
            )

            appendField(
                pieces,
                "extraSoundPath",
                question.extraSoundPath
            )

            appendField(
                pieces,
                "descriptionAnswer",
                question.descriptionAnswer
            )

            return pieces.joinToString(
                "\n"
            )
        }

        private fun buildQuestionPath(question: Question?): String {
            if (question == null) {
                return ""
            }

            // The path segments are the subject, the category and, when the question has a quiz,
            // the quiz name. For example, "A", "B", "C" join to "A > B > C", or to "A > B" without
            // a quiz.
            val path = mutableListOf<String>()

            path.add(
                question.quizCategory
                    .subject
                    .name
            )

            path.add(
                question.quizCategory.name
            )

            question.quiz?.let {
                path.add(
                    it.name
                )
            }

            // indexOnQuiz is zero-based, with -1 marking no position. A valid index is shifted to
            // one-based (0 becomes 1, 4 becomes 5), and -1 passes through unchanged.
            val indexNumber =
                if (
                    question.indexOnQuiz != -1
                ) {
                    question.indexOnQuiz + 1
                } else {
                    -1
                }

            // trimIndent drops the leading blank line and the whitespace-only last line and strips
            // the common indent. The block therefore ends with the deep link followed by a
            // newline, which separates it from the device lines that create appends next.
            return """
                QuestionID:${question.id}
                QuetionPath:${path.joinToString(" > ")}
                QuestionOrderBase1:${indexNumber}
                IsChallengeQuestionsOrdered:${question.quizCategory.isChallengeQuestionsOrdered}

                ${question.deepLinkURL}

            """.trimIndent()
        }

        /**
         * Reports the installed WebView package as "versionName longVersionCode", or "NotFound"
         * when the package is absent; only that exception is caught.
         */
        private fun describeSystemWebView(context: Context): String {
            try {
                val packageInfo =
                    context.packageManager
                        .getPackageInfoCompat(
                            "com.google.android.webview",
                            0
                        )

                return "${packageInfo.versionName} ${
                    PackageInfoCompat.getLongVersionCode(
                        packageInfo
                    )
                }"

            } catch (_: PackageManager.NameNotFoundException) {
                return "NotFound"
            }
        }

        /**
         * With prefix "Ver" and version name "1.2.0", this returns "Ver1.2.0".
         */
        fun appVersionTag(prefix: String): String {
            return AppServices.appInfo().let {
                "$prefix${it.versionName}"
            }
        }

        // endregion

        // region Factory

        fun create(
            context: Context,
            question: Question?
        ): SupportMailComposer {
            // Joins brand, manufacturer, model and product with no separators.
            val device =
                Build.BRAND +
                        Build.MANUFACTURER +
                        Build.MODEL +
                        Build.PRODUCT

            val android =
                Build.VERSION.RELEASE.orEmpty()

            val systemWebView =
                describeSystemWebView(
                    context
                )

            // Constructs a WebView only to read its default user agent; orEmpty turns a null into
            // an empty string.
            val webView =
                WebView(context)
                    .settings
                    .userAgentString
                    .orEmpty()

            // Formats the inquiry subject resource with one argument: the app name followed by
            // "(android <bundleID>,Ver<versionName>)".
            val subject =
                context.getString(
                    R.string.qk_mail_inquiry_subject,
                    "${
                        context.getString(
                            R.string.qk_app_name
                        )
                    }" +
                            "(android ${AppServices.appInfo().bundleID}," +
                            "${appVersionTag("Ver")})"
                )

            // The body starts with the inquiry text and a newline, then the question path block.
            // For a null question that block is empty, so the device lines follow directly. Next
            // come the device, OS, WebView, app, publisher and "versionName/versionCode" lines,
            // and trimIndent removes their blank first and last lines, leaving no trailing
            // newline.
            var body =
                context.getString(
                    R.string.qk_mail_inquiry_body
                ) +
                        "\n" +
                        buildQuestionPath(
                            question
                        ) +
                        """
Device:$device
android:$android
SystemWebView:$systemWebView
WebView:$webView
App:${AppServices.appInfo().bundleID}
Publisher:${context.getString(R.string.qk_publisher_id)}
Version:${AppServices.appInfo().versionName}/${AppServices.appInfo().versionCode}
""".trimIndent()

            // The "[Question]" section is appended only for a non-null question. It starts with
            // its own newline because the previous block has no trailing newline.
            if (question != null) {
                body +=
                    "\n[Question]\n" +
                            buildQuestionDetails(
                                question
                            )
            }

            return SupportMailComposer(
                to =
                    context.getString(
                        R.string.qk_mail_to
                    ),
                subject = subject,
                body = body
            )
        }

        // endregion
    }
}
