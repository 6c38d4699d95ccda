/*
 * Supplies the drill app type's choices: which activities and cell view models to use, how the
 * question counter and bar button are built, and which result view builder to create. It also adds
 * the settings reset entries and the debug entries. Most lookups go through the AppServices model,
 * so the study entry screen and the reset entries follow how many subjects and categories the
 * loaded model holds. The debug handlers write mantenCount and question flags across the model's
 * categories and then call saveQuiz. Subclasses override single choices, such as the list activity
 * or the answer kind, and keep the rest.
 */
package jp.co.renmeto.quiz_kit.service.drill

import android.content.Context

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import java.util.Locale

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerAndPassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.DrillQuizCellViewModel
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QuizCategoryViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SubjectViewModel

import layout.splitCharacter

import services.AppServices

open class DrillAppType : AppType {
    /**
     * 正誤問題かどうか
     */
    override fun isAnswerOKNG() = false

    /**
     * クイズ機能が使用可能か
     */
    override val quizEnabled = true

    /**
     * カード機能が使用可能か
     */
    override val cardEnabled = false

    /**
     * チュートリアルがあるか
     */
    override val hasTutorial = false

    /**
     * クイズ結果画面でレビューリクエストを実行するか
     */
    override val isRequestReviewOnChallengeResult = true

    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate =
            QuizCategoryQuestionsClearedAwardCertificate(quizCategory)

    override fun makeModelAwardCertificate(): AwardCertificate = AllQuestionsClearedAwardCertificate()

