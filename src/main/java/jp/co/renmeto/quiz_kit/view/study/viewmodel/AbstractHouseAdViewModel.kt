/*
 * Base for house-ad cells in the study list. It fixes a placement string at construction and
 * builds the impression path from it. On a tap it logs the click, plays the select sound and asks
 * the ad to promote itself.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import services.AppServices

abstract class AbstractHouseAdViewModel(context: Context, model: StudyObject, private val appHouseAd: AppHouseAd, isTopPage: Boolean, clickLocker: ClickLocker, private val cellRenderer: StudyObjectCellRenderer2): StudyObjectViewModel(clickLocker) {

    private val studyObject: StudyObject = model
    private val placement = if (isTopPage) "study/top" else "study/bottom"
    /**
     * For a non-top page and an impId of "x", this is "study/bottom/x".
     */
    private val impressionPath = placement + "/" + appHouseAd.impId
    fun getImpressionPath() = impressionPath

    override val renderer: QKViewModelCellRenderer get() = cellRenderer

    override fun performAction(activity: FragmentActivity) {
        AppServices.apply {
            accessAnalysisTracker().trackEvent(activity, "house_ad", placement + "/" + appHouseAd.clickId)
            GR.shared.oggSoundPlayer.play(studyConfig().selectStudyObjectResID())
            // The click lock is released only when promote returns false. When promote returns
            // true, the lock stays on.
            if (!appHouseAd.promote(activity)) {
                clickLocker.unlock()
            }
        }
    }

    override val model: StudyObject get() {
        return studyObject
    }
}
