/*
 * Adds to UserIOView the View methods that shooter screens call to enable, hide and animate the
 * user I/O view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.view.animation.Animation
import jp.co.renmeto.quiz_kit.view.challenge.common.UserIOView

/**
 * シューターゲームのユーザー入出力View
 *
 */
interface ShooterUserIOInterface : UserIOView {

    fun setEnabled(enabled: Boolean)
    fun setVisibility(visibility: Int)
    fun setAnimation(animation: Animation?)
    fun startAnimation(animation: Animation)
}
