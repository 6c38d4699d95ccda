/*
 * A theme-coloured answer choice drawn as a rounded rectangle, with the title drawn only in the
 * USED status. Its colours and padding are read from theme resources once and shared through the
 * companion. On its first hitTest call it locks in the minimum height and a text size of half that
 * height. Rotation animations are turned off, and a blank title hides the view entirely.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.math.max

/**
 * 選択肢。アプリテーマに沿ってスタイリングされる。
 */
class ThemedChoiceButton(ctx: Context, attrs: AttributeSet?) : ChoiceButton(ctx, attrs), InputButton {

  /**
   * 0 marks "not measured yet"; the first hitTest call with a nonzero height sets it.
   */
  private var minHeight = 0
  /**
   * Stays 0 until hitTest runs, so a title drawn before measurement gets size 0.
   */
  private var textSize = 0f
  private var title: String = ""
  
  override var buttonTitle: String
    get() = title
    set(value) {
      super.buttonTitle = value
      // A blank title removes the button from layout with GONE instead of leaving an empty slot.
      visibility = if (value.isBlank()) View.GONE else View.VISIBLE
      title = value
    }

  override fun rotateForward() {
  } // アニメOFF

  override fun rotateBackward() {
  } // アニメOFF

  init {
    if (sharedColors == null) {
      sharedColors = ButtonThemeColors(
              ContextCompat.getColor(ctx, R.color.qk_theme_menu_background),
              ContextCompat.getColor(ctx, R.color.qk_theme_tint),
              ContextCompat.getColor(ctx, R.color.qk_theme_text_color),
              ctx.resources.getDimensionPixelSize(R.dimen.qk_padding_s))
    }
  }

  /**
   * Example: parent height 80 and padding 8 → min 80 and text 40; a content size of 150 gives
   * max(80, 150 + 16) = 166.
   */
  override fun hitTest(parentWidthSpec: Int, parentHeightSpec: Int): Int {
    if (minHeight == 0) {
      minHeight = parentHeightSpec
      textSize = (parentHeightSpec / 2).toFloat()
      paint.textSize = textSize
    }
    val padding = sharedColors?.padding
    // A missing colour set counts as zero padding.
    return max(minHeight, super.hitTest(parentWidthSpec, parentHeightSpec) + (padding ?: 0) * 2)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    sharedColors?.let { colors ->
      // 角丸ボタン
      rect.set(0, 0, width, height)
      // Only SELECTED gets the selected colour; USED and UNUSED share the normal colour.
      paint.color = if (status === QuestionButtonStatus.SELECTED) colors.selectedColor else colors.normalColor
      // The corner radius equals the theme padding.
      canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), colors.padding.toFloat(), colors.padding.toFloat(), paint)
      // ボタンタイトル
      if (status === QuestionButtonStatus.USED) {
        // Size and colour are reset each time because the same paint was just recoloured for the
        // background.
        paint.textSize = textSize
        paint.color = colors.textColor
        DisplayUtils.drawText(canvas, buttonTitle, rect, paint)
      }
    }
  }

  companion object {
    private var sharedColors: ButtonThemeColors? = null
  }
}
