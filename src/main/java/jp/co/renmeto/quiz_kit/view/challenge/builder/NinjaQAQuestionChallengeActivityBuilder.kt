/*
 * Provides the common setup for NinjaQA challenges and leaves the question content to concrete
 * subclasses. It supplies a NinjaQA music player, award-certificate promotion after the challenge,
 * a pass bar button, default result content and a drill-style result view. The result-screen
 * holder is optional: buildChallengeResultViewHolder returns null unless four conditions on the
 * activity all hold.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator
import quiz.result.ResultContentGeneratorHolder

import jp.co.renmeto.quiz_kit.model.style.NinjaQAChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.AwardCertificatePromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.QAQuestionChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder

abstract class NinjaQAQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        return NinjaQAChallengeMusicPlayer()
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter {
        return AwardCertificatePromoter()
    }

    /**
     * Conditions are checked left to right and stop at the first false one, so canPromote runs
     * only for a cleared, non-last challenge with an ad ready, and a null result makes the isClear
     * test false. A fresh AwardCertificatePromoter does the check. Example: cleared, ad ready, not
     * last and canPromote true gives null.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewBuilder? {
        // Shown only when an ad is ready, the challenge is cleared, it is not the last one
        // and no award certificate can be promoted.
        return if (challengeActivity.nextWallActionExecutor.hasAd()
            && challengeActivity.challenge.result?.isClear == true
            && !challengeActivity.challenge.isLastChallenge
            && !AwardCertificatePromoter().canPromote(challengeActivity)
        ) {
            QAQuestionChallengeResultViewHolder(challengeActivity)
        }
        else {
            null
        }
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        // The no-argument PassQuestionBarButtonItem, without the qk_answer label that the MathJax
        // builders pass.
        return PassQuestionBarButtonItem()
    }

    /**
     * Each concrete subclass must supply its own question content holder.
     */
    abstract override fun buildQuestionContentViewHolder(
        challengeActivity: ChallengeActivity
    ): QuestionContentViewHolder

    protected override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Uses whatever ResultContentGeneratorHolder.defaultGenerator() returns instead of
        // creating a generator here.
        return ResultContentGeneratorHolder.defaultGenerator()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Unlike the other result holders here, this one gets a new
        // IconQuestionResultEffectViewHolder created from the activity with three boolean flags.
        // It is also given the integers 1000 and 2000 as two further arguments.
        return DrillQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            IconQuestionResultEffectViewHolder(challengeActivity, true, false, false),
            1000,
            2000
        )
    }
}
