package quiz.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 解答後に表示する内容 (正解、解説など) を作る
 */
interface QuestionResultContentGenerator {

    /** 解答欄に表示する文章 */
    fun generateContent(context: Context, userAnswer: UserAnswer): String

    /** 解答後に答えの欄を表示するか */
    fun shouldShowAnswer(): Boolean
}
