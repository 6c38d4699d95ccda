/*
 * Handwritten-kanji challenge setup that reports no banner through hasBanner.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

class KanjiKakiPrimaryQuestionChallengeActivityBuilder : KanjiKakiQuestionChallengeActivityBuilder() {
    override fun hasBanner(): Boolean = false
}
