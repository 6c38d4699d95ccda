/*
 * Fills an existing layout's text and image views from a text and a drawable path. Whichever is
 * empty is hidden, and the height is split between the two with LinearLayout weights.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.util.DisplayUtils

/**
 * 文章と画像を並べて表示する ViewHolder
 */
open class TextImageViewHolder(val view: ViewGroup, textViewId: Int, imageViewId: Int) {

    val textView: TextView = view.findViewById(textViewId)
    val imageView: ImageView = view.findViewById(imageViewId)

    /** 文章と画像の両方がある時に文章へ割り当てる高さの割合 */
    var textQuota: Float = 0.5f

    /**
     * 内容を設定する。文章か画像が空ならその View は隠す
     */
    open fun setContent(text: String, imagePath: String) {
        DisplayUtils.setTextMaybeHtml(textView, text)
        textView.visibility = if (text.isBlank()) View.GONE else View.VISIBLE

        val imageID = if (imagePath.isBlank()) 0 else DisplayUtils.findDrawableId(view.context, imagePath)
        if (imageID != 0) {
            imageView.setImageResource(imageID)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
        }

        // Weights change only when the views' params are LinearLayout ones. With textQuota 0.3 and
        // both shown, the text gets 0.3 and the image 0.7; a lone view gets 1. textQuota is read
        // only here, so set it before setContent.
        val bothShown = textView.visibility == View.VISIBLE && imageView.visibility == View.VISIBLE
        (textView.layoutParams as? LinearLayout.LayoutParams)?.weight = if (bothShown) textQuota else 1f
        (imageView.layoutParams as? LinearLayout.LayoutParams)?.weight = if (bothShown) 1f - textQuota else 1f
        // Changing the weight on existing params does not trigger a relayout by itself.
        view.requestLayout()
    }
}
