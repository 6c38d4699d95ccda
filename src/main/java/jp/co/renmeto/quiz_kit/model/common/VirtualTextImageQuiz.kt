package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * クイズ一覧に広告や特殊コンテンツのセルを並べるための、名前と画像だけを持つ問題なしのクイズ
 */
class VirtualTextImageQuiz(quizCategory: QuizCategory, name: String, imageResID: Int) :
    Quiz(quizCategory, "", name, "", imageResID, 0, "", emptyList())
