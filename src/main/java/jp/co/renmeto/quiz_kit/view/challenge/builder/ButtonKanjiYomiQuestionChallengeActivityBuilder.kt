/*
 * Sets up the kanji yomi variant of the button challenge, keeping every other part of the button
 * builder and replacing only the list cell renderer and the question content holder. The renderer
 * is given a LayoutInflater taken from the challenge activity. The content holder inflates the
 * kanji yomi button layout and still writes the description into
 * qk_challenge_question_description.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.button.QuestionIndexContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import kanji_yomi.KanjiYomiCellViewRenderer

class ButtonKanjiYomiQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val inflater = LayoutInflater.from(challengeActivity)
        return KanjiYomiCellViewRenderer(inflater)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return QuestionIndexContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_button_question_content, R.id.qk_challenge_question_description)
    }
}
