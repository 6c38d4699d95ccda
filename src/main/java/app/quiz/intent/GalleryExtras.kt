/*
 * Writes and reads the Intent extras that tell a gallery screen which questions to show and which
 * question to open first. putChallengeExtras stores a challenge's answered question ids, their
 * answer kinds, a title and a start question, while putQuizCategoryGalleryExtras stores only a
 * quiz category id and the start question. readGalleryDataSource picks its branch by whether the
 * category id extra is present. So the category writer yields a
 * QuizCategoryQuestionsGalleryDataSource and the challenge writer yields a
 * SelectedQuestionsGalleryDataSource, with every id resolved back to an object through
 * AppServices.model().
 */
package app.quiz.intent

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.common.SelectedQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import services.AppServices

object GalleryExtras {

    @JvmStatic
    fun readGalleryDataSource(intent: Intent?): GalleryDataSource {
        var source: GalleryDataSource
        // Inside this branch intent is known to be non-null, because a null intent makes the whole
        // test evaluate to null.
        if (intent
                ?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id") != null
        ) {
            val quizCategory = QuizCategoryExtras.getQuizCategory(intent)
            val initQuestion = QuestionExtras.getQuestion(intent)

            source = QuizCategoryQuestionsGalleryDataSource(
                quizCategory.questions,
                initQuestion
            )
        } else {
            val ids =
                intent?.getStringArrayListExtra(
                    "jp.co.renmeto.quiz_kit.qestion_ids"
                ) ?: arrayListOf()
            // mapNotNull drops any id the model no longer knows, so questions can end up shorter
            // than ids.
            val questions = ids.mapNotNull {
                AppServices.model().findQuestionByID(it)
            }
            val answerKinds =
                intent?.getIntegerArrayListExtra(
                    "jp.co.renmeto.quiz_kit.answer_kinds"
                ) ?: arrayListOf()
            // Each stored int comes from intValue in putChallengeExtras; an absent or empty list
            // gives no results.
            val challengeResults =
                answerKinds.map { AnswerKind.valueOf(it) }
            val name =
                intent?.getStringExtra("jp.co.renmeto.quiz_kit.title_name") ?: ""
            val initQuestion = QuestionExtras.getQuestion(intent)

            source = SelectedQuestionsGalleryDataSource(
                name,
                questions,
                challengeResults,
                initQuestion
            )

        }
        return source
    }

    @JvmStatic
    fun putChallengeExtras(
        context: Context,
        intent: Intent,
        challengeService: ChallengeService,
        initQuestion: Question
    ): Intent {
        // Ids and answer kinds both come from the same userAnswers list in the same order, so
        // index i in each list describes the same answer.
        val ids = challengeService.challenge.userAnswers.map {
            it.question.id
        }
        val answerKinds = challengeService.challenge.userAnswers.map {
            it.answerKind.intValue
        }
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.title_name",
            challengeService.challenge.getName(context)
        )
        intent.putStringArrayListExtra(
            "jp.co.renmeto.quiz_kit.qestion_ids",
            ArrayList(ids)
        )
        intent.putIntegerArrayListExtra(
            "jp.co.renmeto.quiz_kit.answer_kinds",
            ArrayList(answerKinds)
        )
        QuestionExtras.putQuestion(
            intent,
            initQuestion
        )
        return intent
    }

    @JvmStatic
    fun putQuizCategoryGalleryExtras(
        intent: Intent,
        quizCategory: QuizCategory,
        initQuestion: Question
    ): Intent {
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.quiz_category_id",
            quizCategory.id
        )
        QuestionExtras.putQuestion(
            intent,
            initQuestion
        )
        return intent
    }
}
