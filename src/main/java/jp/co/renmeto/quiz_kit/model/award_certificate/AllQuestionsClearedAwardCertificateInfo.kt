/*
 * Supplies the text and the level_3 image for the all-questions certificate to the generator that
 * QuestionClearedAwardCertificate.buildView creates. Each string is read from resources on every
 * call, and only messageTop adds data: the total question count from the model.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import services.AppServices
import java.io.Serializable

class AllQuestionsClearedAwardCertificateInfo : AwardCertificateInfo, Serializable {
    override val imageResId: Int
        get() = R.drawable.qk_award_certificate_level_3

    override fun messageTop(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_top, AppServices.model().questionsCount)
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }

    override fun title(context: Context): String {
        return context.getString(R.string.qk_award_certificate_title_complete)
    }

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    /**
     * Gives no sub-name for the whole-app certificate, unlike the category info, which can return
     * a subject name.
     */
    override fun targetSubName(context: Context): String {
        return ""
    }
}
