/*
 * Certificate for clearing every question in one QuizCategory. The category is its only state, and
 * the cell, confirm and share texts and isAcquired are read from it at call time. Parceling stores
 * only the category id, and the private constructor resolves that id back through
 * AppServices.model(), so the category must still be found there when the Parcel is read. The text
 * and image for drawing come from an info object built once from the same category.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.ChallengeListUIV2Feature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import services.AppServices
import java.util.stream.Collectors

class QuizCategoryQuestionsClearedAwardCertificate(val quizCategory: QuizCategory) :
    QuestionClearedAwardCertificate() {
    override val hasMoreAppsButton: Boolean
        get() = false

    /**
     * Reads the id written by writeToParcel. A missing string becomes an empty id, and a lookup
     * that finds no category throws at the !! assertion.
     */
    private constructor(`in`: Parcel) : this(
        kotlin.run {
            val model = AppServices.model()
            model.findQuizCategoryByID(`in`.readString() ?: "")!!
        }
    ) {
    }

    override val info: AwardCertificateInfo = QuizCategoryQuestionsClearedAwardCertificateInfo(
        quizCategory
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun getCellTitleMessage(context: Context): String {
        // Until the category is cleared, the cell shows how many questions remain, for example 5.
        // Once it is cleared, the cell offers to show the certificate.
        return if (isAcquired) {
            context.getString(R.string.qk_award_certificate_show)
        } else {
            context.getString(
                R.string.qk_award_certificate_until_get,
                quizCategory.unclearedQuestionsCount
            )
        }
    }

    override fun getConfirmMessage(context: Context): String {
        // The text naming the special quiz is used only when SpecialQuizFeature is on and
        // ChallengeListUIV2Feature is off; every other combination uses the count-only text.
        return if (SpecialQuizFeature.enabled(context) && !ChallengeListUIV2Feature
                .enabled(context)
        ) {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message,
                quizCategory.unclearedQuestionsCount,
                quizCategory.quizzes.specialQuiz.name
            )
        } else {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message2,
                quizCategory.unclearedQuestionsCount
            )
        }
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_quiz_category_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getShareMessage(context: Context): String {
        val collection1 = listOf(
            info.targetSubName(context),
            info.title(context)
        )
        // Blank parts are dropped before joining with a space. A sub-name of "" and a title of
        // "Algebra" give "Algebra", while "Math" and "Algebra" give "Math Algebra". The result is
        // appended directly to the share title with no separator.
        val join = collection1.stream().filter { e: String -> !e.isBlank() }
            .collect(Collectors.joining(" "))
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppServices.appInfo().getShareTitle(context) + join,
            quizCategory.questionsCount
        ) +
                " " + context.getString(R.string.qk_share_tag) + " " +
                AppServices.appInfo().getShareAppURL(context)
    }

    override val isAcquired: Boolean
        get() = quizCategory.isCleared

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the id is written, and it is the one value the private constructor reads back.
        out.writeString(quizCategory.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate?> =
            object : Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate?> {
                override fun createFromParcel(`in`: Parcel): QuizCategoryQuestionsClearedAwardCertificate? {
                    return QuizCategoryQuestionsClearedAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<QuizCategoryQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
