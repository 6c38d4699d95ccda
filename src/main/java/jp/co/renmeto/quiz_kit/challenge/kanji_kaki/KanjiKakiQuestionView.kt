package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.tegaki.TegakiResources
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import services.AppServices

class KanjiKakiQuestionView(challengeActivity: ChallengeActivity) :
    TegakiQuestionView(challengeActivity, TegakiResources.layout.qk_challenge_goji_teisei_question_content, TegakiResources.id.qk_challenge_question_description, TegakiResources.id.qk_challenge_question_user_input), QuestionIndexViewInterface {
    private var blackoutView: View? = view.findViewById(TegakiResources.id.qk_challenge_question_blackout)
    private var questionDescriptionView: GojiTeiseiQuestionDescriptionView?
    private var indexTextView: TextView? = null
    override fun afterSetQuestion(question: Question) {
        super.afterSetQuestion(question)
        blackoutView?.visibility = View.VISIBLE
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
        // do nothing
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexTextView?.text = AppServices.appInfo().getAppType().getChallengeQuestionIndexString(view.context, challenge)
    }

    override fun setCharacter(characters: String?) {
        questionDescriptionView?.setCharacter(characters)
    }

    init {
        view.findViewById<View?>(TegakiResources.id.qk_challenge_question_blackout)?.let{
            it.isClickable = false
            it.setOnClickListener(null)
        }
        indexTextView = view.findViewById(TegakiResources.id.qk_challenge_question_index)
        indexTextView?.let{
            if (AppServices.appInfo().getChallengeTextTypeFace() != null) {
                it.typeface = AppServices.appInfo().getChallengeTextTypeFace()
            }
        }
        questionDescriptionView = getQuestionDescriptionView() as GojiTeiseiQuestionDescriptionView?
        questionDescriptionView?.let {
            it.setOnCharacterSelectedListener(object : GojiTeiseiQuestionDescriptionView.OnCharacterSelectedListener {
                override fun onCharacterSelected(question: Question, answerKind: AnswerKind, userInput: String) {
                    if (answerKind == AnswerKind.MARU) {
                        blackoutView?.visibility = View.GONE
                    } else {
                        challengeActivity.showQuestionResult(UserAnswer(question, AnswerKind.BATSU, userInput))
                    }
                }
            })
        }
    }
}
