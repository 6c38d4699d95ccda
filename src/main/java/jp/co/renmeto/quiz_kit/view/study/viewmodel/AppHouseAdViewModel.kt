/*
 * Builds a house-ad cell view model: unless a renderer is passed, it makes a
 * StudyObjectCellRenderer2 from the layout, the ad's getTitle(true) text and its banner resource,
 * then passes everything to AbstractHouseAdViewModel with the flag true.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Context
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class AppHouseAdViewModel(
    context: Context,
    model: StudyObject,
    appHouseAd: AppHouseAd,
    layoutResID: Int,
    clickLocker: ClickLocker, cellRenderer: StudyObjectCellRenderer2 = StudyObjectCellRenderer2(
        layoutResID,
        appHouseAd.getTitle(true),
        appHouseAd.bannerResourceId
    )
) : AbstractHouseAdViewModel(context, model, appHouseAd, true , clickLocker, cellRenderer)
