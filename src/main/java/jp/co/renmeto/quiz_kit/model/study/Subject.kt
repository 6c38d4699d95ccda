/*
 * Builds a subject from one CSV row and loads its quiz categories from a raw resource chosen by
 * the subject id and locale. questionsCount and maxScore are summed once at construction, while
 * challenged count, cleared count and score are summed over the categories on every read.
 * Initialisation order matters: quizCategories is built before the totals, the test quiz and the
 * bookmarks. The test quiz and bookmarks receive this subject while it is still being constructed.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.model.challenge.quiz.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question

import services.AppServices

import app.resource.CsvResourceLoader
import app.resource.AppUtils
import layout.CharacterSplitter

class Subject(context: Context, id: String, name: String, description: String, imageName: String,
              val passingMarkScore: Int)
    : StudyObject(id, name, description, StudyObject.imageResIDFromImageName(context, imageName)) {

    var subjectGroup: SubjectGroup? = null

    val quizCategories: List<QuizCategory> = createQuizCategories(context)
    override val questionsCount: Int = quizCategories.sumOf { it.questionsCount }
    override val maxScore: Int = quizCategories.sumOf { it.maxScore }
    override val challengedQuestionsCount: Int get() = quizCategories.sumOf { it.challengedQuestionsCount }
    override val score: Int get() = quizCategories.sumOf { it.score }
    override val clearedQuestionsCount: Int get() = quizCategories.sumOf { it.clearedQuestionsCount }

    override val intentSerialIDName: String = "jp.co.renmeto.quiz_kit.subject_id"

    val galleryQuizCategories: List<QuizCategory> = quizCategories.filter { it.gallery.enabled }
    val isDaimon: Boolean = quizCategories.any { it.isDaimon }
    val testQuiz: TestQuiz = SubjectTestQuiz(context, this)
    val bookmarks: SubjectBookmarks = SubjectBookmarks(context, this)

    override val logName: String = "subjects"

    /**
     * Columns 0 to 3 use StudyObject's constants, and column 5 is the passing mark. A missing or
     * non-numeric mark becomes 0, so isPassed is then true for any score of 0 or more.
     */
    constructor(context: Context, csvArray: Array<String>)
            : this(context,
        CharacterSplitter.column(csvArray, StudyObject.CSV_COL_ID),
        CharacterSplitter.column(csvArray, StudyObject.CSV_COL_NAME),
        CharacterSplitter.column(csvArray, StudyObject.CSV_COL_DESCRIPTION),
        CharacterSplitter.column(csvArray, StudyObject.CSV_COL_IMAGE_NAME),
                CharacterSplitter.column(csvArray, 5).toIntOrNull() ?: 0)

    override fun reset() {
        quizCategories.forEach { it.reset() }
    }
    /**
     * Each row becomes a QuizCategory that owns this subject. The row index the loader passes is
     * ignored.
     */
    private fun createQuizCategories(context: Context): List<QuizCategory> =
        CsvResourceLoader.loadRows(context, LocaleEnFeature.getLocaledRawResourceId(context, id)) { r, _ ->
            QuizCategory(context, this, r)
        }
    override val unclearedQuestionsCount: Int get() = questionsCount - clearedQuestionsCount

    /**
     * Throws IndexOutOfBoundsException when the subject has no categories, and so does
     * lastQuizCategory.
     */
    val firstQuizCategory: QuizCategory
        get() = quizCategories[0]

    val lastQuizCategory: QuizCategory
        get() = quizCategories[quizCategories.size - 1]

    // Prefixes the group name unless the subject belongs directly to the root group
    val fullName: String
        get() = if (subjectGroup != AppServices.model()) String.format("%s %s", subjectGroup?.name, name)
        else name

    val isPassed: Boolean get() = score >= passingMarkScore

    /**
     * Picks a category uniformly with the shared AppUtils.random, without weighting by question
     * count. Questions in small categories therefore come up more often.
     */
    override fun questionAtRandom(): Question =
            quizCategories.random(AppUtils.random).questionAtRandom()

    companion object {
        // Creates one Subject per row of the app's locale-specific resource, keeping the row
        // order.
        fun createSubjects(context: Context, appID: String): List<Subject> =
            CsvResourceLoader.loadRows(context, LocaleEnFeature.getLocaledRawResourceId(context, appID)) { r, _ -> Subject(context, r) }
    }
}
