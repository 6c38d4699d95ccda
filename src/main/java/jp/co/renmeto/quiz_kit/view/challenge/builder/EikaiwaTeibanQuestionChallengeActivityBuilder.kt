/*
 * Changes the CardDrill setup for the Eikaiwa quiz. Result content comes from
 * EikaiwaResultContentGenerator, which is given the challenge and the bookmark setting. The result
 * effect keeps its OK/NG icon visible after the effect, drawn small in the top-right corner. The
 * music player plays result sounds only for maru. The question description view is replaced
 * through the createQuestionDescriptionView hook.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.widget.RelativeLayout

import eikaiwa.EikaiwaQuestionDescriptionView
import eikaiwa.EikaiwaResultContentGenerator
import quiz.result.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder

/**
 * DrillQuiz用のActivityBuilder
 */
class EikaiwaTeibanQuestionChallengeActivityBuilder() : CardDrillQuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return EikaiwaResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    /**
     * False here. The effect holder below passes its own false directly, so this value mainly
     * reaches inherited code that reads the property.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean = false

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // Named arguments are used in place of the default's shouldShowAnswer values, so an answer
        // view is always present and the icon stays after the effect.
        val viewHolder = IconQuestionResultEffectViewHolder(
                challengeActivity,
                isShowAnswerOnlyMaru = false,
                hasAnswerView = true,
                iconViewHiddenAfterShowEffect = false
        )
        viewHolder.isOKNGIcon = true
        //  右上隅へ。サイズも S にする
        val iconImageView = viewHolder.iconImageView
        // Both sizes come from dimension resources in pixels. The icon is a size-by-size square.
        val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
        val margin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        val relativeLayoutParams = RelativeLayout.LayoutParams(size, size)
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // setMargins takes left, top, right and bottom in that order, so only the top and right
        // edges get the margin.
        relativeLayoutParams.setMargins(0, margin, margin, 0)
        // Replaces the icon's layout params. The alignment rules only take effect when the icon's
        // parent is a RelativeLayout.
        iconImageView.layoutParams = relativeLayoutParams
        return viewHolder
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        val player = super.buildChallengeMusicPlayer(challengeActivity)
        // Set after super, so it overrides whatever the parent player had for this flag.
        player.isPlayQuestionResultOnlyMaru = true
        return player
    }

    /**
     * Sub Classでの QuestionDescriptionViewを生成メソッド.
     *
     * こちらはEikaiwa版で変える.
     */
    override fun createQuestionDescriptionView(context: Context): QuestionDescriptionView {
        return EikaiwaQuestionDescriptionView(context)
    }
}
