package jp.co.renmeto.quiz_kit.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcPage
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import launcher.ActivityLauncher
import app.resource.AppUtils
import services.AppServices

@Suppress("DEPRECATION")
object DisplayUtils {

    /**
     * Reading screenType1 before setScreenType or initScreenMetrics has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var SCREEN_TYPE: ScreenType

    // Whether the display density is 1.33.
    private var isDensity133 = false
    private var smallScreen = false

    private var shortSidePx = 0
    private var longSidePx = 0
    private var shortSideDp = 0
    private var longSideDp = 0

    // Some dp sizes pre-calculated in pixels.
    private var dp1 = 0
    private var dp2 = 0
    private var dp3 = 0
    private var dp4 = 0
    private var dp6 = 0
    private var dp8 = 0
    private var dp10 = 0
    private var dp12 = 0
    private var dp20 = 0

    private var paddingExtraSmall = 0
    private var paddingSmall = 0
    private var paddingMedium = 0
    private var paddingLarge = 0

    var widthScale = 1f
        private set

    var heightScale = 1f
        private set

    // Density scale multiplier of the device; 1.0 represents the mdpi screen scale.
    var density = 1f
        private set
    private var widthPixelScale = 1f
    private var heightPixelScale = 1f

    private var materialMargin = 0

    // 360x540 design rectangle
    val designRect: Rect
        get() = makeRect(0, 0, 360, 540)

    val screenType1: ScreenType
        get() = SCREEN_TYPE

    fun setScreenType(screenType: ScreenType) {
        SCREEN_TYPE = screenType
    }

    /**
     * Determine the layout configuration defaults for a device at runtime.
     */
    fun initScreenMetrics(context: Context) {
        // The string's value is mapped through fromTypeName, and values that match no type give
        // NORMAL.
        setScreenType(ScreenType.fromTypeName(context.getString(R.string.qk_values_distribution_check_string_with_h700dp)))

        val metrics = context.resources.displayMetrics
        val density = metrics.density
        // Truncation means any density from 1.33 up to just below 1.34 counts.
        isDensity133 = (density * 100).toInt() == 133
        this.density = density
        // Sides come from min/max rather than width/height, so the values and scales stay the same
        // after rotation.
        shortSidePx = min(metrics.widthPixels, metrics.heightPixels)
        shortSideDp = (shortSidePx / this.density).toInt()
        longSidePx = max(metrics.widthPixels, metrics.heightPixels)
        longSideDp = (longSidePx / this.density).toInt()
        // The design base is 320x640 dp. For example, 1080x1920 px at density 3 gives 360x640 dp,
        // so widthScale is 1.125 and heightScale is 1.0.
        widthScale = (shortSidePx / this.density) / 320
        heightScale = (longSidePx / this.density) / 640
        // This folds density into the scale: 1.125 * 3 = 3.375, so scaleWidthPx(100) returns 337.
        widthPixelScale = widthScale * this.density
        heightPixelScale = heightScale * this.density

        smallScreen = shortSideDp <= 320 || ActivityLauncher.isSmallScreen(context)

        // pre-calculate dp sizes
        dp1 = dpToPx(1)
        dp2 = dpToPx(2)
        dp3 = dpToPx(3)
        dp4 = dpToPx(4)
        dp6 = dpToPx(6)
        dp8 = dpToPx(8)
        dp10 = dpToPx(10)
        dp12 = dpToPx(12)
        dp20 = dpToPx(20)

        paddingExtraSmall = context.resources.getDimensionPixelSize(R.dimen.qk_padding_ss)
        paddingSmall = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        paddingMedium = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        paddingLarge = context.resources.getDimensionPixelSize(R.dimen.qk_padding_l)

        materialMargin = context.resources.getDimensionPixelSize(R.dimen.qk_material_margin)
    }

    // Shorter and longer side of the display in pixels.
    fun getShortSide(): Int = shortSidePx
    fun getLongSide(): Int = longSidePx

    // return id of resource string (assuming it will always exist).
    fun getStringId(context: Context, fieldName: String): Int = getResourceId(context, "string", fieldName, 0)
    fun getColorId(context: Context, fieldName: String): Int = getResourceId(context, "color", fieldName, 0)
    fun getDrawableId(context: Context, fieldName: String): Int = getResourceId(context, "drawable", fieldName, 0)
    /**
     * This returns 0 for a missing drawable, whereas getDrawableId throws.
     */
    fun findDrawableId(context: Context, fieldName: String): Int = context.resources.getIdentifier(AppUtils.removeExtension(fieldName), "drawable", context.packageName)

    // return id of drawable resource (returning default if it is not found).
    fun getDrawableIdOrDefault(context: Context, fieldName: String, defaultId: Int): Int = getResourceId(context, "drawable", fieldName, defaultId)

    /**
     * Only these opening tags switch to HTML. Text containing any other tag is shown literally.
     */
    fun containsHtmlTags(string: String) = string.contains("<u>") || string.contains("<font") || string.contains("<b>") || string.contains("<sup>") || string.contains("<i>") || string.contains("<small>") || string.contains("<big>")
    fun getRawId(context: Context, fieldName: String): Int = getResourceId(context, "raw", fieldName, 0)
    fun hasRawResource(context: Context, fieldName: String): Boolean = context.resources.getIdentifier(AppUtils.removeExtension(fieldName), "raw", context.packageName) != 0
    fun setTextMaybeHtml(textView: TextView, text: String) {
        if (AppServices.appInfo().appHTMLEnabled) {
            setHtmlText(textView, text)
        } else {
            textView.text = text
        }
    }

