/*
 * Wraps the effect holder of the quiz type and lays the gained points and combo over it. Its own
 * view is a new FrameLayout. The wrapped view fills it, and pointView sits at the bottom, above
 * it. Question setup, showing the effect and manual-next go to the wrapped holder first. The
 * button getters return the wrapped holder's buttons, so callers reach its actual buttons.
 */
package survival

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder

/**
 * サバイバル用の結果演出: クイズ形式ごとの演出 [effectViewHolder] に、獲得点とコンボ数を重ねる
 */
class SurvivalQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity,
    private val effectViewHolder: QuestionResultEffectViewHolder
) : QuestionResultEffectViewHolder(FrameLayout(challengeActivity)) {

    private val pointView = TextView(challengeActivity)

    override val nextButton: View?
        get() = effectViewHolder.nextButton

    override val questionMicrophoneButton: View?
        get() = effectViewHolder.questionMicrophoneButton

    override val questionShareButton: View?
        get() = effectViewHolder.questionShareButton

    init {
        // Added first, so pointView, added later, draws on top in the FrameLayout.
        view.addView(effectViewHolder.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        pointView.id = R.id.qk_survival_question_result_point
        pointView.gravity = Gravity.CENTER
        pointView.textSize = 28f
        pointView.setTextColor(Color.YELLOW)
        view.addView(pointView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    override fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        effectViewHolder.onSetQuestion(challengeActivity, challenge, question)
        // Clears the last question's points before the next one.
        pointView.text = ""
    }

    override fun showEffect(challenge: Challenge, userAnswer: UserAnswer) {
        effectViewHolder.showEffect(challenge, userAnswer)
        // Makes the wrapped view visible whatever its own effect left it as.
        effectViewHolder.view.visibility = View.VISIBLE

        // No diff counts as 0 points.
        val point = challenge.diff?.point ?: 0L
        val combo = challenge.status.combo
        // For example, point 30 with combo 3 gives "+30\n3 COMBO", and combo 1 gives "+30". Point
        // 0 or less shows nothing, whatever the combo.
        pointView.text = when {
            point <= 0L -> ""
            combo >= 2 -> String.format(Locale.JAPAN, "+%d\n%d COMBO", point, combo)
            else -> String.format(Locale.JAPAN, "+%d", point)
        }
    }

    override fun setIsManualNext(isManualNext: Boolean) {
        effectViewHolder.setIsManualNext(isManualNext)
    }
}
