/*
 * Draws a question's description on a canvas. Its target word is drawn in red and underlined, and
 * when the answer is to be shown, the reading is drawn in half-size text centred above that word.
 * Setting question picks the text size from the question type and derives the underline offset
 * from it. The setter must therefore run before drawContent, since both values start at zero.
 * drawContent splits the description into the text before, at and after the word, measures each
 * part with kanjiPaint and centres the whole line horizontally.
 */
package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.resource.TextMetrics
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.DrawableQuestionDescriptionView
import services.AppServices
import kotlin.math.floor

internal class KanjiYomiQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : DrawableQuestionDescriptionView(context, attrs, defStyle)  {
    var kanjiPaint = Paint()
    var kanaPaint = Paint()
    var paint = Paint()
    private var textSize = 0
    private var wordTextSize = 0
    private var descriptionTextSize = 0
    private var descriptionLargeTextSize = 0
    private var underlineOffset = 0
    init {
        val r = context.resources
        wordTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize)
        descriptionTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_textSize)
        descriptionLargeTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_l_textSize)
        kanjiPaint.color = Color.BLACK
        kanaPaint.color = Color.BLACK

        // Both text paints use the app's challenge typeface when one is set; otherwise they keep
        // the default typeface.
        AppServices.appInfo().challengeTextTypeFace?.let { tf ->
            kanjiPaint.typeface = tf
            kanaPaint.typeface = tf
        }
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        // This paint is used only for the underline: a red stroke of 1.33dp rounded down to whole
        // pixels, so at a density of 3, 3.99 px becomes 3.
        paint.strokeWidth = floor(DisplayUtils.dpToPxFloat(1.33f).toDouble()).toFloat()

    }

    override fun drawContent(canvas: Canvas) {
        val question = question ?: return
        // The highlighted word is description2 when it has text, otherwise the whole description.
        // If the word does not occur in description, nothing is drawn.
        val word = if (question.description2.isNotBlank()) question.description2 else question.description
        val wordIndex = question.description.indexOf(word)
        if (wordIndex == -1) {
            return
        }
        val wordLen = word.length
        // An empty answer selects the layout without the reading line and skips drawing the
        // reading.
        val answer = if (isShowAnswer) question.answer else ""
        kanjiPaint.textSize = textSize.toFloat()
        kanaPaint.textSize = (textSize / 2).toFloat()
        val answerMetrics = TextMetrics(kanaPaint, answer)
        val kanjiMetrics = TextMetrics(kanjiPaint, question.description)
        var kanjiTextBaseLine: Int
        var kanaTextBaseLine: Int
        // With an answer, both baselines are derived from the two texts' ascents so the reading
        // sits just above the kanji line. Without one, the kanji line is placed from the kanji
        // text height alone.
        if (answer.isNotBlank()) {
            kanjiTextBaseLine = (height + kanjiMetrics.ascent + answerMetrics.ascent) / 2 - kanjiMetrics.ascent / 8
            kanaTextBaseLine = kanjiTextBaseLine - kanjiMetrics.ascent + answerMetrics.ascent / 8
        } else {
            kanaTextBaseLine = (height - kanjiMetrics.height) / 2
            kanjiTextBaseLine = kanaTextBaseLine + kanjiMetrics.ascent
        }
        // Example: description 今日は晴天 with word 晴天 gives wordIndex 3, before 今日は and after empty.
        val before = if (wordIndex > 0) question.description.substring(0, wordIndex) else ""
        val after = if (wordIndex < question.description.length - 1) {
            question.description.substring(wordIndex + wordLen, question.description.length)
        } else ""
        val beforeWidth = kanjiPaint.measureText(before)
        val wordWidth = kanjiPaint.measureText(word)
        val afterWidth = kanjiPaint.measureText(after)
        val fullWidth = beforeWidth + wordWidth + afterWidth
        // When the text is wider than the view, space is negative and the line overhangs both
        // sides equally.
        val space = width.toFloat() - fullWidth
        val startX = space / 2
        val wordXStart = startX + beforeWidth
        val wordXEnd = wordXStart + wordWidth
        val afterXStart = wordXEnd
        canvas.drawText(before, startX, kanjiTextBaseLine.toFloat(), kanjiPaint)
        // kanjiPaint is shared, so it is switched back to black before the trailing text and for
        // the next draw.
        kanjiPaint.color = Color.RED
        canvas.drawText(word, wordXStart, kanjiTextBaseLine.toFloat(), kanjiPaint)
        val lineY = (kanjiTextBaseLine + underlineOffset).toFloat()
        canvas.drawLine(wordXStart, lineY, wordXEnd, lineY, paint)
        kanjiPaint.color = Color.BLACK
        canvas.drawText(after, afterXStart, kanjiTextBaseLine.toFloat(), kanjiPaint)
        if (answer.isNotBlank()) {
            val ansWidth = answerMetrics.width
            // The reading is centred over the word's width, not over the whole line.
            val ansX = wordXStart + (wordWidth - ansWidth) / 2
            canvas.drawText(answer, ansX, kanaTextBaseLine.toFloat(), kanaPaint)
        }
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            // A null question, or any type other than the three listed, falls back to the large
            // description size.
            textSize = when (value?.quizCategory?.questionType) {
                QuestionType.WORD, QuestionType.WORD_DESCRIPTON -> wordTextSize
                QuestionType.DESCRIPTION -> descriptionTextSize
                else -> descriptionLargeTextSize
            }
            textSize = DisplayUtils.shrinkIfSmall(textSize)
            // Example: a size of 60 px gives a 30 px reading and an underline 10 px below the
            // kanji baseline.
            underlineOffset = textSize / 6
        }

    companion object {
        const val MAX_LINES = 8
    }

}
