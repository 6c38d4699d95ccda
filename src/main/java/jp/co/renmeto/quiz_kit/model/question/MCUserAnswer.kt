/*
 * Records one multiple-choice pick. number indexes the question's choices, answer kinds and image
 * paths, with out-of-range lookups giving empty text. A TIMEOVER kind replaces the text with
 * TimeOver and blanks the image.
 */
package jp.co.renmeto.quiz_kit.model.question

class MCUserAnswer(question: Question, answerKind: AnswerKind, val choiceIndex: Int, val number: Int) : UserAnswer(question, answerKind, question.choices.getOrElse(number) { "" } ) {
    // Takes the kind from answerKinds[number], so an out-of-range number throws here, unlike the
    // getOrElse lookups.
    constructor(question: Question, choiceIndex: Int, number: Int) : this(question, question.answerKinds[number], choiceIndex,number)

    val description: String
        get() {
            val str = question.choices.getOrElse(number) { "" }
            return if (answerKind == AnswerKind.TIMEOVER) "TimeOver" else str
        }
    val imagePath: String
        get() {
            val str = question.choiceImagePaths.getOrElse(number) { "" }
            return if (answerKind == AnswerKind.TIMEOVER) "" else str
        }



    companion object {
        fun createTimeoverChoice(question: Question): MCUserAnswer {
            // Index 0 is passed, but description and imagePath ignore it for TIMEOVER.
            return MCUserAnswer(question, AnswerKind.TIMEOVER, 0, 0)
        }
    }

}
