/*
 * Encodes a Quiz into Intent extras as a numeric type code, a category id, a quiz id and, for
 * specified quizzes, a list of question ids, then rebuilds an equivalent Quiz from them. putQuiz
 * chooses the code by the quiz's runtime class, and getQuiz switches on the same codes, so the two
 * when blocks must stay in step.
 */
package app.quiz.intent

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.challenge.quiz.DeepLinkQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizCategoryTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.RandomQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryBookmarksQuiz
import jp.co.renmeto.quiz_kit.model.study.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.model.study.SubjectBookmarksQuiz
import services.AppServices

object QuizExtras {

    // The quiz type code selects how the quiz is rebuilt from the other extras.
    fun getQuiz(context: Context, intent: Intent?): Quiz {
        // A missing intent or extra gives code 0, which falls to the else branch and so needs a
        // stored quiz id.
        val quizType = intent?.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0) ?: 0

        val quizCategoryId =
            intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") ?: ""
        val quizId = intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_id") ?: ""

        // Quick start carries no category, so it returns before the category lookup; putQuiz
        // writes an empty category id for it.
        if (quizType == 5) {
            return QuickStartQuiz()
        }
        val quizCategory = AppServices.model()
            .findQuizCategoryByID(quizCategoryId)
            ?: AppServices.model().quizCategories.first()

        val quiz: Quiz = when (quizType) {
            1 -> quizCategory.quizzes.testQuiz
            2 -> quizCategory.subject.testQuiz
            // Bookmark quizzes are created from the resolved category on each read through
            // createQuiz, which needs the context.
            3 -> quizCategory.subject.bookmarks.createQuiz(context)
            4 -> quizCategory.bookmarks.createQuiz(context)
            8 -> {
                val ids = (intent?.getStringArrayListExtra(
                    "jp.co.renmeto.quiz_kit.qestion_ids"
                ) ?: arrayListOf()).toList()
                SpecifiedQuiz(ids.map {
                    // Any id the model cannot find throws IllegalArgumentException through
                    // requireNotNull, unlike the gallery reader, which skips unknown ids.
                    requireNotNull(
                        AppServices.model().findQuestionByID(it)
                    ) {
                        "Specified Question Id" + it + " does not exist "
                    }
                })
            }
            9 -> quizCategory.quizzes.specialQuiz
            else -> {
                // Codes 0, 6 and 7, and any unknown code, need the stored quiz id inside the
                // resolved category; a miss throws IllegalStateException through checkNotNull.
                val quiz =
                    checkNotNull(
                        (quizCategory.quizzes.findQuizByID(
                            quizId
                        ))
                    ) {
                        quizId + " of quiz is not found."
                    }
                when (quizType) {
                    6 -> TodaysRecommendedQuiz(quiz)
                    7 -> DeepLinkQuiz(quiz)
                    else -> quiz
                }
            }
        }

        return quiz
    }

    fun putQuiz(intent: Intent, quiz: Quiz): Intent {
        val quizType: Int
        val quizCategoryId: String
        var quizId: String
        // The first matching is-check decides the code. Any other Quiz class gets code 0 and is
        // later found by its own id within its category.
        when (quiz) {
            is QuickStartQuiz -> {
                quizType = 5
                quizCategoryId = ""
                quizId = ""
            }
            is QuizCategoryTestQuiz -> {
                quizType = 1
                quizCategoryId = quiz.quizCategory.id
                quizId = ""
            }
            is SubjectTestQuiz -> {
                quizType = 2
                quizCategoryId = quiz.quizCategory.id
                quizId = ""
            }
            is SubjectBookmarksQuiz -> {
                quizType = 3
                quizCategoryId = quiz.quizCategory.id
                quizId = ""
            }
            is QuizCategoryBookmarksQuiz -> {
                quizType = 4
                quizCategoryId = quiz.quizCategory.id
                quizId = ""
            }
            is TodaysRecommendedQuiz -> {
                quizType = 6
                // For wrapper quizzes the ids come from sourceQuiz, because getQuiz looks up the
                // inner quiz and wraps it again.
                quizCategoryId =
                    quiz.sourceQuiz.quizCategory.id
                quizId = quiz.sourceQuiz.id
            }
            is DeepLinkQuiz -> {
                quizType = 7
                quizCategoryId =
                    quiz.sourceQuiz.quizCategory.id
                quizId = quiz.sourceQuiz.id
            }
            is SpecifiedQuiz -> {
                quizType = 8
                quizCategoryId = quiz.quizCategory.id
                quizId = quiz.id
                intent.putStringArrayListExtra(
                    "jp.co.renmeto.quiz_kit.qestion_ids",
                    ArrayList(quiz.questionIds)
                )
            }
            is RandomQuiz -> {
                quizType = 9
                quizCategoryId = quiz.quizCategory.id
                quizId = ""
            }
            else -> {
                quizType = 0
                quizCategoryId = quiz.quizCategory.id
                quizId = quiz.id
            }
        }
        // All three extras are always written, so a reused Intent never keeps a category id or
        // quiz id left over from an earlier quiz.
        intent.putExtra("jp.co.renmeto.quiz_kit.quiz_type", quizType)
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.quiz_category_id",
            quizCategoryId
        )
        intent.putExtra("jp.co.renmeto.quiz_kit.quiz_id", quizId)
        return intent
    }
}
