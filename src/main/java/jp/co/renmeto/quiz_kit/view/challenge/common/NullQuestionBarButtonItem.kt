/*
 * Shared bar button item that adds nothing to its base class.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

object NullQuestionBarButtonItem :QuestionBarButtonItem()
