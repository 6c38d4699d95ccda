/*
 * Declares the per-app switches and factories that shared quiz code relies on: feature flags for
 * review requests, result music, quiz and card enablement and tutorials; award certificate models;
 * question bar items; which activity classes to start; challenge index strings; challenge models,
 * list cell view models and result view builders; and the debug and reset preference categories
 * built for a settings screen.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel

/**
 * アプリ毎に違う処理をこのクラス以降で切り替え
 */
interface AppType {

    val isRequestReviewOnChallengeResult: Boolean
    val challengeMusicPlayerIsPlayQuizResult2: Boolean
    val quizEnabled: Boolean
    val cardEnabled: Boolean

    /**
     * One certificate model for the app as a whole and one scoped to a single quiz category.
     */
    fun makeModelAwardCertificate(): AwardCertificate
    fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate

    fun buildQuestionBarButtonItem(hasAnswerView: Boolean): QuestionBarButtonItem

    fun isAnswerOKNG(): Boolean
    /**
     * These return Class objects rather than instances, so the shared code names a screen without
     * depending on a concrete activity type.
     */
    fun challengeListActivityClass(): Class<*>
    fun studyActivityClass(): Class<*>

    val hasTutorial: Boolean

    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String
    fun isChallengedQuestionsEnabled(context: Context): Boolean

    fun mantenNameResIDFromQuiz(quiz: Quiz): Int

    /**
     * Factories through which each app supplies its own challenge model, list cell view models for
     * plain and test quizzes (both given the ClickLocker), and the result view builder.
     */
    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge
    fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): BaseCellViewModel
    fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): BaseCellViewModel
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultViewBuilder

    /**
     * Both builders receive the settings fragment and the root preference screen and return the
     * category they build.
     */
    fun createDebugSettings(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceCategory
    fun createResetSettings(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceCategory
}
