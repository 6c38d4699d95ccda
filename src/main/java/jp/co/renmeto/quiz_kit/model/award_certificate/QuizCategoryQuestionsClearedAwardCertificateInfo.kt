/*
 * Supplies the text and the level_1 image for one category's certificate. The title is the
 * category's own name, not a string resource. targetSubName decides whether the subject name
 * appears, based on the number of categories in the subject and the number of subjects in its
 * group.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import java.io.Serializable

class QuizCategoryQuestionsClearedAwardCertificateInfo(val quizCategory: QuizCategory) :
    AwardCertificateInfo, Serializable {
    override val imageResId: Int
        get() = R.drawable.qk_award_certificate_level_1

    override fun messageTop(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_top, quizCategory.questionsCount)
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }

    override fun title(context: Context): String {
        return quizCategory.name
    }

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    override fun targetSubName(context: Context): String {
        val subject: Subject = quizCategory.subject
        // For example, a subject with one category returns blank. A subject with three categories
        // in a group of two or more subjects returns the subject name. The same subject with no
        // group, or in a group of one subject, returns blank.
        if (quizCategory.subject.quizCategories.size == 1 ) {
            return ""
        }
        val subjectGroup: SubjectGroup? = subject.subjectGroup
        return if (subjectGroup == null) {
            ""
        } else if (subjectGroup.subjects.size >= 2) {
            subject.name
        } else {
            ""
        }
    }
}
