/*
 * Builds card drill challenge screens on top of the default builder, replacing the bar button,
 * content holder, result text generator and result effect view. The content holder gets its
 * description view from createQuestionDescriptionView, so subclasses can change that view without
 * rewriting the holder setup. The result generator receives the current challenge and the bookmark
 * setting. The result effect icon is resized and pinned to the top-right corner of its parent.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import card_drill.CardDrillQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.card_drill.CardDrillQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import quiz.result.CardDrillResultContentGenerator
import quiz.result.QuestionResultContentGenerator

open class CardDrillQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Starts from the parent's player and only sets isPlayQuestionResultOnlyMaru to true, so
        // every other player setting stays as the parent built it.
        return super.buildChallengeMusicPlayer(challengeActivity).apply { isPlayQuestionResultOnlyMaru = true }
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem {
        return AnswerQuestionBarButtonItem()
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // The description view comes from the open createQuestionDescriptionView hook on each
        // call, so each content holder gets its own view instance.
        return CardDrillQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_card_drill_question_content, createQuestionDescriptionView(challengeActivity), 0)
    }
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Reads the challenge from the activity at build time and asks bookmarksEnabled whether
        // the generator should use bookmarks.
        return CardDrillResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }


    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The icon is positioned after the holder is built. Its layout params are replaced
        // wholesale, so any size or rules the holder set earlier are lost.
        val questionResultEffectViewHolder =  IconQuestionResultEffectViewHolder(challengeActivity, false, true, true).apply { isOKNGIcon = true }
        val iconView: View = questionResultEffectViewHolder.iconImageView
        val buttonSize =
            challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        // A square of qk_button_size_s pixels aligned to the parent's top and right edges, inset
        // by qk_padding_s on the top and right. These RelativeLayout rules only take effect when
        // the icon's parent is a RelativeLayout.
        val lParams = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lParams.setMargins(0, padding, padding, 0)
        iconView.layoutParams = lParams
        return questionResultEffectViewHolder
    }
    open protected fun createQuestionDescriptionView(context: Context): QuestionDescriptionView {
        return CardDrillQuestionDescriptionView(context)
    }
    override val isQuestionEffectViewShowOnlyMaru: Boolean = false

}
