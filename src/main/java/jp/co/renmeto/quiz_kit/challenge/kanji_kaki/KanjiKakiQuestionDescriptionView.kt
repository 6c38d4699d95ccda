/*
 * Draws a kanji-writing question: the description centred in the view, with the character at
 * anaIchi replaced by a circle, the user's character or the answer, and underlined. Setting
 * question picks textSize, underline offset and circle inset from the question type. drawContent
 * then splits the description into rows of width / textSize characters. The row holding anaIchi
 * goes through drawAnnotatedLine and the others through drawPlainLine. With an image, text takes
 * the right part of the view and the image fills the space to its left, bounded by where the
 * leftmost row starts. Setting character triggers a redraw.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import jp.co.renmeto.quiz_kit.view.challenge.common.DrawableQuestionDescriptionView
import kotlin.math.ceil
import kotlin.math.min
import app.resource.TextMetrics
import services.AppServices

/**
 * 問題（語句・文章）表示View
 */
class KanjiKakiQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): DrawableQuestionDescriptionView(context, attrs, defStyle) {

    /**
     * normalColor is used for text, furigana and the placeholder circle. annotationColor is used
     * for the underline and the revealed answer.
     */
    var normalColor = Color.BLACK
    var annotationColor = Color.RED

    private val textPaint = Paint()
    private val furiganaPaint = Paint()
    private val linePaint = Paint()
    /**
     * Draws the red cross over a wrong user character.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.RED
        strokeWidth = DisplayUtils.getDp4().toFloat()
    }
    private val wordTextSize: Int
    private val descriptionTextSize: Int
    private val descriptionLargeTextSize: Int
    /**
     * Set by the question setter. drawLines divides by it, so drawing depends on a question having
     * been set.
     */
    private var textSize: Int = 0
    private var underlineOffset: Int = 0
    private var circleInset: Int = 0

