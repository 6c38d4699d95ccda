/*
 * Runs two matching images as an endless horizontal loop. Both slide right by one image width at a
 * constant speed and then snap back, so the second image, which starts one width to the left, ends
 * where the first began. The width is read when the runnable runs, so it must run after layout; at
 * zero width nothing moves.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView

class SlidingAnimationRunnable(private val view: View
, private val firstImage: ImageView, private val secondImage: ImageView, private val duration: Long) : Runnable {
    override fun run() {
        val width = firstImage.width.toFloat()
        val leftToRightAnimation: Animation = TranslateAnimation(0f, width, 0f, 0f)
        leftToRightAnimation.setDuration(duration)
        leftToRightAnimation.setInterpolator(LinearInterpolator())
        leftToRightAnimation.setRepeatCount(Animation.INFINITE)
        leftToRightAnimation.setRepeatMode(Animation.RESTART)
        val rightToLeftAnimation: Animation = TranslateAnimation(-width, 0f, 0f, 0f)
        rightToLeftAnimation.setDuration(duration)
        rightToLeftAnimation.setInterpolator(LinearInterpolator())
        rightToLeftAnimation.setRepeatCount(Animation.INFINITE)
        rightToLeftAnimation.setRepeatMode(Animation.RESTART)
        firstImage.startAnimation(leftToRightAnimation)
        secondImage.startAnimation(rightToLeftAnimation)
    }
}
