/*
 * Holds the selected, used and unused background bitmaps shared by the bitmap answer buttons. It
 * also holds a source rectangle taken from the selected bitmap. Equality and hashing are
 * value-based over the three bitmaps.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * 回答ボタンのBitmap群
 */
class QuestionButtonBitmapResource(
  val selectedBitmap: Bitmap,
  val usedBitmap: Bitmap,
  val unusedBitmap: Bitmap) {

  /**
   * The bitmap buttons use this as the source rect for all three bitmaps, so it covers the
   * selected bitmap's full size.
   */
  val bounds = Rect(0, 0, selectedBitmap.width, selectedBitmap.height)

  override fun hashCode(): Int {
    // Standard 31-multiplier combination in field order: ((0·31 + h(selected))·31 + h(used))·31 +
    // h(unused).
    var _hashCode = 0
    _hashCode = 31 * _hashCode + selectedBitmap.hashCode()
    _hashCode = 31 * _hashCode + usedBitmap.hashCode()
    _hashCode = 31 * _hashCode + unusedBitmap.hashCode()
    return _hashCode
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true
    if (other !is QuestionButtonBitmapResource)
      return false
    // Compares the bitmaps with Bitmap.equals, in the same order as hashCode.
    if (selectedBitmap != other.selectedBitmap)
      return false
    if (usedBitmap != other.usedBitmap)
      return false
    if (unusedBitmap != other.unusedBitmap)
      return false
    return true
  }

  override fun toString(): String = "QuestionButtonBitmapResource(selected=$selectedBitmap, used=$usedBitmap, unused=$unusedBitmap)"
}
