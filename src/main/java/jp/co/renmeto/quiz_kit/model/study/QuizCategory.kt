package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import csv.field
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
    csvArray.field(0),
    csvArray.field(1),
    csvArray.field(2),
    imageResIDFromImageName(context, csvArray.field(3))) {

    class QuizCategoryInitializationExeception(var quizCategory: QuizCategory, var exception: Exception):Exception() {
    }

    val challengeActivityBuilder = run {
        val challengeBuilderName = csvArray.field(6)
        val challengeBuilderClass = AppServices.settings.getChallengeBuilderClass(challengeBuilderName)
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

    var studyContentManagers = makeStudyContentManagersFrom(csvArray.field(7))

    var challengeTime = csvArray.field(8).toIntOrNull() ?: 0

    var questionType = QuestionType.createFromCSVString(csvArray.field(9))

    var kanjiMode = KanjiMode.createFromCSVString(csvArray.field(10))

    var isChallengeQuestionsOrdered = csvArray.field(11).toBoolean()

    val questionScore = csvArray.field(14).toIntOrNull() ?: 0

    val questions = QuizCategoryQuestions.createQuizCategoryQuestions(context, this, csvArray.field(5))

    val quizzes = QuizCategoryQuizzes.createQuizCategoryQuizzes(context, this)

    val survival = loadSurvival(context = context)

    val bookmarks = QuizCategoryBookmarks(context, this)

    val gallery = QuizCategoryGallery(this, csvArray.field(12).toBoolean())

    val awardCertifiacate = AppServices.qkApp.appType.makeQuizCategoryAwardCertificate(this)

    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_category_id"

    override val logName: String
        get() = "quiz_categories"

    override var qkStyle: QKStyle?
        get() = super.qkStyle
        set(value) {
            super.qkStyle = value
            gallery.qkStyle = value
        }

    override val score:Int
        get() {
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
            return questionsCount - clearedQuestionsCount
        }

    fun findQuestionByID(ID: String): Question? {
        return questions.loadedQuestions.find { it.id == ID }
    }

    private fun loadSurvival(context: Context, repository: AnkiCardRepository = CardStateStore(context)): QuizCategorySurvival {
        val survival = repository.findByCategoryId(id) ?: QuizCategorySurvival()
        survival.setQuizCategory(this)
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

        private fun makeStudyContentManagersFrom(field: String): List<StudyContentManager> {
            return if (field.isBlank()) {
                listOf()
            } else {
                field.split("&").map { StudyContentManager.makeStudyContentManagersFrom(it) }
            }
        }
    }
}