    init {
        this.wordTextSize = resources.getDimensionPixelSize(TegakiResources.dimen.qk_kanji_kaki_question_type_word_textSize)
        this.descriptionTextSize = resources.getDimensionPixelSize(TegakiResources.dimen.qk_kanji_kaki_question_type_description_textSize)
        this.descriptionLargeTextSize = resources.getDimensionPixelSize(TegakiResources.dimen.qk_kanji_kaki_question_type_description_l_textSize)
        // 問題文用フォント
        AppServices.appInfo().challengeTextTypeFace?.also {
            textPaint.typeface = it
            furiganaPaint.typeface = it
        }
        linePaint.apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            // The stroke width is floored to whole pixels.
            strokeWidth = Math.floor(DisplayUtils.dpToPxFloat(1.33f).toDouble()).toFloat()
        }
    }

    override fun drawContent(canvas: Canvas) {
        val question = question ?: return
        if(question.imagePath.isNotBlank()) {
            // Descriptions of 5 characters or fewer get half the width and longer ones three
            // quarters. The image gets the rest minus a 20dp gap.
            val widthRatio: Double = if(question.description.length <= 5) 0.5 else 0.75
            val lineWidth: Int = (width * widthRatio).toInt()
            val lineMargin = DisplayUtils.dpToPx(20)
            val imageWidth = width - lineWidth - lineMargin
            // センタリング
            val endHeight = drawLines(canvas, imageWidth, 0, lineWidth, height)
            drawImage(canvas, lineMargin, 0, endHeight, height)
        } else {
            drawLines(canvas, 0, 0, width, height)
        }
    }

    fun drawLines(canvas: Canvas, offsetX: Int, offsetY: Int, width: Int, height: Int): Int {
        val question = question as? KanjiKakiQuestion ?: return 0
        val description = question.description
        // Characters per row. Example: width 1000 and textSize 100 give 10; a 23-character
        // description then makes 3 rows, and anaIchi 14 lands in row 1 at index 4.
        val maxLength: Int = width / textSize
        val rowCount: Int = ceil(description.length.toFloat() / maxLength.toFloat()).toFloat().toInt()
        val feedHeight = height / rowCount
        val targetRow: Int = question.anaIchi / maxLength
        val targetIndex = question.anaIchi % maxLength
        // -1 is kept as a marker meaning the furigana is centred over the whole line, not over a
        // character.
        val furiganaTargetIndex = if(question.furiganaLocation == -1) {
            -1
        } else {
            question.furiganaLocation % maxLength
        }
        val beginXs: MutableList<Int> = ArrayList(10)
        for(rowIndex in 0 until rowCount) {
            val feedY = feedHeight * rowIndex
            // A single row uses the description as is, skipping the substring.
            val line = if(rowCount == 1) {
                description
            } else {
                val start = rowIndex * maxLength
                val end = min(description.length, start + maxLength)
                description.substring(start, end)
            }
            val beginX = if(rowIndex == targetRow) {
                drawAnnotatedLine(canvas, line, question.furigana, targetIndex, question.answer, furiganaTargetIndex, question.furiganaLength, offsetX, feedY, width, feedHeight)
            } else {
                drawPlainLine(canvas, line, offsetX, feedY, width, feedHeight)
            }
            beginXs.add(beginX)
        }
        // Returns the smallest start x over all rows, or 0 when no row was drawn.
        return beginXs.minOrNull()?: 0
    }

    override var question: Question?
        get() = super.question
        set(value) {
            super.question = value
            // WORD types use the word size, DESCRIPTION the normal size, and any other or missing
            // type the large size.
            textSize = when(question?.quizCategory?.questionType) {
                QuestionType.WORD, QuestionType.WORD_DESCRIPTON -> wordTextSize
                QuestionType.DESCRIPTION -> descriptionTextSize
                else -> descriptionLargeTextSize
            }
            textSize = DisplayUtils.shrinkIfSmall(textSize)
            // Both scale with the final text size; for example 60 gives an underline offset of 10
            // and a circle inset of 6.
            underlineOffset = textSize / 6
            circleInset = textSize / 10
        }

    /**
     * Draws one row with the character at anaIchi (an index within this row) replaced. prefix +
     * answer + suffix is centred as a whole, and the row's start x is returned.
     */
    fun drawAnnotatedLine(canvas: Canvas, lineDescription: String, furigana: String, anaIchi: Int, answer: String, furiganaLocation: Int, furiganaLength: Int, offsetX: Int, offsetY: Int, width: Int, height: Int): Int {
        val hasFurigana = furigana.isNotBlank()
        textPaint.color = normalColor
        textPaint.textSize = textSize.toFloat()
        if(hasFurigana) {
            furiganaPaint.color = normalColor
            furiganaPaint.textSize = textSize.toFloat() / 2f
        }
        // 問題文の高さを取得
        val furiganaMetrics = TextMetrics(furiganaPaint, furigana)
        val lineMetrics = TextMetrics(textPaint, lineDescription)
        // Furigana height counts only when furigana exists, so space above the line is reserved
        // only then.
        val furiganaHeight: Int = if(hasFurigana) furiganaMetrics.ascent else 0
        val lineHeight = lineMetrics.ascent
        // 上側の余白
        val screenAboveHeight = height + furiganaHeight + lineHeight
        // The baseline comes from the row height plus the TextMetrics ascents, halved and shifted
        // by an eighth of the line ascent. Furigana sits one line ascent above that, adjusted by a
        // third of its own ascent.
        val baseLine = offsetY + screenAboveHeight / 2 - lineHeight / 8
        val furiganaBaseLine = baseLine - lineHeight + furiganaHeight / 3
        // X位置再取得
        val prefix = if (anaIchi > 0) {
            lineDescription.substring(0, anaIchi)
        } else {
            ""
        }
        // Empty when anaIchi is the last character of the row.
        val suffix = if (anaIchi < lineDescription.length - 1) {
            lineDescription.substring(anaIchi + 1, lineDescription.length)
        } else {
            ""
        }
        // Widths are measured with answer, so the gap keeps the answer's width whatever is shown
        // in it.
        val fullText = prefix + answer + suffix
        val prefixWidth = textPaint.measureText(prefix)
        val answerWidth = textPaint.measureText(answer)
        val suffixWidth = textPaint.measureText(suffix)
        val aw = prefixWidth + answerWidth + suffixWidth
        val beginX = offsetX + (width - aw) / 2
        val answerBeginX = beginX + prefixWidth
        val answerEndX = beginX + prefixWidth + answerWidth
        canvas.drawText(prefix, beginX, baseLine.toFloat(), textPaint)
        // ○チェック & 文字判定表示
        var hyoujiAnswer = answer
        linePaint.color = normalColor
        // Before reveal: no user character shows a circle. A user character is shown as is, and
        // gets a cross if it differs from answer.
        if (!isShowAnswer) {
            val character = character
            if (character == null) {
                hyoujiAnswer = "○"
            } else {
                hyoujiAnswer = character
                if (character != answer) {
                    // The cross spans the answer's width, from the furigana baseline down to the
                    // text baseline.
                    Path().also { crossPath ->
                        crossPath.moveTo(answerBeginX, furiganaBaseLine.toFloat())
                        crossPath.lineTo(answerEndX, baseLine.toFloat())
                        crossPath.moveTo(answerEndX, furiganaBaseLine.toFloat())
                        crossPath.lineTo(answerBeginX, baseLine.toFloat())
                        canvas.drawPath(crossPath, strokePaint)
                    }
                }
            }
        }
        // Any displayed text equal to "○" is drawn as a circle. Example: answerWidth 100 and
        // circleInset 6 give radius 44, centred in the gap.
        if (hyoujiAnswer == "○") {
            val circleCenterX = answerWidth.toFloat() / 2f
            val circleRadius = (answerWidth / 2 - circleInset).toInt()
            val circleCenterYDelta = (lineHeight - circleRadius).toFloat() / 2f
            canvas.drawCircle(answerBeginX + circleCenterX, baseLine - circleCenterYDelta, circleRadius.toFloat(), linePaint)
        } else {
            // Only the revealed answer uses annotationColor; a user character keeps normalColor.
            if (isShowAnswer)
                textPaint.color = annotationColor
            else
                textPaint.color = normalColor
            canvas.drawText(hyoujiAnswer, answerBeginX, baseLine.toFloat(), textPaint)
        }
        textPaint.color = normalColor
        furiganaPaint.color = normalColor
        // furiganaLocation: 0 is first
        if (hasFurigana) {
            // Furigana goes over the gap when it covers just that one character, over the whole
            // row for location -1, and otherwise over its span.
            if (furiganaLocation == anaIchi && furiganaLength == 1) {
                canvas.drawText(furigana, answerBeginX + (answerWidth - furiganaMetrics.width).toFloat() / 2f, furiganaBaseLine.toFloat(), furiganaPaint)
            } else if (furiganaLocation == -1) {
                canvas.drawText(furigana, offsetX + (width - furiganaMetrics.width).toFloat() / 2f, furiganaBaseLine.toFloat(), furiganaPaint)
            } else {
                val textLength = fullText.length
                // Uses the average character width. Example: aw 600 over 6 characters gives 100,
                // so location 2 with length 2 centres the furigana across x from beginX + 200 to
                // beginX + 400.
                val oneLength = aw / textLength
                canvas.drawText(furigana, beginX + oneLength * furiganaLocation + (oneLength * furiganaLength - furiganaMetrics.width).toFloat() / 2f, furiganaBaseLine.toFloat(), furiganaPaint)
            }
        }
        // The suffix starts right after the answer's measured width.
        if (anaIchi < fullText.length - 1) {
            canvas.drawText(suffix, answerEndX, baseLine.toFloat(), textPaint)
        }
        // アンダーライン
        linePaint.color = annotationColor
        // The underline covers only the gap, offset below the baseline by textSize / 6.
        canvas.drawLine(answerBeginX.toFloat(), (baseLine + underlineOffset).toFloat(), answerEndX.toFloat(), (baseLine + underlineOffset).toFloat(), linePaint)
        return beginX.toInt()
    }

    /**
     * Centres one row horizontally with the same baseline rule as drawAnnotatedLine, minus
     * furigana, and returns its start x.
     */
    fun drawPlainLine(canvas: Canvas, description: String, xOffset: Int, yOffset: Int, width: Int, height: Int): Int {
        textPaint.color = normalColor
        textPaint.textSize = textSize.toFloat()
        val textMetrics = TextMetrics(textPaint, description)
        // 上側の余白
        val screenAboveHeight = height + textMetrics.ascent
        val baseLine = yOffset + screenAboveHeight / 2 - textMetrics.ascent / 8
        val textWidth = textPaint.measureText(description)
        val beginX = xOffset + (width - textWidth) / 2
        canvas.drawText(description, beginX, baseLine.toFloat(), textPaint)
        return beginX.toInt()
    }

    /**
     * The user's written character; null shows the circle placeholder. Each change redraws the
     * view.
     */
    var character: String? = null
        set(value) {
            field = value
            invalidate() // Viewを再描画
        }
}
