package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * GTECには文章を書く問題があり、
 * その場合、文章を書くときの「空白」の影響がでないよう、正解トリムなどを行う
 */
class GTECWritingQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : EnglishGrammarQuestion(quizCategory, csvArray)
