/*
 * Drives one handwriting question screen that also acts as its own question index view. After each
 * question is set, a blackout overlay is shown. The description view reports a chosen character
 * with its answer kind: a MARU choice removes the overlay, while any other kind immediately
 * reports a BATSU result to the activity with the user's input. The index text is refreshed from
 * the app type's index string, and character updates are forwarded to the description view.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import services.AppServices

class KanjiKakiQuestionView(challengeActivity: ChallengeActivity) :
    TegakiQuestionView(challengeActivity, TegakiResources.layout.qk_challenge_goji_teisei_question_content, TegakiResources.id.qk_challenge_question_description, TegakiResources.id.qk_challenge_question_user_input), QuestionIndexViewInterface {
    /**
     * Shown again by afterSetQuestion for every new question and hidden only by a MARU selection.
     */
    private var blackoutView: View? = view.findViewById(TegakiResources.id.qk_challenge_question_blackout)
    /**
     * Null when the base description view is absent; the cast in init throws if that view has
     * another type.
     */
    private var gojiTeiseiDescriptionView: GojiTeiseiQuestionDescriptionView?
    private var indexTextView: TextView? = null
    override fun afterSetQuestion(question: Question) {
        super.afterSetQuestion(question)
        // Shown after the base class has set the question, so the overlay covers every new
        // question until a MARU character is chosen.
        blackoutView?.visibility = View.VISIBLE
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    /**
     * Results leave the index area unchanged; only indexViewUpdateIndex writes to it.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
        // do nothing
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        // Skipped when the layout has no index text view.
        indexTextView?.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(view.context, challenge)
    }

    override fun setCharacter(characters: String?) {
        gojiTeiseiDescriptionView?.setCharacter(characters)
    }

    init {
        view.findViewById<View?>(TegakiResources.id.qk_challenge_question_blackout)?.let{
            it.isClickable = false
            it.setOnClickListener(null)
        }
        indexTextView = view.findViewById(TegakiResources.id.qk_challenge_question_index)
        indexTextView?.let{
            if (AppServices.appInfo().challengeTextTypeFace != null) {
                it.typeface = AppServices.appInfo().challengeTextTypeFace
            }
        }
        // Kept as a typed reference so setCharacter and the selection listener can reach methods
        // that exist only on GojiTeiseiQuestionDescriptionView.
        gojiTeiseiDescriptionView = questionDescriptionView as GojiTeiseiQuestionDescriptionView?
        gojiTeiseiDescriptionView?.let {
            it.setOnCharacterSelectedListener(object : GojiTeiseiQuestionDescriptionView.OnCharacterSelectedListener {
                override fun onCharacterSelected(question: Question, answerKind: AnswerKind, userInput: String) {
                    // Only a MARU choice keeps the question open; every other kind ends it at
                    // once.
                    if (answerKind == AnswerKind.MARU) {
                        blackoutView?.visibility = View.GONE
                    } else {
                        // The reported result always carries BATSU, whatever non-MARU kind was
                        // passed, along with the raw user input.
                        challengeActivity.showQuestionResult(UserAnswer(question, AnswerKind.BATSU, userInput))
                    }
                }
            })
        }
    }
}
