/*
 * Declares an ad cell for an AppHouseAd that forwards every argument to HouseAdCellViewModel, with
 * its fourth argument always fixed to false.
 */
package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class AppHouseAdViewModel(context: Context, quizCategory: QuizCategory, appHouseAd: AppHouseAd, clickLocker: ClickLocker) : HouseAdCellViewModel(context, quizCategory, appHouseAd, false, clickLocker)
