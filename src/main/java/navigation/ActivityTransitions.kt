/*
 * Marks activities as popups through a boolean intent extra and pairs their start and finish with
 * bottom-slide animations. startPopup sets the extra that isPopup later reads, and each transition
 * helper is called right after startActivity or finish so that its override applies to that
 * switch.
 */
package navigation

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

object ActivityTransitions {
    @JvmStatic
    fun isPopup(
        intent: Intent?,
    ): Boolean {
        // Returns false both when the intent is null and when the extra is absent.
        return intent?.getBooleanExtra(
            "jp.co.renmeto.quiz_kit.intent.is_popup",
            false,
        ) ?: false
    }

    @JvmStatic
    fun startPopup(
        activity: Activity,
        intent: Intent,
    ) {
        intent.putExtra("jp.co.renmeto.quiz_kit.intent.is_popup", true)
        activity.startActivity(intent)
        playOpenTransition(activity)
    }

    @JvmStatic
    fun playOpenTransition(activity: Activity) {
        activity.overridePendingTransition(
            R.anim.apk_slide_from_bottom,
            R.anim.apk_slide_dummy_animation,
        )
    }

    @JvmStatic
    fun playCloseTransition(activity: Activity) {
        activity.overridePendingTransition(
            R.anim.apk_slide_dummy_animation,
            R.anim.apk_slide_out_bottom,
        )
    }

    @JvmStatic
    fun finishWithTransition(activity: Activity) {
        activity.finish()
        playCloseTransition(activity)
    }
}