    /**
     * Every quiz gets the same string resource here, whatever its contents.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int = R.string.qk_manten
    /**
     * Plain quizzes get QuizCellViewModel, while TestQuiz entries get DrillQuizCellViewModel
     * through the overload below.
     */
    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): BaseCellViewModel =
            QuizCellViewModel(quiz, clickLocker)

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): BaseCellViewModel =
            DrillQuizCellViewModel(quiz, clickLocker)

    override fun challengeListActivityClass(): Class<*> = DrillChallengeListActivity::class.java
    /**
     * The checks run in order and the first true flag wins. A model that has both a study app and
     * subject groups opens DrillStudyAppActivity. With none of the three flags set, the user goes
     * straight to the challenge list.
     */
    override fun studyActivityClass(): Class<*> {
        val appServices = AppServices
        return when {
            appServices.model().hasStudyApp -> DrillStudyAppActivity::class.java
            appServices.model().hasStudySubjectGroup -> DrillStudySubjectGroupActivity::class.java
            appServices.model().hasStudySubject -> DrillStudySubjectActivity::class.java
            else -> DrillChallengeListActivity::class.java
        }
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge = QuizChallenge(quiz)

    /**
     * Delegates to the companion function so that other types can reuse the same counter format
     * without subclassing.
     */
    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge) =
            drillGetChallengeQuestionIndexString(context, challenge)

    /**
     * Returns true for every context; the parameter is not read.
     */
    override fun isChallengedQuestionsEnabled(context: Context) = true

    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean) =
            drillBuildQuestionBarButtonItem(hasAnswerView)

    /**
     * Picks one of three builders. The Null renderer object, matched by identity, always gives the
     * simple holder. Otherwise a non-blank class name from resources is loaded by reflection. A
     * blank name gives the list view holder that draws with the renderer.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultViewBuilder {
        return if (renderer === NullQuestionCellViewRenderer) {
            SimpleChallengeResultViewHolder(challengeActivity)
        } else {
            val className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
            if (className.isNotBlank()) {
                try {
                    // The named class needs a public constructor that takes exactly a
                    // ChallengeActivity. If the class is missing, has no such constructor, or is
                    // not a ChallengeResultViewBuilder, the exception is caught and the simple
                    // holder is used instead.
                    val viewModelClass = Class.forName(className)
                    val constructor = viewModelClass.getConstructor(ChallengeActivity::class.java)
                    constructor.newInstance(challengeActivity) as ChallengeResultViewBuilder
                } catch (e: Exception) {
                    SimpleChallengeResultViewHolder(challengeActivity)
                }
            } else {
                ListViewChallengeResultViewHolder(challengeActivity, renderer)
            }
        }
    }

    /**
     * Adds the reset category to root before filling it, then returns the category. With exactly
     * one subject, there is one entry per quiz category of that subject. Otherwise there is one
     * entry per subject, so a model with zero subjects gives an empty category. Each click builds
     * a fresh view model and opens that model's reset dialog.
     */
    override fun createResetSettings(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val activity = settingsFragment.activity
        val resetPreferenceCategory = PreferenceCategory(root.context).apply {
            setTitle(R.string.qk_settings_reset)
        }
        root.addPreference(resetPreferenceCategory)
        val appServices = AppServices
        if (appServices.model().subjects.size == 1) {
            // 科目が一つの場合は単元ごとに初期化
            val subject = appServices.model().subjects[0]
            subject.quizCategories.forEach { quizCategory ->
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                    // If the fragment is not attached to an activity, the title falls back to an
                    // empty string. Only this single-subject branch passes the title through
                    // splitCharacter.
                    title = (settingsFragment.activity?.getString(R.string.qk_settings_reset_study_object, quizCategory.name)
                            ?: "").splitCharacter()
                    setOnPreferenceClickListener {
                        val quizCategoryViewModel = QuizCategoryViewModel(quizCategory, settingsFragment.getClickLocker())
                        quizCategoryViewModel.showResetDialog(root.context)
                        // Returning true marks the click as handled.
                        true
                    }
                }
                resetPreferenceCategory.addPreference(preference)
            }
        } else {
            // 科目が複数の場合は科目で初期化
            appServices.model().subjects.forEach { subject ->
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                    title = activity?.getString(R.string.qk_settings_reset_study_object, subject.fullName)
                            ?: ""
                    setOnPreferenceClickListener {
                        val subjectViewModel = SubjectViewModel(subject, settingsFragment.getClickLocker())
                        subjectViewModel.showResetDialog(root.context)
                        true
                    }
                }
                resetPreferenceCategory.addPreference(preference)
            }
        }
        return resetPreferenceCategory
    }

    /**
     * Adds entries in a fixed order: random clear, then the conflict setup, then a pair for each
     * quiz category. For example, three categories give 2 + 3 × 2 = 8 entries.
     */
    override fun createDebugSettings(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val debugCategory = PreferenceCategory(root.context).apply {
            this.title = "正解状態"
        }
        root.addPreference(debugCategory)

        debugCategory.addPreference(createRandomClearPreference(settingsFragment, root))

        debugCategory.addPreference(createChallengeListConfictQuizStatusPreference(settingsFragment, root))

        AppServices.model().quizCategories.forEach {
            debugCategory.addPreference(createAllClearPreference(settingsFragment, root, it))
            debugCategory.addPreference(createReverseAllClearPreference(settingsFragment, root, it))
        }

        return debugCategory
    }

    /**
     * The click rewrites every loaded quiz in every category of the model, not only in the chosen
     * category. The only quiz left uncleared is the one identical to the chosen category's last
     * quiz. That quiz gets mantenCount 0, and all other quizzes get mantenCount 1 with every
     * question cleared.
     */
    private fun createReverseAllClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory) =
            settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                title = quizCategory.name
                summary = "5問だけ残して全問正解にする(逆から)"
                setOnPreferenceClickListener {
                    AppServices.model().quizCategories.forEach { category ->
                        category.quizzes.loadedQuizzes.forEach { quiz ->
                            if (quizCategory === category && quiz === category.quizzes.last) {
                                quiz.mantenCount = 0
                                quiz.questions.forEach { q ->
                                    q.isCleared = false
                                }
                            } else {
                                quiz.mantenCount = 1
                                quiz.questions.forEach { q ->
                                    q.isCleared = true
                                }
                            }
                        }
                    }
                    // Persists the changed flags. Without this call the edits live only in memory.
                    AppServices.model().saveQuiz()
                    true
                }
            }

    /**
     * Same as the reverse variant, except that the quiz left uncleared is the first loaded quiz of
     * the chosen category. The isFirst flag is dropped after that one match, so later quizzes in
     * the category are cleared.
     */
    private fun createAllClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory) =
            settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                title = quizCategory.name
                summary = "5問だけ残して全問正解にする"
                setOnPreferenceClickListener {
                    var isFirst = true
                    AppServices.model().quizCategories.forEach { category ->
                        category.quizzes.loadedQuizzes.forEach { quiz ->
                            if (quizCategory === category && isFirst) {
                                isFirst = false
                                quiz.mantenCount = 0
                                quiz.questions.forEach { q ->
                                    q.isCleared = false
                                }
                            } else {
                                quiz.mantenCount = 1
                                quiz.questions.forEach { q ->
                                    q.isCleared = true
                                }
                            }
                        }
                    }
                    AppServices.model().saveQuiz()
                    true
                }
            }

    /**
     * Sets progress by category position. Category 0 is fully cleared. Category 1 has its first
     * half cleared, and category 2 its first third. Every later category is reset. The cut-off
     * uses integer division of quizzes.size and is compared with the index in loadedQuizzes. For
     * example, with 7 quizzes, category 1 clears indices 0 to 2 and category 2 clears indices 0
     * and 1.
     */
    private fun createRandomClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen) =
            settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                title = "適当な正解数にする（トップ画面スクリーンショット用）"
                setOnPreferenceClickListener {
                    AppServices.model().quizCategories.forEachIndexed { index, category ->
                        when (index) {
                            0 -> {
                                category.quizzes.loadedQuizzes.forEach { quiz ->
                                    quiz.mantenCount = 1
                                    quiz.questions.forEach { q ->
                                        q.isCleared = true
                                    }
                                }
                            }
                            1 -> {
                                // The cut-off is 0 when the category has fewer than two quizzes,
                                // and then every quiz in it is reset.
                                val lazy = category.quizzes.size / 2
                                category.quizzes.loadedQuizzes.forEachIndexed { qindex, quiz ->
                                    if (qindex < lazy) {
                                        quiz.mantenCount = 1
                                        quiz.questions.forEach { q ->
                                            q.isCleared = true
                                        }
                                    } else {
                                        quiz.mantenCount = 0
                                        quiz.questions.forEach { q ->
                                            q.isCleared = false
                                        }
                                    }
                                }
                            }
                            2 -> {
                                val lazy = category.quizzes.size / 3
                                category.quizzes.loadedQuizzes.forEachIndexed { qindex, quiz ->
                                    if (qindex < lazy) {
                                        quiz.mantenCount = 1
                                        quiz.questions.forEach { q ->
                                            q.isCleared = true
                                        }
                                    } else {
                                        quiz.mantenCount = 0
                                        quiz.questions.forEach { q ->
                                            q.isCleared = false
                                        }
                                    }
                                }
                            }
                            else -> {
                                category.quizzes.loadedQuizzes.forEach { quiz ->
                                    quiz.mantenCount = 0
                                    quiz.questions.forEach { q ->
                                        q.isCleared = false
                                    }
                                }
                            }
                        }
                    }
                    AppServices.model().saveQuiz()
                    true
                }
            }

    /**
     * Always true for drill types; subclasses shown here do not change it.
     */
    override val challengeMusicPlayerIsPlayQuizResult2 = true

    /**
     * Only the first quiz category is changed. first() throws if the model has no categories.
     * mantenCount cycles as quizIndex % 4 + 1, so indices 0, 1, 2, 3, 4 get 1, 2, 3, 4, 1.
     */
    private fun createChallengeListConfictQuizStatusPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen) =
            settingsFragment.preferenceManager.createPreferenceScreen(root.context).apply {
                title = "クイズ正解状態矛盾設定"
                summary = "\"一番最初のカテゴリを、クイズの満点回数が1以上で、正解数が問題数未満の状態に変更する。カテゴリ内の最初のクイズは、満点回数1、正解数0。続いて、満点回数が2,3,4,2,3,4・・・となり正解数がクイズの所属問題数-1になる。どの場合も進捗マーク表示。"
                setOnPreferenceClickListener {
                    val category = AppServices.model().quizCategories.first()
                    category.quizzes.loadedQuizzes.forEachIndexed { quizIndex, quiz ->
                        quiz.mantenCount = quizIndex % 4 + 1
                        // The first quiz gets mantenCount 1 but has every question unchallenged
                        // and uncleared.
                        if (quizIndex == 0) {
                            quiz.questions.forEach { q ->
                                q.isChallenged = false
                                q.isCleared = false
                            }
                        }
                        // Every later quiz has all questions challenged, and all but the last are
                        // cleared. last() throws on a quiz with no questions.
                        if (quizIndex >= 1) {
                            quiz.questions.forEach { q ->
                                q.isChallenged = true
                                q.isCleared = true
                            }
                            quiz.questions.last().isCleared = false
                        }
                        // Each quiz's status is refreshed inside the loop, before the category's
                        // status is refreshed and before the save.
                        quiz.updateStatus()
                    }
                    category.updateStatus()
                    AppServices.model().saveQuiz()
                    true
                }
            }

    companion object {
        /**
         * When an answer view is present, the bar gets a single pass-type button labeled with the
         * answer string. Otherwise it gets the combined answer-and-pass item.
         */
        fun drillBuildQuestionBarButtonItem(hasAnswerView: Boolean): QuestionBarButtonItem {
            return if (hasAnswerView) {
                PassQuestionBarButtonItem(R.string.qk_answer)
            } else {
                AnswerAndPassQuestionBarButtonItem()
            }
        }

        /**
         * Builds the question counter from the challenge's zero-based status index.
         */
        fun drillGetChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
            // For example, an index of 2 is shown as 3.
            val index = challenge.status.index + 1 // 1オリジン
            // When the resource flag is set, the total is dropped and the text reads "Question.3".
            // Otherwise the total is answerCount.
            val ret = if (context.resources.getBoolean(R.bool.qk_feature_drill_index_is_long)) {
                String.format(Locale.JAPAN, "Question.%d", index)
            } else {
                val length = challenge.answerCount
                // Totals below 100 keep spaces around the slash, as in "3 / 20". From 100 up the
                // spaces go, as in "3/120".
                if (length < 100) {
                    String.format(Locale.JAPAN, "%d / %d", index, length)
                } else {
                    String.format(Locale.JAPAN, "%d/%d", index, length)
                }
            }
            return ret
        }
    }
}
