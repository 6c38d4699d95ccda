/*
 * House-ad cell for the bottom placement, because isTopPage is always false. Unless a renderer is
 * passed in, one is built from the layout, the ad's getTitle(true) and its banner resource.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Context
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class HouseAdViewModel(
    context: Context,
    model: StudyObject,
    appHouseAd: AppHouseAd,
    @LayoutRes layoutResID: Int,
    clickLocker: ClickLocker,
    cellRenderer: StudyObjectCellRenderer2 =  StudyObjectCellRenderer2(layoutResID, appHouseAd.getTitle(true), appHouseAd.bannerResourceId)
): AbstractHouseAdViewModel(context, model, appHouseAd, false, clickLocker, cellRenderer)
