/*
 * Presents a pass/fail certificate for a trial subject. It provides messages, sound and transition
 * resources, an inflated view filled with the app name, subject name, result, date, score and
 * passing mark, and a bitmap of that view scaled for sharing. Its only state is the subject. It is
 * parcelled as the subject id alone and recreated by looking that id up again in the app model,
 * with the result asserted non-null.
 */
package jp.co.renmeto.quiz_kit.model.challenge.trial

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.common.activity.AwardCertificateActivity

import services.AppServices

class TrialSubjectAwardCertificate(val subject: Subject): AwardCertificate {

    override fun getConfirmMessage(context: Context): String {
        // Tells the user how many questions are still unanswered before pass or fail is decided.
        return String.format(Locale.JAPAN, "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！",subject.unchallengedQuestionsCount)
    }

    override val activityClass: Class<out Activity>?
        get() = AwardCertificateActivity::class.java

    override fun getCellTitleMessage(context: Context): String? {
        return context.getString(R.string.qk_award_certificate)
    }

    /**
     * Counts as acquired once the subject is finished, whether or not it was passed.
     */
    override val isAcquired: Boolean get() {
        return subject.isFinished
    }

    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    override fun soundResID(): Int {
        // The pass and fail results play different sounds.
        return if (subject.isPassed) R.raw.qk_award_certificate else R.raw.qk_award_certificate_failed
    }

    override fun getShareMessage(context: Context): String {
        return String.format("アプリ「%s」%s 、、、「%s」でした！　%s %s",context.getString(R.string.qk_app_name), subject.fullName,  passingMarkText, AppServices.appInfo().getShareAppURL(context), context.getString(R.string.qk_share_tag))
    }

    override val hasMoreAppsButton: Boolean
        get() = true

    override val inTransitionResID: Int
        get() = R.anim.qk_award_certificate_in

    override fun buildView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.qk_trial_subject_award_certificate, null)
        val appNameView = view.findViewById<TextView>(R.id.qk_award_certificate_app_name)
        // The group name is appended only when the subject's group is a different instance from
        // the app model; a null group name leaves an empty suffix after the space.
        val appName = if (subject.subjectGroup !== AppServices.model()) String.format(Locale.JAPAN,"%s %s", context.getString(R.string.qk_app_name), subject.subjectGroup?.name ?: "") else context.getString(R.string.qk_app_name)
        appNameView.text = appName
        val subjectNameView = view.findViewById<TextView>(R.id.qk_award_certificate_name)
        subjectNameView.text = subject.name

        // 合否表示
        val passed = subject.isPassed
        val resultImageView = view.findViewById<ImageView>(R.id.qk_award_certificate_result_image)
        resultImageView.setImageResource(if (passed) R.drawable.qk_trial_subject_award_certificate_passed else R.drawable.qk_trial_subject_award_certificate_failed)
        val resultView = view.findViewById<TextView>(R.id.qk_award_certificate_result)
        resultView.text = passingMarkText

        //合否日時表示
        val df: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        // The date shown is when the view is built, not when the subject was finished.
        val date: Date = Date(System.currentTimeMillis())
        val dateView = view.findViewById<TextView>(R.id.qk_award_certificate_date)
        dateView.text = df.format(date)

        //得点表示
        val scoreView = view.findViewById<TextView>(R.id.qk_award_certificate_score)
        scoreView.text = String.format(Locale.JAPAN,"%d点", subject.score)

        //合格点
        val passingMarkScoreView = view.findViewById<TextView>(R.id.qk_award_certificate_passing_mark_score)
        passingMarkScoreView.text = String.format(Locale.JAPAN,"%d点", subject.passingMarkScore)

        return view
    }

    val passingMarkText: String?
        get() = if (subject.isPassed) "合格" else "不合格"

    override val outTransitionResID: Int
        get() = R.anim.qk_splash_out

    override fun getNotificationMessage(context: Context): String? {
        return "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。"
    }

    override fun buildShareImageFrom(view: View?): Bitmap? {
        // 画像に変換
        view?.setDrawingCacheEnabled(true)
        // The cache bitmap is copied before the drawing cache is disabled, so the result does not
        // depend on the cache.
        var imageBitmap  = view?.getDrawingCache()
        // A null view or an empty cache produces no share image.
        if(imageBitmap == null){
            return null
        }
        imageBitmap = Bitmap.createBitmap(imageBitmap)
        view?.setDrawingCacheEnabled(false)

        val w = imageBitmap.width
        val h = imageBitmap.height

        val maxWidth = 720

        val width = maxWidth

        // The width is always set to 720; a wider image keeps its proportions, so 1080×1620 scales
        // by 720/1080 to 720×1080.
        val height = if(w > maxWidth) (h * (width/w.toFloat())).toInt() else h

        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false)

        return imageBitmap
    }

    override fun describeContents(): Int {
        return 0
    }

    // 以降、Parcelable関連メソッド

    //コンストラクタ
    private constructor(parcel: Parcel): this(AppServices.model().findSubjectByID(parcel.readString() ?: "")!!)

    //Parcel化
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the id is written, which the private Parcel constructor reads back to find the
        // subject again.
        dest.writeString(subject.id)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TrialSubjectAwardCertificate> {

            //インスタンス作成
            override fun createFromParcel(parcel: Parcel): TrialSubjectAwardCertificate {
                // Delegates to the private Parcel constructor, which re-resolves the subject from
                // the app model.
                return TrialSubjectAwardCertificate(parcel)
            }

            override fun newArray(size: Int): Array<TrialSubjectAwardCertificate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
