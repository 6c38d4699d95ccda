/*
 * A theme-coloured output slot on top of InputButtonView, drawn as a rounded rectangle whose fill
 * shows whether the slot is SELECTED. The title appears only once an input button is attached and
 * the status is USED. Theme colours and padding are loaded once into the companion. Size comes
 * from the first hitTest call, which fixes the minimum height and text size. Rotations are
 * disabled.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.math.max

/**
 * 出力回答ボタン。アプリテーマに沿ってスタイリングされる。
 */
class ThemedOutputButton(ctx: Context, attrs: AttributeSet?) : InputButtonView(ctx, attrs) {
  /**
   * Zero until the first hitTest with a nonzero parent height.
   */
  private var minHeight = 0
  private var textSize = 0f

  override fun rotateForward() {
  } // アニメOFF

  override fun rotateBackward() {
  } // アニメOFF

  init {
    if (sharedColors == null) {
      sharedColors = ButtonThemeColors(
              ContextCompat.getColor(ctx, R.color.qk_theme_menu_background),
              ContextCompat.getColor(ctx, R.color.qk_theme_background),
              ContextCompat.getColor(ctx, R.color.qk_theme_text_color),
              ctx.resources.getDimensionPixelSize(R.dimen.qk_padding_s))
    }
  }

  /**
   * With InputButtonView's text-width measure: title 150 px, padding 8 px, parent height 80 →
   * max(80, 150 + 16) = 166.
   */
  override fun hitTest(parentWidthSpec: Int, parentHeightSpec: Int): Int {
    if (minHeight == 0) {
      minHeight = parentHeightSpec
      // Text is half the first reported height, e.g. 80 → 40 px, and is kept for every later draw.
      textSize = (parentHeightSpec / 2).toFloat()
      paint.textSize = textSize
    }
    val padding =  sharedColors?.padding ?: 0
    return max(minHeight, super.hitTest(parentWidthSpec, parentHeightSpec) + 2 * padding)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    sharedColors?.let { colors ->
      // 角丸ボタン
      rect.set(0, 0, width, height)
      // The fill is the selected colour only for SELECTED, so an empty slot that accepts input
      // stands out.
      paint.color = if (status === QuestionButtonStatus.SELECTED) colors.selectedColor else colors.normalColor
      canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), colors.padding.toFloat(), colors.padding.toFloat(), paint)

      // ボタンタイトル
      if (status === QuestionButtonStatus.USED) {
        // The paint's colour was just used for the fill, so text size and colour are applied again
        // before the title.
        paint.setTextSize(textSize)
        paint.setColor(colors.textColor)
        DisplayUtils.drawText(canvas, buttonTitle, rect, paint)
      }
    }
  }

  companion object {
    private var sharedColors: ButtonThemeColors? = null
  }
}
