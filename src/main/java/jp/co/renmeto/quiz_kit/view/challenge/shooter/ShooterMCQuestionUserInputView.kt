/*
 * Shows up to four multiple-choice answers as views that drift slowly upward across the screen.
 * onSizeChanged works out a start slot and a target slot 200dp higher for each of the four
 * positions. setQuestionWithChallenge then shuffles the choices, adds random horizontal jitter and
 * gives each view a fixed per-tick velocity. advanceSlide starts a 100 ms timer whose task moves
 * every unanswered view on the main thread. Each move is saved in placedPoints, so onLayout can
 * put the views back where the animation left them.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import java.util.Timer
import java.util.TimerTask
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import random.RandomNumbers

class ShooterMCQuestionUserInputView(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs), ShooterUserIOInterface {

    override var question: Question? = null
    override var questionIndex = 0

    /**
     * Index i is a screen slot: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, matching
     * the order of choiceIds.
     */
    private val choiceViews = arrayOfNulls<ShooterChoiceViewHolder>(4)

    private val choicePoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    /**
     * Where each view was last put; onLayout reads it so a layout pass does not snap views back to
     * their XML positions.
     */
    private val placedPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private var targetPoints: List<Point> = listOf(Point(), Point(), Point(), Point())

    /**
     * Start position of the current slide. The task adds velocity times ticks to this, so it must
     * not change while the timer runs.
     */
    private var currentPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private var velocities: List<PointF> = listOf(PointF(), PointF(), PointF(), PointF())

    private var shuffledOrder = IntArray(0)

    private var tickIntervalMs = 100
    private var iterationCount = 0
    private var tickCount = 0
    private var timer: Timer? = null
    internal var mHandler = Handler(Looper.getMainLooper())
    private val slideUpEnabled: Boolean = context.resources.getBoolean(R.bool.qk_shooter_slide_up_animation_enabled)
    private var slideStep = 0

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Keeps the old array when the size matches; it only needs a permutation, because the caller
     * shuffles it straight after.
     */
    private fun resetShuffle(count: Int) {
        if (shuffledOrder.size != count) {
            shuffledOrder = IntArray(count) { it }
        }
    }

    fun stopSlide() {
        cancelTimer()
    }

    /**
     * The first call starts the timer. Each later call counts one step, and the call after
     * iterationCount steps cancels it.
     */
    fun advanceSlide() {
        if (!slideUpEnabled) return
        if (slideStep >= iterationCount) {
            cancelTimer()
            return
        }
        if (slideStep == 0) {
            cancelTimer()
            timer = Timer()
            timer!!.scheduleAtFixedRate(SlideTimerTask(), 0, 100L)
        }
        slideStep++
    }

    fun clearSlide() {
    }

    /**
     * A new task is made for each slide, so ticks counts again from zero.
     */
    private inner class SlideTimerTask : TimerTask() {
        private var ticks = 0

        override fun run() {
            // The timer thread only posts here. Counting ticks and moving views both happen on the
            // main thread.
            mHandler.post {
                ticks++
                for (i in shuffledOrder.indices) {
                    // Answered choices stay at their last placed point.
                    if (choiceViews[i]?.answered != true) {
                        // Position is worked out from the start point, not added up each tick, so
                        // rounding never builds up. For example, a velocity of 0.4 px with ticks
                        // at 50 gives an offset of 20.
                        val x = currentPoints[i].x + Math.round(velocities[i].x * ticks)
                        val y = currentPoints[i].y + Math.round(velocities[i].y * ticks)

                        choiceViews[i]?.layoutCenteredAt(x, y)
                        placedPoints[i].set(x, y)
                    }
                }
            }
        }
    }


    override fun onChallengeStart(challenge: jp.co.renmeto.quiz_kit.model.challenge.common.Challenge) {
        super.onChallengeStart(challenge)
    }


    /**
     * super runs only when the bounds change. After it, every visible choice is re-centred on its
     * saved point.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (changed) {
            super.onLayout(changed, l, t, r, b)
        }
        for (i in choiceViews.indices) {
            if (choiceViews[i]?.view?.visibility == View.VISIBLE) {
                choiceViews[i]?.layoutCenteredAt(placedPoints[i].x, placedPoints[i].y)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Returns early when the size is unchanged, so an extra size event does not reset
        // positions during a slide.
        if (w == oldw && h == oldh) return
        val targetOffset = DisplayUtils.dpToPx(200)
        val dx = DisplayUtils.dpToPx(10)
        val dy = DisplayUtils.dpToPx(30)

        val minTop = resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_question_description_l_layout_height)
        val safeArea = Rect(0, minTop, w, h)
        // For example, with w=1000, h=1800 and minTop=200, the safe height is 1600 and offset is
        // (250,400). Slot 0 starts near (250+dx, 600+dy) and slot 3 near (750-dx, 1400).
        val offset = Point(safeArea.width()/4, safeArea.height()/4)

        // Initial choice positions
        choicePoints[0].set(offset.x + dx, offset.y + minTop + dy)
        choicePoints[1].set(safeArea.centerX() + offset.x + dx, offset.y + minTop + dy)
        choicePoints[2].set(offset.x - dx, safeArea.centerY() + offset.y)
        choicePoints[3].set(safeArea.centerX() + offset.x - dx, safeArea.centerY() + offset.y)

        // Target positions the choices slide towards
        targetPoints[0].set(offset.x, offset.y + minTop - targetOffset)
        targetPoints[1].set(safeArea.centerX() + offset.x, offset.y + minTop - targetOffset)
        targetPoints[2].set(offset.x, safeArea.centerY() + offset.y - targetOffset)
        targetPoints[3].set(safeArea.centerX() + offset.x, safeArea.centerY() + offset.y - targetOffset)

        for (i in choicePoints.indices) {
            choiceViews[i]?.locateAt(choicePoints[i].x, choicePoints[i].y)
            placedPoints[i].set(choicePoints[i].x, choicePoints[i].y)
        }
    }

    fun setChoiceViews(holder: ShooterMCQuestionViewHolder) {
        for (i in choiceIds.indices) {
            val choiceView = holder.view.findViewById<View>(choiceIds[i]) as RelativeLayout
            val descriptionViewId = choiceDescriptionIds[i]
            choiceViews[i] = ShooterChoiceViewHolder(choiceView, descriptionViewId)
            choiceViews[i]?.bind(holder)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        for (holder in choiceViews) {
            holder?.setInteractive(enabled)
        }
    }

    fun setIterationCount(count: Int) {
        iterationCount = count
        // Treats iterationCount as seconds split into 100 ms ticks. A count of 5 gives 50 ticks,
        // so each choice reaches its target after about 5 s of timer ticks.
        tickCount = iterationCount * 1000 / tickIntervalMs
    }

    override fun setQuestionWithChallenge(challenge: jp.co.renmeto.quiz_kit.model.challenge.common.Challenge) {
        super.setQuestionWithChallenge(challenge)
        val q = question ?: return

        cancelTimer()
        // The count is whichever is larger, text choices or image choices. Slots at or past that
        // count are hidden below.
        resetShuffle(maxOf(q.choices.size, q.choiceImagePaths.size))
        shuffledOrder.shuffle()
        // A zero step means the next advanceSlide starts a fresh timer.
        slideStep = 0

        // The upper bound of the random horizontal jitter, applied separately to each start point
        // and each target.
        val rnd = DisplayUtils.dpToPx(20)
        val twoTaku = q.is2Taku()

        for (i in choiceViews.indices) {
            if (i < shuffledOrder.size) {
                choiceViews[i]?.setAnswer(MCUserAnswer(q, i, shuffledOrder[i]))
                var x: Int
                val y: Int
                if (twoTaku) {
                    // In two-choice mode, a choice starts halfway between slot i and slot i+2, the
                    // slot below it, so the pair sits in the middle rows.
                    x = ((choicePoints[i].x + choicePoints[i+2].x)/2) + RandomNumbers.nextIntBetween(0, rnd)
                    y = ((choicePoints[i].y + choicePoints[i+2].y)/2)
                } else {
                    x = choicePoints[i].x + RandomNumbers.nextIntBetween(0, rnd)
                    y = choicePoints[i].y
                }
                val tx = targetPoints[i].x + RandomNumbers.nextIntBetween(0, rnd)
                val ty = targetPoints[i].y
                currentPoints[i].set(x, y)
                // Dividing by tickCount makes every choice cover its full distance in the same
                // number of ticks, whatever its length.
                velocities[i].set((tx - x).toFloat() / tickCount, (ty - y).toFloat() / tickCount)
                choiceViews[i]?.locateAt(currentPoints[i].x, currentPoints[i].y)
                placedPoints[i].set(currentPoints[i].x, currentPoints[i].y)
                choiceViews[i]?.view?.visibility = View.VISIBLE
            } else {
                choiceViews[i]?.view?.visibility = View.INVISIBLE
            }

        }
    }

    companion object {
        /**
         * The order of these ids sets which layout view becomes slot i. The description ids must
         * stay in the same order.
         */
        private var choiceIds = intArrayOf(
                R.id.qk_challenge_mc_question_user_input_choice0,
                R.id.qk_challenge_mc_question_user_input_choice1,
                R.id.qk_challenge_mc_question_user_input_choice2,
                R.id.qk_challenge_mc_question_user_input_choice3
        )
        private var choiceDescriptionIds = intArrayOf(
                R.id.qk_challenge_mc_question_user_input_choice0_description,
                R.id.qk_challenge_mc_question_user_input_choice1_description,
                R.id.qk_challenge_mc_question_user_input_choice2_description,
                R.id.qk_challenge_mc_question_user_input_choice3_description
        )
    }
}
