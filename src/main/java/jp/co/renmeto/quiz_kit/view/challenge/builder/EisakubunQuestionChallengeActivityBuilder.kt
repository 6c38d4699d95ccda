/*
 * Sets up the 英作文 quiz on top of MC2QuestionChallengeActivityBuilder, using the same switches as
 * the Daimon HTMLMC builder. Bookmark quizzes, special quizzes and bookmarks are turned off, and
 * isDaimon is turned on. The result view is a null holder that advances on its own, and the bar
 * button is a null item. Result content comes from EisakubunResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.EisakubunResultContentGenerator
import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder

/**
 * 英作文Quiz 用 Builder
 *
 * MC2QuestionChallengeActivityBuilder の機能を使いつつも下記の機能を切る
 *
 * - 付箋機能
 * - 特別なクイズ
 * - 結果ViewのSNS + 次へボタン
 * - 回答時の演出エフェクト
 */
class EisakubunQuestionChallengeActivityBuilder() : MC2QuestionChallengeActivityBuilder() {

    override val isBookmarksQuizEnabled: Boolean = false

    override val isSpecialQuizEnabled: Boolean = false

    override val isDaimon: Boolean = true

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // Ignores the effect holder, and because no next button is shown, passes isAutoNext =
        // true.
        return NullQuestionResultViewHolder(challengeActivity, isAutoNext = true)
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        return NullQuestionBarButtonItem
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        // Because of this override, the generator below always receives false for bookmarks.
        return false
    }

    /**
     * [SubClass CallBack] 英作文用のResultView Formatterを定義
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Gets the challenge and this class's bookmark setting, which is always false.
        return EisakubunResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }
}
