/*
 * Lays out the choice views of a multiple-choice question as a vertical ConstraintLayout chain. It
 * is called as a four-argument function with the container, the choice holders, an optional input
 * button and a margin. It fixes the container height and links each choice to its neighbours, so
 * the choices share the space between the top (or the input button) and the parent's bottom. The
 * input button, if given, is pinned to the top.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import questioncontent.ChoiceViewHolder
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

internal class HTMLMCQuestionContentViewHolderLinearVerticalLayout(private val challengeActivity: ChallengeActivity) : Function4<ConstraintLayout, ArrayList<ChoiceViewHolder>, ImageButton?, Int, Unit> {
    override fun invoke(userInputBaseView: ConstraintLayout, choiceViewHolders: ArrayList<ChoiceViewHolder>, userInputBase: ImageButton?, margin: Int) {
        val buttonSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val containerLayoutParams = userInputBaseView.layoutParams
        // The height is four button heights plus seven margins whatever the number of holders
        // passed; for example, 48 px buttons and 8 px margins give 4*48 + 7*8 = 248 px.
        containerLayoutParams.height = buttonSize * 4 + 7 * margin
        userInputBaseView.layoutParams = containerLayoutParams
        // Chains the choice views vertically, below the input button when there is one
        for ((i, choiceViewHolder) in choiceViewHolders.withIndex()) {
            val buttonParam = choiceViewHolder.view.layoutParams as ConstraintLayout.LayoutParams
            buttonParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            buttonParam.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            buttonParam.leftMargin = margin
            buttonParam.rightMargin = margin
            buttonParam.topMargin = margin
            buttonParam.bottomMargin = 0
            // The first choice hangs below the input button if there is one, otherwise from the
            // parent's top; each later choice hangs below the previous one.
            if(i == 0) {
                if(userInputBase != null) {
                    buttonParam.topToBottom = userInputBase.id
                }else{
                    buttonParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }else{
                buttonParam.topToBottom = choiceViewHolders[i-1].view.id
            }
            // Only the last choice is tied to the parent's bottom with a margin; the others point
            // at the next choice, which closes the two-way chain.
            if(i == choiceViewHolders.size - 1) {
                buttonParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                buttonParam.bottomMargin = margin
            }else{
                buttonParam.bottomToTop = choiceViewHolders[i+1].view.id
            }
            // MATCH_CONSTRAINT in both directions lets the chain divide the space instead of using
            // each view's own size.
            buttonParam.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            buttonParam.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            buttonParam.verticalChainStyle = 0
            choiceViewHolder.view.layoutParams = buttonParam
        }
        // The input button sits at the parent's top and start, one button tall, with its width
        // left to its constraints.
        if(userInputBase != null) {
            val imageButtonParam = userInputBase.layoutParams as ConstraintLayout.LayoutParams

            imageButtonParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imageButtonParam.topMargin = margin
            imageButtonParam.leftMargin = margin
            imageButtonParam.rightMargin = margin

            imageButtonParam.height = userInputBase.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            imageButtonParam.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

            imageButtonParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            userInputBase.layoutParams = imageButtonParam
        }
    }
}
