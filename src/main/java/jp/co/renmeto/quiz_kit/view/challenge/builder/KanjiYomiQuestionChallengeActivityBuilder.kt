/*
 * Sets up the kanji-reading challenge. It uses the Shuriken content holder on the kanji-yomi
 * question layout, a KanjiYomiCellViewRenderer for cells, the shuriken description text and NORMAL
 * survival parameters. Unlike the manual reading builder, it keeps the parent's music player,
 * result content and result views.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import kanji_yomi.KanjiYomiCellViewRenderer
import quiz.shuriken.ShurikenContentViewHolder
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class KanjiYomiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun getChallengeDescriptionResID(): Int = R.string.qk_challenge_description_shuriken

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return KanjiYomiCellViewRenderer(LayoutInflater.from(challengeActivity))
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The holder gets the layout together with the id of the description view inside it.
        return ShurikenContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_question_content,
            R.id.qk_challenge_question_description
        )
    }

    /**
     * The category is ignored; every category gets NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = SurvivalChallengeParam.NORMAL_PARAM
}
