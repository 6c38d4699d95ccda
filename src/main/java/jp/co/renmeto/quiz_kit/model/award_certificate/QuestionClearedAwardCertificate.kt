/*
 * Base for question-cleared certificates: it fixes the sound, activity and transition resources
 * and draws the certificate from the subclass's info through AwardCertificateGenerator. buildView
 * must run before buildShareImageFrom, because the generator it creates is kept in a field and the
 * share image is read from that generator.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator
import jp.co.renmeto.quiz_kit.view.common.activity.AwardCertificateActivity

abstract class QuestionClearedAwardCertificate : AwardCertificate {
    /**
     * Empty by default; the ending variant overrides it with a label.
     */
    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    override fun soundResID(): Int {
        return R.raw.qk_award_certificate
    }

    override val activityClass: Class<out Activity?>
        get() = AwardCertificateActivity::class.java

    override val inTransitionResID: Int
        get() = R.anim.qk_award_certificate_in

    override val outTransitionResID: Int
        get() = R.anim.qk_splash_out

    /**
     * Set by each buildView call, which replaces any earlier generator. It stays null until then,
     * so buildShareImageFrom returns null and ignores its view argument.
     */
    private var awardCertificateGenerator: AwardCertificateGenerator? = null
    override fun buildView(context: Context): View {
        awardCertificateGenerator = AwardCertificateGenerator(context, info)

        val imageButton = ImageButton(context)
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageButton.setPadding(0, 0, 0, 0)
        imageButton.setBackgroundColor(Color.BLACK)
        val bitmap = awardCertificateGenerator!!.generate()
        // When generation yields no bitmap, the button is returned without an image on its black
        // background.
        if (bitmap != null) {
            imageButton.setImageBitmap(bitmap)
        }
        return imageButton
    }

    override fun buildShareImageFrom(view: View?): Bitmap? {
        return awardCertificateGenerator?.share
    }

    abstract val info: AwardCertificateInfo
}
