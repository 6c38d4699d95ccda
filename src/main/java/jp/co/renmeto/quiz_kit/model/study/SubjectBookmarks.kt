/*
 * Combines the bookmarked questions from all quiz categories of one subject into a single study
 * object. Its score, max score and random question all come from that subject. The title strings
 * are format templates that are filled with the current bookmark count each time they are read.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class SubjectBookmarks(context: Context, val subject: Subject) :
        StudyObject(subject.id + "_bookmarks", "", "", R.drawable.qk_challenge_list_bookmarks_quiz) {

    val nameSeed   = context.getString(R.string.qk_feature_bookmarks_title)
    /**
     * The template is fetched once, but it is formatted on every read. This keeps the title in
     * step with bookmarks added or removed later.
     */
    override val name get()      = nameSeed.format(questionsCount)

    val shortNameSeed =
            context.getString(R.string.qk_feature_bookmarks_title_br)
    override val shortName get() = shortNameSeed.format(questionsCount)

    override val logName   = "subject_bookmarks"
    fun createQuiz(context: Context): Quiz = SubjectBookmarksQuiz(context, this, quizName)

    /**
     * Progress is fixed at zero here, because bookmark progress is not tracked separately.
     */
    override val clearedQuestionsCount= 0
    override val challengedQuestionsCount = 0
    override val maxScore               get() = subject.maxScore
    override val score                  get() = subject.score
    override val questionsCount         get() = subject.quizCategories.sumBy { it.bookmarks.questionsCount }
    /**
     * The question is drawn from the whole subject, not only from its bookmarks.
     */
    override fun questionAtRandom(): Question = subject.questionAtRandom()
    /**
     * Questions are flattened in category order. A new list is built on every read.
     */
    val questions       get() = subject.quizCategories.flatMap { it.bookmarks.questions }

    override fun reset() { }

    val quizName = context.getString(R.string.qk_feature_bookmarks)
    override val intentSerialIDName    = ""
}
