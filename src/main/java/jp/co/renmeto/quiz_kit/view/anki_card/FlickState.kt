/*
 * Holds a card's swipe outcome: none yet, OK for a right flick, NG for a left flick.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

internal enum class FlickState {
    NOT_YET,
    OK,
    NG,
}
