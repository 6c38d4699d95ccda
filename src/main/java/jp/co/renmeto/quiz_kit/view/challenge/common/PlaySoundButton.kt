/*
 * Button that plays a question's sound clip and is visible only while a clip path is set. The
 * three setQuestionFor methods pick the description, extra description or result path, and all of
 * them go through setSoundPath, which stores the path and toggles visibility. A click plays the
 * raw resource named by that path. When isPlaySoundOneTime is set, the click also hides the button
 * after that first play.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

class PlaySoundButton @JvmOverloads constructor(context:Context, attrs:AttributeSet? = null, defStyle:Int = 0):AppCompatButton(context, attrs, defStyle)
{
    private var soundPath:String  = ""

    /**
     * Read only at click time, so changing it affects later clicks only.
     */
    var isPlaySoundOneTime = false

    private fun disablePlaySoundButtonIfPlaySoundOneTime()
    {
        if (!isPlaySoundOneTime) return
        this.visibility = View.GONE
    }

    private fun setSoundPath(value:String)
    {
        this.soundPath = value
        // An empty path, which a null question also produces, hides the button.
        this.visibility = if(value.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setQuestionForDescription(question:Question?)
    {
        this.setSoundPath(question?.soundPath ?: "")
    }

    fun setQuestionForExtraDescription(question:Question?)
    {
        this.setSoundPath(question?.extraSoundPath ?: "")
    }

    fun setQuestionForQuestionResult(question:Question?)
    {
        // For results, the question's own sound is used when hasSound is true, and its answer
        // sound otherwise. A null question gives an empty path.
        val value = if (question != null && question.hasSound) question.soundPath else question?.answerSoundPath
        this.setSoundPath(value ?: "")
    }

    init
    {
        this.setOnClickListener {
            // Blank or whitespace-only paths play nothing and leave visibility unchanged.
            if (soundPath.isBlank())
            {
                return@setOnClickListener
            }
            // The stored path is turned into a raw resource id before playing.
            GR.i().play(context, DisplayUtils.getRawId(context, soundPath))
            disablePlaySoundButtonIfPlaySoundOneTime()
        }
    }
}
