/*
 * Image button that draws the share icon as its background and sets a localized content
 * description for accessibility; it can be created from code or from XML layouts.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

class QuestionShareImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.qk_icon_share)
        contentDescription = context.getString(R.string.qk_share_menu_others)
    }
}
