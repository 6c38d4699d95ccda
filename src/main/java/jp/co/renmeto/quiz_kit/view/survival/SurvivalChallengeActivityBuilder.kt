/*
 * Configures survival-mode challenge screens by wrapping another
 * ChallengeActivityBuilderInterface. Calls this class decides itself return fixed answers: no
 * bookmarks, no instructions, resource ID 0 for the description and help image, no banner, a pause
 * button on the left, a pass button, survival result holders and a timer with fixed arguments.
 * Other calls, such as the build hooks, the survival parameter, the result promoter, the cell
 * renderer and the content holder, go straight to the wrapped builder. The music player and the
 * result-effect holder wrap what the wrapped builder produces. The activity lifecycle hooks are
 * empty, so the wrapped builder never receives them through this class.
 */
package jp.co.renmeto.quiz_kit.view.survival

import android.app.Activity
import android.content.Intent
import quiz.result.QuestionResultContentGenerator
import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenters
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.survival.SurvivalQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.PauseQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.ResultPromoter
import services.AppServices
import survival.BgmChallengeMusicPlayer
import survival.SurvivalQuestionResultEffectViewHolder

class SurvivalChallengeActivityBuilder(
    private val builder: ChallengeActivityBuilderInterface
) : ChallengeActivityBuilderInterface {

    /**
     * Lifecycle hooks are left empty and are not forwarded to the wrapped builder.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {
    }

    override fun activityOnDestroy(activity: Activity) {
    }

    /**
     * Both build hooks forward unchanged, so the wrapped builder's setup still runs before and
     * after the build.
     */
    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return ChallengeInstructionPresenters.none()
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Starts as the regular survival BGM; only the last subject or the last category switches
        // it.
        var resId = R.raw.qk_survival_challenge_bgm


        val challenge = challengeActivity.challenge

        // the last subject (or the last category of a subject) plays the final BGM
        if (AppServices.model().hasStudySubjectGroup) {
            val subjects = AppServices.model().subjects
            // Comparison is by identity: the category's subject must be the same object as the
            // last entry in subjects, e.g. with subjects [S1, S2, S3] only categories of S3 get
            // the final BGM.
            if (challenge!!.quizCategory.subject === subjects[subjects.size - 1]) {
                resId = R.raw.qk_survival_challenge_final_bgm
            }
        } else {
            // Without subject groups, only the one category that is its own subject's
            // lastQuizCategory gets the final BGM.
            if (challenge!!.quizCategory === challenge.quizCategory.subject.lastQuizCategory) {
                resId = R.raw.qk_survival_challenge_final_bgm
            }
        }

        // The wrapped builder's player is placed inside the BGM player together with the chosen
        // track.
        return BgmChallengeMusicPlayer(
            builder.buildChallengeMusicPlayer(challengeActivity),
            resId
        )
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseQuestionBarButtonItem()
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    /**
     * 0 is not a valid Android resource ID, so survival supplies no description resource; the help
     * image below returns 0 as well.
     */
    override fun getChallengeDescriptionResID(): Int {
        return 0
    }

    override val isSpecialQuizEnabled: Boolean get() {
        return builder.isSpecialQuizEnabled
    }

    override fun getChallengeHelpImageResID(): Int {
        return 0
    }

    override fun  hasBanner(): Boolean {
        return false
    }

    /**
     * Always true here, whatever the wrapped builder would answer.
     */
    override val needsPendingQuestion: Boolean get() {
        return true
    }


    /**
     * The result view comes from the app type, which may return null, and uses the cell renderer
     * that this class gets from the wrapped builder.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewBuilder? {
        return AppServices.appInfo().appType
            .buildChallengeResultViewHolder(
                challengeActivity,
                buildQuestionCellViewRenderer(challengeActivity)
            )
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter {
        return builder.buildChallengeResultPromoter(challengeActivity)
    }

    /**
     * Survival mode returns false here, whatever the wrapped builder would answer.
     */
    override fun canAnswerToMaru(): Boolean {
        return false
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem? {
        return PassQuestionBarButtonItem()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // Takes the effect holder passed in by the caller, which can be the survival effect holder
        // built below.
        return SurvivalQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The survival effect holder wraps the effect holder made by the wrapped builder.
        return SurvivalQuestionResultEffectViewHolder(challengeActivity, builder.buildQuestionResultEffectViewHolder(challengeActivity))
    }

    override val questionResultContentGenerator: QuestionResultContentGenerator get() {
        return builder.questionResultContentGenerator
    }

    fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface? {
        // Always built with the fixed arguments 20 and 100 and the supplied delegates, whatever
        // the challenge.
        return QuestionTimer(20, delegates, 100)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override val isDaimon: Boolean get() {
        return builder.isDaimon
    }

    override val isBookmarksQuizEnabled: Boolean get() {
        return builder.isBookmarksQuizEnabled
    }

    /**
     * Permission results end here and are not passed to the wrapped builder.
     */
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Returns false for survival without consulting the wrapped builder.
     */
    override fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return false
    }
}
