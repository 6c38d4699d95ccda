/*
 * Loads the whole study model at construction. Subjects come from Subject.createSubjects, and
 * subject groups come from a locale-specific raw CSV when one exists. Categories and questions are
 * flattened out of them. The init then restores per-question flags and each category's quiz
 * records from default shared preferences and refreshes category status; saveQuiz writes both
 * back. Each question's flags are packed into one int stored under a key built from its category
 * ID and question ID.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import androidx.preference.PreferenceManager
import app.resource.CsvResourceLoader
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices

/**
 * アプリの教材全体: res/raw の CSV (<id>: 科目, <id>_subject_groups: 科目グループ) から読み込み、学習記録を保存する
 */
class Model(context: Context, id: String) : SubjectGroup(
    context, id, context.getString(R.string.qk_app_name), "", "", Subject.createSubjects(context, id)
) {
    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Without the locale-specific <id>_subject_groups raw resource the list is empty, which makes
     * hasStudyApp false.
     */
    val subjectGroups: List<SubjectGroup> =
        if (DisplayUtils.hasRawResource(context, LocaleEnFeature.getLocaledName(context, id + SUBJECT_GROUPS_SUFFIX)))
            CsvResourceLoader.loadRows(context, LocaleEnFeature.getLocaledRawResourceId(context, id + SUBJECT_GROUPS_SUFFIX)) { r, _ ->
                SubjectGroup(context, this, r)
            }
        else listOf()

    val quizCategories: List<QuizCategory> = subjects.flatMap { it.quizCategories }
    /**
     * Built once at construction from each category's loadedQuestions, so later changes to those
     * lists do not show up here.
     */
    val questions: List<Question> = quizCategories.flatMap { it.questions.loadedQuestions }

    /**
     * More than one entry is needed; for example, a single subject group gives false.
     */
    val hasStudyApp: Boolean get() = subjectGroups.size > 1
    val hasStudySubjectGroup: Boolean get() = subjects.size > 1
    val hasStudySubject: Boolean get() = quizCategories.size > 1

    val awardCertificate = AppServices.appInfo().appType.makeModelAwardCertificate()

    /**
     * Throws NoSuchElementException when there are no categories.
     */
    val quizCategoryAtRandom: QuizCategory get() = quizCategories.random()

    init {
        questions.forEach {
            // A missing key reads as 0, so a question never saved starts unchallenged, uncleared
            // and unbookmarked.
            val status = pref.getInt(QUESTION_STATUS_KEY + it.quizCategory.id + "_" + it.id, 0)
            it.isChallenged = status and CHALLENGED != 0
            it.isCleared = status and CLEARED != 0
            // Bookmarks are restored through the category's bookmark list rather than as a flag on
            // the question.
            if (status and BOOKMARKED != 0) it.quizCategory.bookmarks.setIsBookmarked(it, true)
        }
        // Quiz records are loaded before updateStatus runs, so the status reflects the restored
        // data.
        quizCategories.forEach { it.quizzes.load(null, pref) }
        quizCategories.forEach { it.updateStatus() }
    }

    fun findSubjectByID(id: String): Subject? = subjects.find { it.id == id }
    fun findSubjectGroupByID(id: String): SubjectGroup? = subjectGroups.find { it.id == id }
    fun findQuizCategoryByID(id: String): QuizCategory? = quizCategories.find { it.id == id }
    /**
     * Matches by question ID alone and returns the first hit in category order. The path lookup
     * below narrows by category first: "c1/q3" looks up question "q3" in category "c1", and a path
     * without a slash uses the whole string for both parts.
     */
    fun findQuestionByID(id: String): Question? = questions.find { it.id == id }

    /** "<クイズカテゴリID>/<問題ID>" の問題 */
    fun findQuestionByQuestionPath(path: String): Question? =
        findQuizCategoryByID(path.substringBefore('/'))?.findQuestionByID(path.substringAfter('/'))

    /**
     * Delegates to the inherited isCleared.
     */
    fun isAllQuestionsCleared(): Boolean = isCleared

    /** 満点回数・記録時間と各問題の状態を保存する */
    fun saveQuiz() {
        val editor = pref.edit()
        quizCategories.forEach { it.quizzes.save(editor) }
        questions.forEach {
            // For example, a question that is challenged and bookmarked but not cleared stores 1
            // or 4 = 5.
            val status = (if (it.isChallenged) CHALLENGED else 0) or (if (it.isCleared) CLEARED else 0) or
                (if (it.isBookmarked) BOOKMARKED else 0)
            editor.putInt(QUESTION_STATUS_KEY + it.quizCategory.id + "_" + it.id, status)
        }
        // apply writes in the background without blocking the caller.
        editor.apply()
    }

    companion object {
        const val SUBJECT_GROUPS_SUFFIX = "_subject_groups"
        private const val QUESTION_STATUS_KEY = "QUESTION_STATUS_"
        /**
         * Distinct bits, so the flags combine with or and are tested with and.
         */
        private const val CHALLENGED = 1
        private const val CLEARED = 2
        private const val BOOKMARKED = 4
    }
}
