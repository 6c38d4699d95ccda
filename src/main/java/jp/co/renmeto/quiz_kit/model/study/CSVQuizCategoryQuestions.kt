/*
 * Builds a category's question list by choosing a Question subclass through reflection from
 * questionClassString, then turning each row of the category's localized CSV resource into one
 * instance of it. The type flags (sound, two-choice, explanation and so on) are copied once from
 * the first loaded question, so every question is treated as the same kind. The cleared and
 * challenged counts are cached values. They change only through updateStatus, reset or the debug
 * setter, so callers must call updateStatus after question states change.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import java.util.Random

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question

import app.resource.AppUtils
import app.resource.CsvResourceLoader

class CSVQuizCategoryQuestions(
    context: Context,
    quizCategory: QuizCategory,
    questionClassString: String
) : QuizCategoryQuestions(quizCategory) {

    override var clearedQuestionsCount = 0
        private set
    override var challengedQuestionsCount = 0
        private set

    override val loadedQuestions: List<Question>

    override val hasSoundPath: Boolean
    override val isMaruBatsu: Boolean
    override val is2Taku: Boolean
    override val hasAnswerExplanation: Boolean

    init {
        // The class name is the package prefix plus questionClassString plus "Question". That
        // class must have a public constructor taking (QuizCategory, Array<String>), or
        // getConstructor throws and construction fails.
        val constructor = Class.forName(
            "jp.co.renmeto.quiz_kit.model.question." + questionClassString + "Question"
        )
            .getConstructor(QuizCategory::class.java, Array<String>::class.java)

        // The resource name is the category id plus "_questions", resolved per locale. Every CSV
        // row's columns go unchanged to the reflected constructor.
        loadedQuestions =
            CsvResourceLoader.loadRows(
                context,
                LocaleEnFeature.getLocaledRawResourceId(context, quizCategory.id + "_questions")
            ) { strings, _ ->
                constructor.newInstance(quizCategory, strings) as Question
            }

        // 問題の種類に関する情報は先頭の問題から決める
        val question = loadedQuestions.first()
        // first() throws NoSuchElementException on an empty list, so a CSV with no rows makes the
        // constructor fail.
        hasSoundPath = question.hasSound
        isMaruBatsu = question.isMaruBatsu()
        is2Taku = question.is2Taku()
        hasAnswerExplanation = question.answerExplanation.isNotBlank()
    }


    override val first: Question
        get() = loadedQuestions.first()

    override fun get(at: Int): Question {
        return loadedQuestions[at]
    }

    override fun indexOf(question: Question): Int {
        return loadedQuestions.indexOf(question)
    }

    override val last: Question
        get() = loadedQuestions.last()

    override val questionsCount: Int
        get() = loadedQuestions.size

    // nanoTime を種にシャッフルし、問題数が足りない分は先頭から繰り返して埋める
    override fun getRandomQuestions(count: Int): List<Question> {
        val seed = System.nanoTime()
        val shuffledQuestions = loadedQuestions.shuffled(Random(seed))
        // For example, with 10 questions and count 4, this returns a subList view of the first 4
        // shuffled items. With 3 questions and count 7, it returns the 3 shuffled items followed
        // by indexes 0, 1, 2, 0 of the shuffled list.
        return if (shuffledQuestions.size >= count) {
            shuffledQuestions.subList(0, count)
        } else {
            ArrayList<Question>(count).apply {
                addAll(shuffledQuestions)
                repeat(count - shuffledQuestions.size) {
                    add(shuffledQuestions[it % shuffledQuestions.size])
                }
            }
        }
    }

    override fun random(): Question {
        // This draws from the shared AppUtils.random rather than the fresh nanoTime seed used
        // above.
        return loadedQuestions.random(AppUtils.random)
    }

    override fun reset() {
        clearedQuestionsCount = 0
        challengedQuestionsCount = 0
        for (question in loadedQuestions) {
            question.reset()
        }
    }

    /**
     * Both counts are rebuilt from zero, so calling this repeatedly never double-counts.
     */
    override fun updateStatus() {
        clearedQuestionsCount = 0
        challengedQuestionsCount = 0
        for (question in loadedQuestions) {
            if (question.isCleared) {
                clearedQuestionsCount++
            }
            if (question.isChallenged) {
                challengedQuestionsCount++
            }
        }
    }

    /**
     * The forced value holds only until the next updateStatus or reset recomputes it.
     */
    override fun setClearedQuestionsCountForDebug(count: Int) {
        clearedQuestionsCount = count
    }

    override val survivalChallengeParam: SurvivalChallengeParam? get() {
        return null
    }

}
