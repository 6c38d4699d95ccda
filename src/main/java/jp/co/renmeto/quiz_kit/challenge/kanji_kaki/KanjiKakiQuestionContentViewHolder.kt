/*
 * Kanji-writing handwriting question holder built on TegakiQuestionView with the description and
 * input view IDs. It passes the target characters to a KanjiKakiQuestionDescriptionView and acts
 * as its own index view. With tracing enabled, each new question shows the answer in the input
 * view straight away so it can be traced.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.widget.TextView
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import services.AppServices

/**
 * 漢字の書き取り: 問題文の●に入る漢字を手書きする。isNazoriEnabled なら答えの字をなぞって書く
 */
class KanjiKakiQuestionContentViewHolder(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int) :
    TegakiQuestionView(challengeActivity, questionContentViewResourceID, R.id.qk_challenge_question_description, R.id.qk_challenge_question_user_input),
    QuestionIndexViewInterface {

    /**
     * Read in afterSetQuestion, so a change takes effect from the next question that is set.
     */
    var isNazoriEnabled = false

    /**
     * Nullable, so a layout without the index text still works; index updates are then skipped.
     */
    private val indexTextView: TextView? = view.findViewById(R.id.qk_challenge_question_index)

    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun afterSetQuestion(question: Question) {
        super.afterSetQuestion(question)
        if (isNazoriEnabled) {
            userInputView.updateShowAnswer(true)
        }
    }

    /**
     * The characters are dropped silently if the description view is not a
     * KanjiKakiQuestionDescriptionView.
     */
    override fun setCharacter(characters: String?) {
        (questionDescriptionView as? KanjiKakiQuestionDescriptionView)?.character = characters
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexTextView?.text = AppServices.appInfo().appType.getChallengeQuestionIndexString(challengeActivity, challenge)
    }

    /**
     * The index text stays unchanged when a result is shown.
     */
    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }
}
