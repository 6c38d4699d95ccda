package jp.co.renmeto.quiz_kit.model.migration

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * CSVのIDが変わったときのマイグレーション処理
 */
interface CSVIDMigration {


	/**
	 * QuestionStatusから満点回数を修正する処理を行うかどうかを返す
	 */
	fun isFixQuizMantenCountFromQuestionStatusOn( quizCategory: QuizCategory ) : Boolean



	/**
	 * 対象に対してこのマイグレーションが必要かどうかを返す
	 */
	fun isValidFor( quizCategory: QuizCategory ) : Boolean

	/**
	 * クイズの旧IDを返す
	 */
	fun oldQuizID( quiz: Quiz ) : String?
}
