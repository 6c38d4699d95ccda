/*
 * Same as the handwritten-kanji challenge setup, except that isNazoriEnabled is set to true on the
 * question content holder, built from the parent's layout, before it is returned.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class KanjiKakiNazoriQuestionChallengeActivityBuilder : KanjiKakiQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return KanjiKakiQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_kaki_question_content).apply {
            this.isNazoriEnabled = true
        }
    }
}
