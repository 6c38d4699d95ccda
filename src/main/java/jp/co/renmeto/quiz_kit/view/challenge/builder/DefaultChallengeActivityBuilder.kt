/*
 * Gives the default parts for ChallengeActivityBuilderInterface, and subclasses swap single parts
 * by overriding the factory methods. beforeBuild must run before buildQuestionBarButtonItem,
 * buildQuestionResultEffectViewHolder and buildQuestionResultViewHolder. Until it runs,
 * questionResultContentGenerator returns ResultContentGeneratorHolder.defaultGenerator() instead
 * of the subclass's generator. The timer and the bar button both depend on whether the challenge's
 * challengeTime is above zero. Subclasses must give the content view holder, and the activity
 * lifecycle hooks do nothing here.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater

import quiz.result.BasicResultContentGenerator
import quiz.result.QuestionResultContentGenerator
import quiz.result.ResultContentGeneratorHolder

import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenters

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TimeQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.result.AwardCertificatePromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.CompositePromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.InterstitialPromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.ResultPromoter
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import layout.LayoutQuestionCellViewRenderer2
import services.AppServices

/**
 * ChallengeActivityBuilderInterface の標準実装.
 * 各クイズ形式の ChallengeActivityBuilder の base-class になる.
 */
abstract class DefaultChallengeActivityBuilder: ChallengeActivityBuilderInterface {

    /**
     * Starts as the default generator, so reads made before beforeBuild still get an object. It is
     * public and mutable, so outside code can also replace it.
     */
    var varQuestionResultContentGenerator: QuestionResultContentGenerator = ResultContentGeneratorHolder.defaultGenerator()

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        // The generator comes from the overridable buildQuestionResultContentGenerator, which is
        // where a subclass's choice takes effect.
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        // This value is also passed into BasicResultContentGenerator at build time, so an override
        // that returns false also affects the result content.
        return BookmarksFeature.enabled(challengeActivity)
    }

    override fun getChallengeDescriptionResID(): Int {
        // 0 is not a valid Android resource ID, so by default no description resource is given.
        return 0
    }

    override fun getChallengeHelpImageResID(): Int {
        // As with the description, 0 means no help image resource.
        return 0
    }

    override val needsPendingQuestion: Boolean get() {
        return true
    }

    override fun hasBanner(): Boolean {
        return true
    }

    override val isBookmarksQuizEnabled: Boolean
        get() = true

    override val isSpecialQuizEnabled: Boolean
        get() = true

    override val isDaimon: Boolean
        get() = false

    override fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    /**
     * Reads the mutable field on each access, so the value depends on whether beforeBuild has run.
     */
    override val questionResultContentGenerator: QuestionResultContentGenerator
        get() = varQuestionResultContentGenerator

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return ChallengeInstructionPresenters.createPresenter()
    }

    // challengeTime が設定されているときだけ Question timer を使う
    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // Uses a real timer only for a positive limit; for example, challengeTime 30 gives
        // QuestionTimer(30, delegates), while 0 or a negative value gives NullQuestionTimer.I.
        return if (challengeActivity.challenge.challengeTime > 0) {
            QuestionTimer(challengeActivity.challenge.challengeTime, delegates)
        } else {
            NullQuestionTimer.I
        }
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        // Uses the same test as buildQuestionTimer, so the time button appears exactly when a real
        // timer is built. Otherwise the app type chooses the button from the current generator's
        // shouldShowAnswer.
        return if (challengeActivity.challenge.challengeTime > 0) {
            TimeQuestionBarButtonItem()
        } else {
            AppServices.appInfo().appType.buildQuestionBarButtonItem(questionResultContentGenerator.shouldShowAnswer())
        }
    }

    /**
     * 問題Summaryを表示するリストの各行のViewを生成するRendererを用意
     * リストの1行のViewは、問題が記述形式か選択形式かで変わってくるので、
     * そこをこのbuilderで決定する.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val quizCategory = challengeActivity.challenge.quizCategory
        // The description question type gets the description-row layout, and every other type gets
        // the word-row layout.
        val layoutId = if (quizCategory.questionType.isDescription()) {
            // 記述形式
            R.layout.qk_default_description_question_row
        } else {
            // 選択式
            R.layout.qk_default_word_question_row
        }
        // Each call creates a new renderer with an inflater taken from the activity.
        return LayoutQuestionCellViewRenderer2(LayoutInflater.from(challengeActivity), layoutId)
    }

    /**
     * Every concrete subclass must give its own content view holder.
     */
    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * デフォルトのResultView Formatterを定義
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // bookmarksEnabled is called through the overridable method, so a subclass that switches
        // bookmarks off also passes false here.
        return BasicResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity), false)
    }

    /**
     * 結果表示の演出用Effect ViewHolder の生成
     *
     * Defaultでは処理成功 / 処理失敗アイコンだけのやつを出す
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The arguments map in order to isShowAnswerOnlyMaru, hasAnswerView and
        // iconViewHiddenAfterShowEffect. shouldShowAnswer fills both of the last two, so the
        // generator must already be set by beforeBuild.
        return IconQuestionResultEffectViewHolder(
                challengeActivity,
                isQuestionEffectViewShowOnlyMaru,
                questionResultContentGenerator.shouldShowAnswer(),
                questionResultContentGenerator.shouldShowAnswer()
        )
    }

    /**
     * 結果表示Viewを作る.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // Needs the effect holder built beforehand, together with the stored result generator.
        return DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

    /**
     * MusicPlayer を作る.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Shares isQuestionEffectViewShowOnlyMaru with the effect view holder, so overriding that
        // property changes both.
        return ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru)
    }

    /**
     * Defaults to true, and EikaiwaTeibanQuestionChallengeActivityBuilder sets it to false.
     */
    open val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = true

    /**
     * ACTIVITY のコールバック
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    override fun activityOnCreate(activity: Activity) {}
    override fun activityOnPause(activity: Activity) {}
    override fun activityOnResume(activity: Activity) {}
    override fun activityOnDestroy(activity: Activity) {}
    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {}

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        // Null means the bar gets no left button.
        return null
    }

    /**
     * 結果プロモーター
     */
    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ResultPromoter {
        // Combines the award-certificate promoter and the interstitial promoter, in that order.
        return CompositePromoter(listOf(AwardCertificatePromoter(), InterstitialPromoter()))
    }

    /**
     * 結果画面のViewを作る.
     * AppTypeの結果画面を利用すると認識
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewBuilder? {
        // A fresh cell renderer is built through the overridable method, so subclass row layouts
        // also apply on the result screen.
        return AppServices.appInfo().appType.buildChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))
    }

    /**
     * サバイバルモードのクイズについて.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // The quizCategory argument is ignored, and NORMAL_PARAM is always returned.
        return SurvivalChallengeParam.NORMAL_PARAM
    }
}
