/*
 * A quiz answer button that draws one of three bitmaps as its background, chosen by its status,
 * with the title centred on top. The three bitmaps are decoded once, by the first instance
 * created, and kept in the companion object, so every later instance reuses them. The text colour
 * is set at construction, and drawing happens entirely in onDraw.
 */
package jp.co.renmeto.quiz_kit.view.challenge.button

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import app.resource.AppUtils

/**
 * Bitmap版回答ボタン
 */
class BitmapInputButton(context: Context, attrs: AttributeSet?) : ChoiceButton(context, attrs) {
  /**
   * Destination rectangle for the background and the title, reused on each draw to avoid
   * allocation.
   */
  private val bounds = Rect()

  /**
   * Only the first instance decodes resources; its context's resources serve every instance after
   * it.
   */
  init {
    if (sharedBitmaps == null) {
      val selectedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_selected)
      val usedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_used)
      val unusedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_unused)
      sharedBitmaps  = QuestionButtonBitmapResource(selectedBitmap, usedBitmap, unusedBitmap)
    }
    paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_input_button_textColor)
  }

  /**
   * The background is drawn after super.onDraw, so it paints over anything the base class drew,
   * and the title then goes on top of it.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    sharedBitmaps?.let { sharedResources ->
      // ボタン背景
      bounds.set(0, 0, width, height)
      // Any status other than USED or SELECTED, including UNUSED, gets the unused bitmap.
      val bitmap = when(status) {
        QuestionButtonStatus.USED -> sharedResources.usedBitmap
        QuestionButtonStatus.SELECTED -> sharedResources.selectedBitmap
        else -> sharedResources.unusedBitmap
      }
      // The whole source bitmap is scaled to fill the view, e.g. the full bitmap stretched into a
      // 120×120 button.
      canvas.drawBitmap(bitmap, sharedResources.bounds, bounds, null)
    }
    // ボタンタイトル
    if (status != QuestionButtonStatus.UNUSED && !buttonTitle.isBlank()) {
      // A small kana as the first character gets a smaller font: a 100 px wide button gives 50 px
      // text instead of 60 px.
      val textSizeScale = if (AppUtils.isSmallKana(buttonTitle[0])) 0.5f else 0.6f
      paint.textSize = width * textSizeScale
      DisplayUtils.drawText(canvas, buttonTitle, bounds, paint)
    }
  }

  companion object {
    /**
     * Shared by all instances of this class only; the output button keeps its own copy in its own
     * companion.
     */
    private var sharedBitmaps: QuestionButtonBitmapResource? = null
  }
}