    fun applyAppTypeface(textView: TextView) {
        val typeface = AppServices.appInfo().appTypeFace
        if (typeface != null) {
            if (textView.typeface != null) {
                textView.setTypeface(typeface, textView.typeface.style)
            } else {
                textView.setTypeface(typeface)
            }
        }
    }

    fun applyAppTypefaceStyle(textView: TextView, style: Int) {
        val typeface = AppServices.appInfo().appTypeFace
        if (typeface != null) {
            textView.setTypeface(typeface, style)
        }
    }

    // Sets the text as HTML with line breaks turned into <br /> when it contains HTML tags.
    fun setHtmlText(textView: TextView, text: String) {
        if (containsHtmlTags(text)) {
            // CRLF is matched before LF, so a CRLF pair becomes a single <br />. Without this,
            // HTML rendering would collapse the line breaks.
            textView.text = HtmlMcPage.fromHtml(text.replace("\\r\\n|\\n".toRegex(), "<br />"))
        } else {
            textView.text = text
        }
    }

    // Make a Rect from its position and size.
    fun makeRect(x: Int, y: Int, w: Int, h: Int): Rect = Rect(x, y, x + w, y + h)

    // Convert pixels to dp.
    fun pxToDp(px: Int): Int = (px / density).toInt()

    // If running on a small screen we want to tweak sizes and position.
    fun shrinkIfSmall(coordinate: Int): Int = if (smallScreen) coordinate * 4 / 5 else coordinate

    fun isSmallScreen(): Boolean = smallScreen

    // Get Ceiling of the scaled dp value
    fun dpToPxCeil(dp: Int): Int = ceil((dp * density).toDouble()).toInt()

    fun dpToPxFloat(dp: Float): Float = dp * density
    fun dpToPx(dp: Int): Int = (dp * density).toInt()

    // Return a scaled width coordinate adjusted for the width of the device in pixels with respect to the design scale.
    // Horizontal.
    fun scaleWidthPx(x: Int): Int = (x * widthPixelScale).toInt()

    // Return a scaled height coordinate adjusted for the height of the device in pixels with respect to the design scale.
    // Vertical.
    fun scaleHeightPx(y: Int): Int = (y * heightPixelScale).toInt()

    // Return a scaled width coordinate in design pixels adjusted for the device.
    // Horizontal.
    fun scaleWidthRatio(x: Int): Int = (x * widthScale).toInt()

    fun decodeBitmap(context: Context, rPicId: Int) = BitmapFactory.decodeResource(context.resources, rPicId)

    fun drawBitmapFit(canvas: Canvas, image: Bitmap, to: Rect) {
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        var ratio = to.width().toDouble() / image.width
        // The smaller of the two ratios wins, so the whole image fits. A 200x100 image in a
        // 100x100 rect becomes 100x50 with top offset 25.
        if (ratio >= (to.height().toDouble() / image.height)) {
            ratio = to.height().toDouble() / image.height
        }
        val from = Rect(0, 0, image.width, image.height)
        val scaledWidth = (ratio * image.width).toInt()
        val scaledHeight = (ratio * image.height).toInt()
        val left = to.left + (to.width() - scaledWidth) / 2
        val top = to.top + (to.height() - scaledHeight) / 2
        val scaledRect = Rect(left, top, left + scaledWidth, top + scaledHeight)
        canvas.drawBitmap(image, from, scaledRect, mPaint)
    }

    fun drawText(canvas: Canvas, text: String, rect: Rect, mPaint: Paint) {
        drawTextWrapped(canvas, text, rect, mPaint, 1)
    }

    /**
     * Draw text centered in a rectangle; when it is too wide and wrapLines > 1 it is split at the first space into two lines.
     */
    fun drawTextWrapped(canvas: Canvas, text: String, rect: Rect, mPaint: Paint, wrapLines: Int) {
        // Blank text draws nothing, even when wrapping is requested.
        if (text.isBlank()) return
        val fontMetrics = mPaint.fontMetrics
        val textWidth = mPaint.measureText(text)
        if (textWidth > rect.width() && wrapLines > 1) {
            // Only the first space splits, and each half is drawn through drawText with one line,
            // so a half that is still too wide overflows. Text with no space is drawn on one
            // overflowing line.
            val tokens = text.split(" ".toRegex(), 2).toTypedArray()
            if (tokens.size == 2) {
                drawText(canvas, tokens[0], Rect(rect.left, rect.top, rect.right, rect.top + rect.height() / 2), mPaint)
                drawText(canvas, tokens[1], Rect(rect.left, rect.top + rect.height() / 2, rect.right, rect.bottom), mPaint)
                return
            }
        }
        // Ascent and top are negative, so subtracting this font-metric average moves the baseline
        // below centerY and the glyphs sit visually centred in rect.
        canvas.drawText(text,
                rect.centerX() - textWidth / 2,
                rect.centerY() - .95f * (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) / 4,
                mPaint)
    }

    fun getDp2(): Int = dp2
    fun getDp3(): Int = dp3
    fun getDp4(): Int = dp4
    fun getDp8(): Int = dp8
    fun getDp10(): Int = dp10
    fun getWidthPixelScale() : Float = widthPixelScale
    fun getHeightPixelScale() : Float = heightPixelScale

    // 汎用的に Resource ID を引っ張ってくるメソッド
    private fun getResourceId(context: Context, defType: String, name: String, defaultId: Int): Int {
        val id = context.resources.getIdentifier(AppUtils.removeExtension(name), defType, context.packageName)
        return if (id != 0) {
            id
        } else {
            if (defaultId == 0) {
                throw Resources.NotFoundException(String.format("resource of (%s)/(%s) in %s is not found ", defType, name, context.packageName))
            } else {
                defaultId
            }
        }
    }
}
