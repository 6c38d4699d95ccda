/*
 * A custom layout view that is inflated from qk_challenge_image_help through createFrom. Once
 * inflation finishes, onFinishInflate looks up the image view, and setImageResource passes the
 * resource ID on to it; before that point, the call does nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import layout.BaseLayoutView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import jp.co.renmeto.quiz_kit.R

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * ヘルプ画像用レイアウト
 */
class ChallengeImageHelpView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseLayoutView(context, attrs, defStyle) {
    companion object {
        @JvmStatic
        fun createFrom(inflater: LayoutInflater): ChallengeImageHelpView {
            // The view is inflated with no parent, and the cast throws ClassCastException if the
            // layout's root is not this class.
            return inflater.inflate(R.layout.qk_challenge_image_help, null) as ChallengeImageHelpView
        }
    }

    // UI Outlet
    var imageView: ImageView? = null

    /**
     * イベントハンドラ
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // UI Outlet
        this.imageView = findViewById(R.id.qk_challenge_image_help_image) as ImageView
    }

    /**
     * 画像設定
     * @param resID    画像のID
     */
    fun setImageResource(resID: Int) {
        imageView?.setImageResource(resID)
    }
}
