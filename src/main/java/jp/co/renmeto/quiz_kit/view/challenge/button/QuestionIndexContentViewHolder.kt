/*
 * An open question-screen holder that shows both the question index and the question content, with
 * a button board as its input area. Construction wires the board back to this holder and installs
 * it as the user IO view. Because the holder is its own index view, index updates from the base
 * class arrive at indexViewUpdateIndex, which writes the index text through ChallengeUtils. It has
 * no description image and does not react to results.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.graphics.Bitmap
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import services.AppServices

// 問題番号表示と問題内容表示を同じクラスでやってるやつ
open class QuestionIndexContentViewHolder(challengeActivity: ChallengeActivity, viewId: Int, type: Int)
  : QuestionContentViewHolder(challengeActivity, viewId, type, 0),
    QuestionIndexViewInterface {

  override val questionIndexView: QuestionIndexViewInterface
    get() = this

  /**
   * Public so subclasses can style or read the index label.
   */
  val indexView: TextView = view.findViewById(R.id.qk_challenge_question_index)

  init {
    val boardView = view.findViewById<ButtonBoardView>(R.id.qk_challenge_question_user_input)
    // The board is given its owner before it becomes the user IO view.
    boardView.owner = this
    userIOView = boardView
    // The label keeps its layout font unless the app configures a challenge typeface.
    if (AppServices.appInfo().challengeTextTypeFace != null) {
      indexView.typeface = AppServices.appInfo().challengeTextTypeFace
    }
  }

  override fun descriptionImage(): Bitmap? = null

  override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) = Unit

  override fun indexViewUpdateIndex(challenge: Challenge) {
    ChallengeUtils.setTextQuestionIndex(indexView, challenge)
  }
}
