/*
 * Represents a SubjectGroup cell whose drawing is delegated to an injected renderer. A tap plays
 * the select sound and opens the injected activity class with the group placed in the intent
 * extras.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.quiz.intent.SubjectGroupExtras
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

class SubjectGroupViewModel(
    override val model: SubjectGroup,
    private val cellRenderer: QKViewModelCellRenderer,
    private val studySubjectActivityClass: Class<*>,
    clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker) {

    /**
     * Returns the same renderer on every access, unlike view models that build a new one in the
     * getter.
     */
    override val renderer: QKViewModelCellRenderer
        get() = cellRenderer

    override fun performAction(activity: FragmentActivity) {
        GR.shared.oggSoundPlayer.play(AppServices.studyConfig().selectStudyObjectResID())
        // The target screen comes from the caller, so this model does not fix which activity shows
        // the group.
        activity.startActivity(Intent(activity, studySubjectActivityClass).apply {
            SubjectGroupExtras.putSubjectGroup(this, model)
        })
    }
}
