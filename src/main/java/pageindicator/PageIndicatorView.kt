/*
 * Draws one dot per ViewPager page in onDraw. setViewPager moves the page-change listener to the
 * new pager, and a page selection or a colour setter calls invalidate so the dot colours follow
 * the current item.
 */
package pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager のページ数だけ点を並べ、今のページの点を別の色で描く
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private var colorNormal = Color.LTGRAY
    private var colorCurrent = Color.DKGRAY
    private var viewPager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            invalidate()
        }
    }

    fun setColorNormalDefault(color: Int) {
        colorNormal = color
        invalidate()
    }

    fun setColorCurrentDefault(color: Int) {
        colorCurrent = color
        invalidate()
    }

    fun setViewPager(pager: ViewPager) {
        // Detaching from the old pager stops it from redrawing this view.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageChangeListener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        // A pager with no adapter, no pages or one page draws nothing.
        if (count <= 1) {
            return
        }
        val radius = height / 4f
        val step = radius * 4
        // The radius is a quarter of the height and step equals the height, and the row of dots is
        // centred. For example, width 300, height 20 and 3 pages give radius 5 and dots at x 130,
        // 150 and 170, y 10.
        val startX = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) colorCurrent else colorNormal
            canvas.drawCircle(startX + step * i, height / 2f, radius, paint)
        }
    }
}
