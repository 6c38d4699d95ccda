/*
 * A two-step toolbar button. The first tap reveals the answer and relabels the button; the second
 * plays a sound and ends the question with a time-over answer. Each new question resets it to the
 * first step.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class AnswerAndPassQuestionBarButtonItem : QuestionBarButtonItem() {
    var isShowAnswer = false
    override fun onMenuItemCreated(
        challengeActivity: ChallengeActivity,
        menuItem: MenuItem
    ) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        setTitle(R.string.qk_answer)
        setOnClickListener {
            val question: Question? = getQuestion()
            // Taps made while there is no current question do nothing.
            if (question != null) {
                if (isShowAnswer) {
                    GR.shared.oggSoundPlayer
                        .play(R.raw.qk_challenge_button_input)
                    // The second tap reports the question as a time-over answer rather than a
                    // judged one.
                    challengeActivity.showQuestionResult(
                        UserAnswer.createTimeoverUserAnswer(
                            question
                        )
                    )
                } else {
                    isShowAnswer = true
                    setTitle(R.string.qk_next)
                    challengeActivity.showAnswer()
                }
            }
            false
        }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        // Resets the button so every new question starts at the reveal step.
        isShowAnswer = false
        setTitle(R.string.qk_answer)
    }
}
