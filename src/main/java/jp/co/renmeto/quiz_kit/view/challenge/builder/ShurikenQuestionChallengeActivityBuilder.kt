/*
 * Configures shuriken-style questions on the default builder. It supplies the shuriken description
 * text and a ShurikenContentViewHolder built from the shuriken question layout and the id of the
 * description view inside it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import quiz.shuriken.ShurikenContentViewHolder

//
// 手裏剣形式の出題用 Activity Builder
//
open class ShurikenQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun getChallengeDescriptionResID(): Int = R.string.qk_challenge_description_shuriken

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShurikenContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_shuriken_question_content,
            R.id.qk_challenge_question_description
        )
    }
}
