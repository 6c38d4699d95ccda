/*
 * Holds a name together with a list of question path strings.
 */
package jp.co.renmeto.quiz_kit.model.feature

class LongestQuestionsInfo(val name: String, val questionPaths: List<String>)
