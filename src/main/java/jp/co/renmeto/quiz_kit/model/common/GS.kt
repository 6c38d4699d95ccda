/*
 * Holds one app-wide constant: the number of cleared quizzes used to open challenge mode.
 */
package jp.co.renmeto.quiz_kit.model.common

object GS {
    const val ChallengeModeNumOfClearedQuizzesToOpen: Int = 3
}
