/*
 * Builds the same challenge screen as the plain Daimon HTMLMC builder. Only the question content
 * holder changes, to ShikakuBokiDaimonSplitContentViewHolder; everything else is inherited.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiDaimonSplitContentViewHolder

/**
 * 大門 HTMLMC の分割表示版: 問題文の下に、1 問ずつめくる選択肢のページを置く
 */
open class DaimonHTMLMCSplitQuestionChallengeActivityBuilder : DaimonHTMLMCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShikakuBokiDaimonSplitContentViewHolder(challengeActivity)
    }
}
