/*
 * Sets up a kanji-reading challenge with manual input. The cell renderer, question content, result
 * content, result effect and result view all come from kanji_yomi_manual types, and the music
 * player has level 2 question sound switched on. One content generator is shared: the effect
 * holder takes its shouldShowAnswer() value, and the result view holder takes the generator
 * itself. isQuestionEffectViewShowOnlyMaru is fixed to false here, so the music player and the
 * effect holder both receive false.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualResultContentGenerator

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    /**
     * The override narrows the return type to KanjiYomiManualCellViewRenderer, which Kotlin
     * allows. Callers that hold this class see the concrete renderer without a cast.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): KanjiYomiManualCellViewRenderer {
        return KanjiYomiManualCellViewRenderer(LayoutInflater.from(challengeActivity))
    }

    /**
     * The category is ignored; every category gets NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory) = SurvivalChallengeParam.NORMAL_PARAM
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity) = ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru).apply {
        this.isPlayQuestionLevel2Sound = true
    }
    /**
     * The description view id is passed together with the layout it belongs to.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder = KanjiYomiManualQuestionContentViewHolder(
        challengeActivity,
        R.layout.qk_challenge_kanji_yomi_manual_question_content,
        R.id.qk_challenge_question_description
    )
    /**
     * Goes through bookmarksEnabled, so the generator follows whatever bookmark rule this builder
     * inherits.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        KanjiYomiManualResultContentGenerator(challengeActivity.challenge, this.bookmarksEnabled(challengeActivity))

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        KanjiYomiManualEffectViewHolder(challengeActivity, this.isQuestionEffectViewShowOnlyMaru, questionResultContentGenerator.shouldShowAnswer(), true)

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The result view holder takes the builder's shared generator, the same one whose
        // shouldShowAnswer() the effect holder received.
        return KanjiYomiResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

    /**
     * The shuriken description string is used here as well.
     */
    override fun getChallengeDescriptionResID(): Int
        = R.string.qk_challenge_description_shuriken

    /**
     * Because this getter always returns false, both buildChallengeMusicPlayer and
     * buildQuestionResultEffectViewHolder receive false, since each reads it when it builds.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false
}
