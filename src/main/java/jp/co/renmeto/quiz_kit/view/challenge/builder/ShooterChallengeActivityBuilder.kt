/*
 * Shared base for shooter-style builders. It marks questions as pending, picks the question row
 * layout by question type, and ties bookmarks, the result effect and the result view to whether
 * questionResultContentGenerator shows the answer. Subclasses must supply the content view holder,
 * and the result generator that these methods read must be available when they run.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillQuestionResultViewHolder
import layout.LayoutQuestionCellViewRenderer2

//
// シューター形式の出題用 Activity Builder の共通部分
//
abstract class ShooterChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * needsPendingQuestion is fixed to true for every shooter builder through a getter.
     */
    override val needsPendingQuestion: Boolean
        get() = true

    /**
     * Bookmarks need both the feature flag and shouldShowAnswer(). When answers are hidden they
     * stay off even if the feature is enabled.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return BookmarksFeature.enabled(challengeActivity) && questionResultContentGenerator.shouldShowAnswer()
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // 記述式と単語式で問題行のレイアウトを切り替える
        val layoutResID = if (challengeActivity.challenge.quizCategory.questionType.isDescription())
            R.layout.qk_shooter_description_question_row
        else
            R.layout.qk_shooter_word_question_row
        val inflater = LayoutInflater.from(challengeActivity)
        return LayoutQuestionCellViewRenderer2(inflater, layoutResID)
    }

    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // When answers are hidden, the Null holder is used, so no icon effect appears. Inside the
        // first branch the last argument is always true.
        return if (questionResultContentGenerator.shouldShowAnswer())
            IconQuestionResultEffectViewHolder(
                challengeActivity,
                isQuestionEffectViewShowOnlyMaru,
                true,
                questionResultContentGenerator.shouldShowAnswer()
            )
        else
            NullQuestionResultEffectViewHolder(challengeActivity)
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The fourth argument is 0 when answers are shown and 300 otherwise. The fifth argument is
        // always 0.
        return DrillQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder,
            if (questionResultContentGenerator.shouldShowAnswer()) 0 else 300,
            0
        )
    }
}
