/*
 * Declares the full set of factory calls and flags that a challenge screen asks its builder for,
 * extending the navigation ActivityBuilderInterface. Each build method takes the ChallengeActivity
 * so implementations can read its resources and its challenge. The shown builders inherit most
 * answers from DefaultChallengeActivityBuilder and override only the parts their quiz type
 * changes. The timer, bar button items and challenge result view have nullable return types, so
 * callers must handle their absence.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import instruction.ChallengeInstructionPresenter
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.ResultPromoter
import navigation.ActivityBuilderInterface
import quiz.result.QuestionResultContentGenerator

interface ChallengeActivityBuilderInterface : ActivityBuilderInterface {

    /**
     * The shown builders read this when creating result view holders and answer views, passing it
     * to DrillQuestionResultViewHolder and HtmlAnswerViewHolder.
     */
    val questionResultContentGenerator: QuestionResultContentGenerator

    fun beforeBuild(challengeActivity: ChallengeActivity)
    fun afterBuild(challengeActivity: ChallengeActivity)

    /**
     * 利用するQuestionCellViewRenderer
     */
    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer

    /**
     * 問題文エリアに表示するViewHolder
     */
    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * 問題タイマー
     */
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface?

    /**
     * 問題上のバーボタンアイテム
     */
    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem?

    /**
     * 問題上の(左側)バーボタンアイテム
     */
    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?

    fun hasBanner(): Boolean

    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder

    /**
     * Takes the effect holder as a parameter, so buildQuestionResultEffectViewHolder has to run
     * first and its result be passed in here.
     */
    fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder

//    手書き認識の結果表示があるかないか
    fun tegakiRecogonitionResultViewEnabled():Boolean
//    QuestionResultContentGeneratorでbookmarkを利用するか否か
    fun bookmarksEnabled(challengeActivity: ChallengeActivity):Boolean
    fun canAnswerToMaru():Boolean
//    special quiz enabledか否か
    val isSpecialQuizEnabled:Boolean
//    bookmark　quiz enabledか否か
    val isBookmarksQuizEnabled:Boolean
    /**
     * ミュージックプレイヤー
     */
    fun buildChallengeMusicPlayer(challengeActivity:ChallengeActivity): ChallengeMusicPlayer

    /**
     * チャレンジ結果画面
     */
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewBuilder?

    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter

    fun getChallengeHelpImageResID(): Int

    /**
     * Both methods return Android resource ids. The button builder returns a string resource for
     * the description, so callers resolve it as text.
     */
    fun getChallengeDescriptionResID(): Int

    val needsPendingQuestion: Boolean

    /**
     * The shown button builder ignores the category and always returns the same parameter.
     */
    fun survivalChallengeParam(subQuizCategory: QuizCategory): SurvivalChallengeParam
    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter
    val isDaimon: Boolean
}
