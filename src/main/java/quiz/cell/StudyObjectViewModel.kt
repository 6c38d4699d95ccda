/*
 * Cell view model for a study object. It returns the renderer and object it was given, and on a
 * tap it plays a sound and opens the given activity class for that object.
 */
package quiz.cell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import services.AppServices

class StudyObjectViewModel(
    private val studyObject: StudyObject,
    private val cellRenderer: QKViewModelCellRenderer,
    private val studyActivityClass: Class<*>,
    clickLocker: ClickLocker
) : BaseCellViewModel(clickLocker, false, 0) {

    override val renderer: QKViewModelCellRenderer get() {
        return cellRenderer
    }

    override val model: StudyObject
        get() = studyObject

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        val intent = Intent(activity, studyActivityClass)
        // The object's id is sent under the extra name the object itself supplies, so the opened
        // activity can tell which object was picked.
        intent.putExtra(studyObject.intentSerialIDName, studyObject.id)
        activity.startActivity(intent)
    }
}
