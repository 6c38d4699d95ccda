/*
 * Builds one quiz category from a CSV row of strings. Columns 0 to 3 go to the base study object.
 * Later columns pick a challenge builder by reflection and set the time limit, question and kanji
 * modes, ordering, per-question score and the gallery switch. Properties initialise in declaration
 * order, so questions is built before the quizzes, survival record, bookmarks and gallery that
 * receive this object. Score and the question counts are read through questions on every access.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import layout.CharacterSplitter
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import services.AppServices
import storage.AnkiCardRepository
import storage.CardStateStore

/**
 * QuizCategory
 *
 * @property subject [Subject] this quiz category belongs to
 */
class QuizCategory(context: Context, val subject: Subject, csvArray: Array<String>): StudyObject(
    CharacterSplitter.column(csvArray, 0),
    CharacterSplitter.column(csvArray, 1),
    CharacterSplitter.column(csvArray, 2),
    imageResIDFromImageName(context, CharacterSplitter.column(csvArray, 3))) {

    class QuizCategoryInitializationExeception(var quizCategory: QuizCategory, var exception: Exception):Exception() {
    }

    /**
     * Resolves column 6 to a builder class. The study config maps the name to a class prefix, and
     * a blank mapping falls back to the name itself, so a name X with no entry yields
     * <package>.XQuestionChallengeActivityBuilder. The class is loaded by reflection through its
     * no-argument constructor, so a missing class or constructor throws while this category is
     * being constructed.
     */
    val challengeActivityBuilder = run {
        val challengeBuilderName = CharacterSplitter.column(csvArray, 6)
        val challengeBuilderClass = AppServices.studyConfig().getChallengeBuilderClass(challengeBuilderName)
        val challengeBuilderPrefix = challengeBuilderClass.ifBlank{challengeBuilderName}
        val className = context.getString(jp.co.renmeto.quiz_kit.R.string.qk_challenge_activity_builder_class_package_name)
        val className_ex = "$className.${challengeBuilderPrefix}QuestionChallengeActivityBuilder"
        val builderClass = Class.forName(className_ex)
        builderClass.getDeclaredConstructor().newInstance() as ChallengeActivityBuilderInterface
    }

    /**
     * このクイズカテゴリが段位対応クイズカテゴリの場合にtrueを返す
     */
    val isDaimon = challengeActivityBuilder.isDaimon

    val isBookmarksEnabled = challengeActivityBuilder.isBookmarksQuizEnabled

    val isSpecialQuizEnabled = challengeActivityBuilder.isSpecialQuizEnabled

    /**
     * Column 7 holds managers separated by "&"; a blank column gives an empty list.
     */
    var studyContentManagers = makeStudyContentManagersFrom(CharacterSplitter.column(csvArray, 7))

    /**
     * Empty or non-numeric text gives 0 instead of failing.
     */
    var challengeTime = CharacterSplitter.column(csvArray, 8).toIntOrNull() ?: 0

    var questionType = QuestionType.createFromCSVString(CharacterSplitter.column(csvArray, 9))

    var kanjiMode = KanjiMode.createFromCSVString(CharacterSplitter.column(csvArray, 10))

    /**
     * String.toBoolean is true only for "true" in any letter case; any other text, including
     * empty, gives false.
     */
    var isChallengeQuestionsOrdered = CharacterSplitter.column(csvArray, 11).toBoolean()

    val questionScore = CharacterSplitter.column(csvArray, 14).toIntOrNull() ?: 0

    /**
     * Must come after questionScore and before bookmarks and gallery, because both read this
     * category's score while being constructed, and that score needs questions and questionScore
     * to be set already.
     */
    val questions = QuizCategoryQuestions.createQuizCategoryQuestions(context, this, CharacterSplitter.column(csvArray, 5))

    val quizzes = QuizCategoryQuizzes.createQuizCategoryQuizzes(context, this)

    val survival = loadSurvival(context = context)

    val bookmarks = QuizCategoryBookmarks(context, this)

    val gallery = QuizCategoryGallery(this, CharacterSplitter.column(csvArray, 12).toBoolean())

    val awardCertifiacate = AppServices.appInfo().appType.makeQuizCategoryAwardCertificate(this)

    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_category_id"

    override val logName: String
        get() = "quiz_categories"

    override var qkStyle: QKStyle?
        get() = super.qkStyle
        set(value) {
            // The same style is pushed to the gallery so both entries render alike.
            super.qkStyle = value
            gallery.qkStyle = value
        }

    override val score:Int
        get() {
            // For example, 12 cleared questions at a questionScore of 10 give 120; maxScore
            // applies the total question count the same way.
            return clearedQuestionsCount * questionScore
        }

    override val maxScore: Int
        get() {
            return questionsCount * questionScore
        }

    override val questionsCount: Int
        get() {
            return questions.questionsCount
        }

    override val challengedQuestionsCount: Int
        get() {
            return questions.challengedQuestionsCount
        }

    override val clearedQuestionsCount:Int
        get() {
            return questions.clearedQuestionsCount
        }

    override val unclearedQuestionsCount:Int
        get() {
            // Questions never challenged also count as uncleared, since only cleared ones are
            // subtracted.
            return questionsCount - clearedQuestionsCount
        }

    fun findQuestionByID(ID: String): Question? {
        // Searches only the questions already loaded; returns null when no ID matches.
        return questions.loadedQuestions.find { it.id == ID }
    }

    /**
     * Looks up saved survival state by this category's id and falls back to a fresh record. The
     * back-reference is set in both cases, and the default repository is built from the context.
     */
    private fun loadSurvival(context: Context, repository: AnkiCardRepository = CardStateStore(context)): QuizCategorySurvival {
        val survival = repository.findByCategoryId(id) ?: QuizCategorySurvival()
        survival.quizCategory = this
        return survival
    }

    override fun reset() {
        quizzes.reset()
        questions.reset()
    }

    override fun questionAtRandom():Question {
        return questions.random()
    }

    fun updateStatus() {
        questions.updateStatus()
    }

    companion object {

        /**
         * For example, "a&b" yields two managers, one per piece, in that order.
         */
        private fun makeStudyContentManagersFrom(field: String): List<StudyContentManager> {
            return if (field.isBlank()) {
                listOf()
            } else {
                field.split("&").map { StudyContentManager.makeStudyContentManagersFrom(it) }
            }
        }
    }
}
