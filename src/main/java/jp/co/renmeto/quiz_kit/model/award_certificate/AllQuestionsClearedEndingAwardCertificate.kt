/*
 * Variant of the all-questions certificate that keeps the parent's acquisition rule, info, share
 * text and notification text. It replaces the cell title and confirm text and adds a play-confirm
 * label. Parceling writes nothing and the creator builds a new instance, so every value comes from
 * the model when it is read.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.R
import services.AppServices

class AllQuestionsClearedEndingAwardCertificate
/**
 * The Parcel argument is ignored and the parent's no-arg constructor does all the setup, so a null
 * Parcel is accepted.
 */
protected constructor(`in`: Parcel?) : AllQuestionsClearedAwardCertificate() {
    override fun getPlayConfirmMessage(context: Context): String {
        return context.getString(R.string.qk_ending_play)
    }

    override fun getCellTitleMessage(context: Context): String {
        return context.getString(R.string.qk_award_certificate)
    }

    override fun getConfirmMessage(context: Context): String {
        return context.getString(
            R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message,
            AppServices.model().unclearedQuestionsCount)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate?> =
            object : Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate?> {
                override fun createFromParcel(`in`: Parcel): AllQuestionsClearedEndingAwardCertificate {
                    return AllQuestionsClearedEndingAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<AllQuestionsClearedEndingAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
