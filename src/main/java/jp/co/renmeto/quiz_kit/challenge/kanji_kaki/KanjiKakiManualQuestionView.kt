/*
 * Adapts the manual handwriting question screen for this challenge. It uses a double-height
 * question index area, passes the challenge's answer count to the index view when the challenge
 * starts, and briefly shows a message image when the last question is set. The init block looks up
 * the message image and sets the handwriting view's normal and annotation colors before any
 * question is shown.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.manual.ManualQuestionIndexView

class KanjiKakiManualQuestionView(challengeActivity: ChallengeActivity) :
    TegakiManualQuestionView(challengeActivity, TegakiResources.layout.qk_challenge_kanji_kaki_manual_question_content) {
    private var messageImage: ImageView? = null
    private fun hideMessageImage() {
        messageImage?.visibility = View.GONE
    }

    override fun getQuestionIndexLayoutHeight(context: Context): Int {
        // Twice the shared center layout height dimension; a 40 px dimension yields 80 px.
        return 2 * context.resources.getDimensionPixelSize(
            TegakiResources.dimen.qk_challenge_question_index_center_layout_height
        )
    }

    override val questionIndexView: QuestionIndexViewInterface get() {
        // Looked up on every access; the cast throws if the view with this id does not implement
        // the interface.
        return view.findViewById<View>(R.id.qk_challenge_question_index) as QuestionIndexViewInterface
    }

    /**
     * After the base start handling runs, casts the index view to ManualQuestionIndexView, which
     * throws for any other index view type, and copies the challenge's answer count into it.
     */
    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        (questionIndexView as ManualQuestionIndexView).answerCount = challenge.answerCount
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        challenge.let{
            if (it.isLastQuestion) {
                // The !! throws if the layout has no message image. The image is hidden again 800
                // ms later on the main looper, whichever thread called this method.
                messageImage!!.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed(Runnable { this.hideMessageImage() }, 800)
            }
        }
    }

    init {
        messageImage = view.findViewById(TegakiResources.id.qk_challenge_question_message_image)
        // Colors are set once at construction; the annotation color is parsed from a fixed hex
        // string.
        getTegakiView().normalColor = Color.WHITE
        getTegakiView().annotationColor = Color.parseColor("#de9610")
    }
}
