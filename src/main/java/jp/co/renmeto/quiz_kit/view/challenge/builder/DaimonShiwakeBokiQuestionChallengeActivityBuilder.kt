/*
 * Sets up the 貸借 quiz on top of DaimonHTMLMCSplitQuestionChallengeActivityBuilder. Its content
 * view holder is built in split mode. When the holder's description view turns out to be a
 * DaimonHTMLMCSplitQuestionDescriptionView, the shared ShikakuBokiShiwakeUserAnswersMaker instance
 * is registered on its questions web view as the JavaScript generator. Result content is produced
 * by ShikakuBokiShiwakeUserAnswerFormatter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCSplitQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.ShikakuBokiShiwakeUserAnswersMaker
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeUserAnswerFormatter
import quiz.result.QuestionResultContentGenerator

/**
 * DaimonQuiz 貸借QuizのBuilder
 */
class DaimonShiwakeBokiQuestionChallengeActivityBuilder() : DaimonHTMLMCSplitQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // 通常のHTMLMC問題表示クラスとして作る.
        val viewHolder = DaimonHTMLMCQuestionContentViewHolder(challengeActivity, split = true)

        // 分割表示のViewなら問題用WebViewに専用のJavaScriptGeneratorを登録する.
        val questionDescriptionView = viewHolder.questionDescriptionView
        (questionDescriptionView as? DaimonHTMLMCSplitQuestionDescriptionView)?.let { view ->
            view.setJavascriptGeneratorToQuestionsView(ShikakuBokiShiwakeUserAnswersMaker.getInstance())
        }

        // If the description view is some other type, the safe cast yields null, no generator is
        // registered, and the holder is still returned.
        return viewHolder
    }

    /**
     * 結果Formmatterは貸借問題のものを作る.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // The inherited beforeBuild stores this generator, and it is read by later builders
        // through questionResultContentGenerator.
        return ShikakuBokiShiwakeUserAnswerFormatter()
    }
}
