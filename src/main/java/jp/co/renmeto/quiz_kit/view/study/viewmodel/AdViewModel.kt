/*
 * Cell view model that shows an already created ad view as a list cell, backed by a placeholder
 * study object. A tap only releases the click locker.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.drill.viewmodel.AdCellViewModel
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * 学習画面にて、広告のViewをそのままセルとして表示するためのViewModel
 */
abstract class AdViewModel(
    activity: Activity,
    private val adView: View,
    clickLocker: ClickLocker
) : StudyObjectViewModel(clickLocker) {

    override val model: StudyObject
        get() = VirtualStudyObject.virtualStudyObject

    override val renderer: QKViewModelCellRenderer
        get() = AdCellViewModel.AdCellRenderer(adView)

    /**
     * The adapter locks before calling this, so unlocking at once keeps the other cells tappable.
     */
    override fun performAction(activity: FragmentActivity) = clickLocker.unlock()
}
