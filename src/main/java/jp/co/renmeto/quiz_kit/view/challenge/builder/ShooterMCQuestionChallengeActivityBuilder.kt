/*
 * Configures the multiple-choice shooter game. The challenge's is2Taku flag, read in beforeBuild,
 * controls the maru-only effect and whether maru answers are allowed. A positive challengeTime
 * turns on both the time bar item and a real timer. The content holder it creates is remembered so
 * the timer can notify it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TimeQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.shooter.ShooterMCQuestionViewHolder
import quiz.result.BasicResultContentGenerator
import quiz.result.ExplanationResultContentGenerator
import quiz.result.QuestionResultContentGenerator

//
// 選択肢形式を呼び出すクイズゲーム 問題の出力用 Viewbuilder
//
class ShooterMCQuestionChallengeActivityBuilder : ShooterChallengeActivityBuilder() {

    // ================================================================
    // private properties
    // ================================================================
    private var contentViewHolder: ShooterMCQuestionViewHolder? = null
    /**
     * Stays false until beforeBuild runs, so the maru-related getters return true if they are
     * called earlier.
     */
    private var is2Taku: Boolean = false

    // ================================================================

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        super.beforeBuild(challengeActivity)
        is2Taku = challengeActivity.challenge.is2Taku
    }

    override fun getChallengeDescriptionResID(): Int
        = 0

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity) : ChallengeMusicPlayer {
        return ChallengeMusicPlayer(false, false)
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity) : QuestionBarButtonItem {
        // Example: a challengeTime of 60 gives a TimeQuestionBarButtonItem, while 0 or less gives
        // NullQuestionBarButtonItem, matching the timer choice below.
        return if (0 < challengeActivity.challenge.challengeTime) TimeQuestionBarButtonItem() else NullQuestionBarButtonItem
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity) : QuestionContentViewHolder {
        val contentViewHolder = ShooterMCQuestionViewHolder(challengeActivity)
        // Stored so that buildQuestionTimer can register this holder as a timer delegate.
        this.contentViewHolder = contentViewHolder
        return contentViewHolder
    }

    override val isQuestionEffectViewShowOnlyMaru : Boolean get() {
        return !is2Taku
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // In the else branch hasAnswerExplanation is always false, so BasicResultContentGenerator
        // receives false.
        return if (challengeActivity.challenge.hasAnswerExplanation) ExplanationResultContentGenerator() else BasicResultContentGenerator(challengeActivity.challenge, challengeActivity.challenge.hasAnswerExplanation, true)
    }

    override fun buildQuestionTimer(
            challengeActivity: ChallengeActivity,
            delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface {
        return if (0 < challengeActivity.challenge.challengeTime) {
            // ArrayList(delegates) copies the list, so adding the content holder does not change
            // the caller's list.
            val d = ArrayList(delegates)
            // If the content holder has not been built yet, it is null and simply not added.
            // buildQuestionContentViewHolder must therefore run first for the holder to receive
            // timer callbacks.
            contentViewHolder?.let { d.add(it) }
            QuestionTimer(challengeActivity.challenge.challengeTime, d)
        } else {
            NullQuestionTimer.I
        }
    }

    override fun canAnswerToMaru() : Boolean {
        return !is2Taku
    }
}
