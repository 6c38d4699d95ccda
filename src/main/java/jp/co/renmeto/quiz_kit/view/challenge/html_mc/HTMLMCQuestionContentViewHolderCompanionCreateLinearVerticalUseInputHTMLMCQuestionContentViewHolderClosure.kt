package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import questioncontent.ChoiceViewHolder
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import kotlin.jvm.functions.Function4

internal class HTMLMCQuestionContentViewHolderCompanionCreateLinearVerticalUseInputHTMLMCQuestionContentViewHolderClosure(private val challengeActivity: ChallengeActivity) : Function4<ConstraintLayout, ArrayList<ChoiceViewHolder>, ImageButton?, Int, Unit> {
    override fun invoke(userInputBaseView: ConstraintLayout, choiceViewHolders: ArrayList<ChoiceViewHolder>, userInputBase: ImageButton?, margin: Int) {
        val buttonSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val containerLayoutParams = userInputBaseView.layoutParams
        containerLayoutParams.height = buttonSize * 4 + 7 * margin
        userInputBaseView.layoutParams = containerLayoutParams
        // Chains the choice views vertically, below the input button when there is one
        for ((i, choiceViewHolder) in choiceViewHolders.withIndex()) {
            val buttonParam = choiceViewHolder.getView().layoutParams as ConstraintLayout.LayoutParams
            buttonParam.e = ConstraintLayout.LayoutParams.PARENT_ID
            buttonParam.h = ConstraintLayout.LayoutParams.PARENT_ID
            buttonParam.leftMargin = margin
            buttonParam.rightMargin = margin
            buttonParam.topMargin = margin
            buttonParam.bottomMargin = 0
            if(i == 0) {
                if(userInputBase != null) {
                    buttonParam.j = userInputBase.id
                }else{
                    buttonParam.i = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }else{
                buttonParam.j = choiceViewHolders[i-1].getView().id
            }
            if(i == choiceViewHolders.size - 1) {
                buttonParam.l = ConstraintLayout.LayoutParams.PARENT_ID
                buttonParam.bottomMargin = margin
            }else{
                buttonParam.k = choiceViewHolders[i+1].getView().id
            }
            buttonParam.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            buttonParam.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            buttonParam.O = 0
            choiceViewHolder.getView().layoutParams = buttonParam
        }
        if(userInputBase != null) {
            val imageButtonParam = userInputBase.layoutParams as ConstraintLayout.LayoutParams

            imageButtonParam.i = ConstraintLayout.LayoutParams.PARENT_ID
            imageButtonParam.topMargin = margin
            imageButtonParam.leftMargin = margin
            imageButtonParam.rightMargin = margin

            imageButtonParam.height = userInputBase.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            imageButtonParam.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

            imageButtonParam.t = ConstraintLayout.LayoutParams.PARENT_ID
            userInputBase.layoutParams = imageButtonParam
        }
    }
}
