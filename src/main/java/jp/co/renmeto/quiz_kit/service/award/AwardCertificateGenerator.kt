/*
 * Renders an award certificate as a 750x1334 ARGB_8888 bitmap, painting the background image, then
 * the target name with the app icon, then the title, then three message lines, all taken from
 * AwardCertificateInfo. generate creates the bitmap and canvas once, runs the draw steps in that
 * order so each later layer is painted over the earlier ones, and caches the result. share scales
 * the cached image to 375x667. The private draw helpers do nothing while shareCanvas is null, so
 * they only take effect inside generate.
 */
package jp.co.renmeto.quiz_kit.service.award

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificateInfo
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature

/**
 * 表彰状画像生成
 *
 * @param context コンテキスト
 * @param info CertificateData
 */
class AwardCertificateGenerator(
        private val context: Context,
        private val info: AwardCertificateInfo
) {
    /**
     * Canvas size in pixels; every coordinate passed to the draw helpers is in this space.
     */
    companion object {
        private const val AWARD_WIDTH = 750
        private const val AWARD_HEIGHT = 1334
    }

    // 生成した表彰状
    private var shareBitmap: Bitmap? = null
    // 表彰状のキャンバス
    private var shareCanvas: Canvas? = null


    /**
     * 背景画像の書き込み
     */
    private fun drawBackground() {
        shareCanvas?.let {
            val options = BitmapFactory.Options()
            options.inMutable = true
            val origin = BitmapFactory.decodeResource(context.resources, info.imageResId)
            // The decoded image is stretched to the full canvas without keeping its aspect ratio,
            // then drawn at the origin so it covers the whole certificate.
            val image = Bitmap.createScaledBitmap(origin, AWARD_WIDTH, AWARD_HEIGHT, false)
            val paint = Paint().apply {
                isAntiAlias = true
            }
            it.drawBitmap(image, 0F, 0F, paint)
        }
    }

    /**
     * アイコン画像の書き込み
     */
    private fun drawIcon(resId: Int, size: Int, x: Float, y: Float) {
        shareCanvas?.let {
            val origin = BitmapFactory.decodeResource(context.resources, resId)
            val image = Bitmap.createScaledBitmap(origin, size, size, false)
            val paint = Paint().apply {
                isAntiAlias = true
                textSize = size.toFloat()
            }
            // The icon is raised by the descent of a font whose size equals the icon size, so y
            // works like a text position rather than the icon's exact top edge.
            it.drawBitmap(image, x, y - paint.fontMetrics.descent, paint)
        }
    }

    /**
     * 文字の書き込み
     */
    private fun drawText(text: String, textSize: Int, targetAxis: Float, customX: Float? = null) {
        shareCanvas?.let {
            // The white paint draws sixteen copies offset by up to 4 px around the point to form
            // the outline, and the black paint draws once, last, at the exact point so the fill
            // sits on top.
            val textForeground = Paint().apply {
                isAntiAlias = true
                color = Color.WHITE
                setTextSize(textSize.toFloat())
            }
            val textBackground = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                setTextSize(textSize.toFloat())
            }
            val textWidth = textForeground.measureText(text)

            // Centres horizontally unless customX is given; for example, a 300 px wide text gives
            // x = 0.5 * (750 - 300) = 225.
            val targetX = customX ?: (0.5f * (AWARD_WIDTH - textWidth))
            // Font ascent is negative, so subtracting it moves the baseline down and makes
            // targetAxis roughly the top of the text rather than its baseline.
            val targetY = targetAxis - textBackground.fontMetrics.ascent

            // フォント(縁取り)
            it.drawText(text, targetX - 4, targetY, textForeground)
            it.drawText(text, targetX + 4, targetY, textForeground)
            it.drawText(text, targetX, targetY - 4, textForeground)
            it.drawText(text, targetX, targetY + 4, textForeground)
            it.drawText(text, targetX - 2, targetY - 2, textForeground)
            it.drawText(text, targetX + 2, targetY + 2, textForeground)
            it.drawText(text, targetX + 2, targetY - 2, textForeground)
            it.drawText(text, targetX - 2, targetY + 2, textForeground)
            it.drawText(text, targetX - 1, targetY - 3, textForeground)
            it.drawText(text, targetX - 3, targetY - 1, textForeground)
            it.drawText(text, targetX + 1, targetY + 3, textForeground)
            it.drawText(text, targetX + 3, targetY + 1, textForeground)
            it.drawText(text, targetX + 1, targetY - 3, textForeground)
            it.drawText(text, targetX + 3, targetY - 1, textForeground)
            it.drawText(text, targetX - 1, targetY + 3, textForeground)
            it.drawText(text, targetX - 3, targetY + 1, textForeground)

            // フォント(前景)
            it.drawText(text, targetX, targetY, textBackground)
        }
    }

    /**
     * タイトル文字の書き込み
     */
    private fun drawTitle() {
        val text = info.title(context)
        // Titles over 13 characters are split at length / 2 into two lines at 452 and 510, so a
        // 15-character title gives 7 characters on top and 8 below; when the English locale is
        // enabled the title stays on one line at 475 whatever its length.
        if( text.length > 13 && !LocaleEnFeature.enabled(context) ) {
            val textTop = text.subSequence(0, text.length / 2).toString()
            val textBottom = text.subSequence(text.length / 2, text.length).toString()
            drawText(textTop, 54, 452f)
            drawText(textBottom, 54, 510f)
        }
        else {
            drawText(text, 54, 475f)
        }
    }

    /**
     * メッセージの書き込み
     */
    private fun drawMessage() {
        // Three lines of size 48 spaced 60 px apart, each centred.
        drawText(info.messageTop(context), 48, 660f)
        drawText(info.messageMiddle(context), 48, 720f)
        drawText(info.messageBottom(context), 48, 780f)
    }

    /**
     * 対象名の書き込み
     */
    private fun drawTargetName() {
        val targetName = info.targetName(context)
        val targetSubName = info.targetSubName(context)

        val textPaint = Paint().apply {
            textSize = 36f
        }
        // The centre is measured for the name alone at size 36, which matches the size drawText
        // uses, then split around it. gap = 70 * 0.6 = 42, so the name starts at centerX + 42, and
        // the 70 px icon spans centerX - 42 to centerX + 28, leaving 14 px between icon and name.
        val centerX = 0.5f * (AWARD_WIDTH - textPaint.measureText(targetName))
        val gap = 70f * 0.60f

        // 名前
        drawText(targetName, 36, 370f, centerX + gap)

        // 名前付アプリアイコン
        drawIcon(R.drawable.award_certificate_app_icon, 70, centerX - gap, 370f)

        // サブ名前
        if (targetSubName.isNotBlank()) {
            // A blank sub name skips this line entirely; otherwise it is centred at 415.
            drawText(targetSubName, 36, 415f)
        }
    }

    /**
     * 表彰状の生成
     */
    fun generate(): Bitmap {
        // The null check makes generation run once per instance; later calls return the same
        // bitmap without redrawing.
        if (shareBitmap == null) {
            val bitmap = Bitmap.createBitmap(AWARD_WIDTH, AWARD_HEIGHT, Bitmap.Config.ARGB_8888)
            shareCanvas = Canvas(bitmap)
            shareBitmap = bitmap

            // Order matters: the background must come first or it would paint over the text.
            drawBackground()    // 背景の生成
            drawTargetName()    // 対象名の生成
            drawTitle()         // タイトルの生成
            drawMessage()       // メッセージの生成
        }
        return shareBitmap!!
    }

    /**
     * 共有用の表彰状の取得
     *
     * @return 表彰状
     */
    val share: Bitmap
        get() = Bitmap.createScaledBitmap(generate(), 375, 667, false)
}
