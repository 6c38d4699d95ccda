/*
 * Pairs an input button with a layout rectangle and x/y offsets; its minimum width is the larger
 * of the given minimum and the button's hitTest(0, 0) result plus ten.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.graphics.Rect

import jp.co.renmeto.quiz_kit.view.challenge.button.InputButton

class ShooterInputSlot(inputButton: InputButton, minimumWidth: Int) {
    val inputButton: InputButton
    val minWidth: Int
    val bounds: Rect
    var offsetX: Int = 0
    var offsetY: Int = 0

    init {
        bounds = Rect()
        this.inputButton = inputButton
        minWidth = Math.max(minimumWidth, inputButton.hitTest(0, 0) + 10)
    }
}
