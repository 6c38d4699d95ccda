/*
 * Certificate for clearing every question in the app, built on QuestionClearedAwardCertificate, so
 * the view, sound, activity and transitions come from the base while this class supplies the texts
 * and the info used for drawing. Its messages and isAcquired read AppServices.model() on each
 * call, so the class stores no state. Parceling writes no data, and the creator rebuilds a fresh
 * instance that recomputes everything from the model. The class is open, and the ending variant
 * reuses it.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.R
import services.AppServices

open class AllQuestionsClearedAwardCertificate() : QuestionClearedAwardCertificate() {
    override val hasMoreAppsButton: Boolean
        get() = true

    override val info: AwardCertificateInfo =
        AllQuestionsClearedAwardCertificateInfo()

    /**
     * Reads nothing from the Parcel, which matches writeToParcel writing nothing. A restored
     * instance depends only on the model's state when it is used.
     */
    private constructor(`in`: Parcel) : this() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun getCellTitleMessage(context: Context): String {
        return context.getString(R.string.qk_award_certificate)
    }

    override fun getConfirmMessage(context: Context): String {
        // Inserts the number of questions still uncleared, for example 12, read from the model at
        // the moment of the call.
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_confirm_message,
            AppServices.model().unclearedQuestionsCount
        )
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getShareMessage(context: Context): String {
        // Joins the formatted message, the share tag and the app URL with single spaces. The
        // message holds the share title and the app-wide total question count.
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppServices.appInfo().getShareTitle(context),
            AppServices.model().questionsCount
        ) +
                " " + context.getString(R.string.qk_share_tag) + " " +
                AppServices.appInfo().getShareAppURL(context)
    }

    override val isAcquired: Boolean
        get() = AppServices.model().isAllQuestionsCleared()

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedAwardCertificate?> =
            object : Parcelable.Creator<AllQuestionsClearedAwardCertificate?> {
                override fun createFromParcel(`in`: Parcel): AllQuestionsClearedAwardCertificate? {
                    return AllQuestionsClearedAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<AllQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
