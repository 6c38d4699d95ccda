package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/** 問題を持たないクイズ: クイズ一覧のクイズ以外のセル (問題プレイヤー・ブックマーク・サバイバル) の代わり */
class NullQuiz(quizCategory: QuizCategory) : Quiz(quizCategory, "", "", "", 0, 0, "", listOf())
