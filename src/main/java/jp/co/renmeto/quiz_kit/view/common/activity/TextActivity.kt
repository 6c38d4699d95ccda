/*
 * Shows a title, a text body and an optional image, all taken from intent extras, with a banner
 * and no background music.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R

class TextActivity : CommonActivity() {
    override val pageName = "text"
    override val screenNameParam: String = ""
    override var isPlayMusic = false
    override val layoutResID: Int get() = R.layout.qk_text

    override fun hasBanner(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null intent, the layout keeps its default title and text.
        val intent = intent ?: return

        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
        findViewById<TextView>(R.id.qk_text_text).text = intent.getStringExtra("jp.co.renmeto.quiz_kit.text")

        // -1 marks a missing image extra. The image view is made visible only when a real resource
        // id arrives.
        val imageId = intent.getIntExtra("jp.co.renmeto.quiz_kit.image_id", -1)
        if (imageId != -1) {
            findViewById<ImageView>(R.id.qk_text_image).run {
                visibility = View.VISIBLE
                setImageResource(imageId)
            }
        }
    }

    /**
     * Left empty because all content is filled in onCreate from the intent.
     */
    override fun setObjectsOnCreate() {}
}
