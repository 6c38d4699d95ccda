/*
 * Builds a full-screen overlay from an ad spot's banner view and lets the caller show or remove it
 * through the window manager. The constructor first asks the AdSpot for its AdView. It then lets
 * createView turn that AdView into the view that gets attached, and finally places a close button
 * inside the AdView. show adds the view to the window manager and hide removes it, so hide expects
 * an earlier show.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils

open class AppKitBannerInterstitialViewHolder(activity: Activity, adSpot: AdSpot) {
    val adSpot = adSpot
    val adView : AdView
    val closeButton: View
    val view : View

    /**
     * Gives the AdView and the button the same background colour. It pins the button, a 78 dp
     * square converted to pixels, to the AdView's top-right corner, so the button stays on the ad
     * even when createView wraps the ad in another view.
     */
    protected open fun createCloseButton(activity: Activity, adView: AdView):View {
        val bgColor = Color.argb(0xff, 0x0A, 0x0A, 0x0A)
        val button = ImageButton(activity)
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        button.setImageResource(R.drawable.apk_close_button2)
        button.contentDescription = activity.getString(R.string.qk_close)
        button.setPadding(0, 0, 0, 0)
        val sizePx = DisplayUtils.dpToPx(78)
        val lp = RelativeLayout.LayoutParams(sizePx, sizePx)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        adView.setBackgroundColor(bgColor)
        button.setBackgroundColor(bgColor)
        adView.addView(button ,lp)
        return button
    }

    protected open fun createView(activity: Activity, adView:AdView): View {
        return adView
    }

    /**
     * The order matters because createView and createCloseButton both need adView. These open
     * methods run from the base constructor, so an override sees subclass properties before they
     * are initialised.
     */
    init {
        adView = adSpot.createAdView(activity)
        view = createView(activity, adView)
        closeButton = createCloseButton(activity, adView)
    }

    fun hide() {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeView(view)
    }

    open fun show() {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        // The window fills the whole screen from the top-left corner, and FLAG_LAYOUT_IN_SCREEN
        // lays it out over the full screen area.
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x=0
        params.y=0
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or
                       WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

        wm.addView(view, params)
    }
}
