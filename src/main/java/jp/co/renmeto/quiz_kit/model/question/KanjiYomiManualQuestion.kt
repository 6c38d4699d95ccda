/*
 * Reading question that adds nothing to Question; all behaviour is inherited.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class KanjiYomiManualQuestion(quizCategory: QuizCategory, csvArray : Array<String>) : Question(quizCategory, csvArray) {
}
