/*
 * Multiple-choice question whose choices ignore the CSV row and are always the five fixed strings
 * below. Its explanation puts a fixed heading line before the parent's text.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class JyukugonoKoseiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCOQuestion(quizCategory, csvArray) {

    override val choices: List<String> get() {
        return sChoices
    }

    override val answerExplanation: String get() {
        return "【問題（読み方）】\n" +
                super.answerExplanation
    }

    companion object {

        /**
         * One list is shared by all instances, and MCOQuestion maps each entry to an AnswerKind in
         * this order.
         */
        val sChoices: List<String> = listOf(
            "同じような意味の漢字を重ねたもの（岩石）",
            "反対または対応の意味を表す字を重ねたもの（高低）",
            "上の字が下の字を修飾しているもの（洋画）",
            "下の字が上の字の目的語・補語になっているもの（着席）",
            "上の字が下の字の意味を打ち消しているもの（非常）"
        )
    }
}
