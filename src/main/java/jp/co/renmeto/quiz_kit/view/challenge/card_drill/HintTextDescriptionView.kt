/*
 * Renders a card-drill question's description as HTML. When the owning
 * CardDrillQuestionDescriptionView shows its hint, the hint description follows in gray after a
 * blank line. A null question leaves the text unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.card_drill

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.TextImageQuestionDescriptionView

internal class HintTextDescriptionView(
    context: Context,
    private val cardDrillView: CardDrillQuestionDescriptionView
) : TextImageQuestionDescriptionView(context) {
    override fun setTextFrom(question: Question?) {
        if (null != question) {
            DisplayUtils.setHtmlText(
                textView,
                question.description
                        + if (cardDrillView.isHintShown) "\n\n<font color='gray'>" + question.hintDescription + "</font>" else ""
            )
        }
    }
}
