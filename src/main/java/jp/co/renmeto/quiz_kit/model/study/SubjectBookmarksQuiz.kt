/*
 * Runs a quiz over the subject's bookmarked questions as they stand when the quiz is built. It
 * turns off question recording, the result time and the next button.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.R

class SubjectBookmarksQuiz(context: Context, val subjectBookmarks: SubjectBookmarks, name: String)
    : Quiz(context,subjectBookmarks.subject.firstQuizCategory, "",
        name, "", "", subjectBookmarks.questionsCount,"",subjectBookmarks.questions.toList())
{

    override val clearedQuestionsCount= 0
    /**
     * Next, previous and same all return this quiz, so moving between quizzes stays in the
     * bookmark quiz.
     */
    override fun nextQuiz(): Quiz { return this }
    override fun prevQuiz(): Quiz { return this }
    override fun sameQuiz(): Quiz { return this }

    override val questionRecordable = false

    override val isShowRecordTimeOnChallengeResult : Boolean
        get() { return false }

    val challengeQuestions get() = questions
    override val questionsCount = 0
    override val hasNextButton = false
    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
    override val hasRetryAd = true
}
