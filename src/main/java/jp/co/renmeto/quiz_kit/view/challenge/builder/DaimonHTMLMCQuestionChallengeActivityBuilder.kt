/*
 * Sets up the challenge screen for an HTMLMC quiz by overriding the factory methods of
 * HTMLMCQuestionChallengeActivityBuilder, which the challenge activity calls to get its parts.
 * Bookmark quizzes, special quizzes and bookmarks are all reported as off. The per-question result
 * view and the bar button are replaced with null implementations. The content view holder is built
 * unsplit. The music player is first built by the parent, and then question sounds are switched
 * off on it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder

/**
 * 大門用 HTMLMC＋TEGAKI Quiz 用 Builder
 *
 * HTMLMCQuestionChallengeActivityBuilder の機能 (TEGAKI対応も)を使いつつも下記の機能を切る
 *
 * - 付箋機能
 * - 特別なクイズ
 * - 結果ViewのSNS + 次へボタン
 * - 選択肢回答のタップ音
 * - 回答時の演出エフェクト
 */
open class DaimonHTMLMCQuestionChallengeActivityBuilder() : HTMLMCQuestionChallengeActivityBuilder() {

    override val isBookmarksQuizEnabled: Boolean = false

    override val isSpecialQuizEnabled: Boolean = false

    /**
     * Turns on the isDaimon flag, which DefaultChallengeActivityBuilder reports as false.
     */
    override val isDaimon: Boolean = true

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The effect view holder passed in is ignored. isAutoNext = true is given because this
        // holder shows no next button.
        return NullQuestionResultViewHolder(challengeActivity, isAutoNext = true)
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        return NullQuestionBarButtonItem
    }

    /**
     * DefaultChallengeActivityBuilder passes this value into BasicResultContentGenerator, so any
     * generator built from it here gets false.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // split = false, whereas DaimonShiwakeBokiQuestionChallengeActivityBuilder builds the same
        // holder with split = true.
        return DaimonHTMLMCQuestionContentViewHolder(challengeActivity, split = false)
    }

    /**
     * 特殊な MusicPlayer で再生音無効化
     *
     * super.buildChallengeMusicPlayer の後に playQuestionSoundのオプションを false にして返すだけ.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Calling super first keeps the parent's player settings, such as the
        // ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru) from the default builder.
        // Only the question sound flag is changed afterwards.
        val player = super.buildChallengeMusicPlayer(challengeActivity)
        player.isPlayQuestionSound = false
        return player
    }
}
