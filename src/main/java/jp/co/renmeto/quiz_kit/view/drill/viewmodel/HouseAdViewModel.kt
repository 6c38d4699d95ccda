package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.content.Context
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * 自社アプリ広告セルViewModel
 */
class HouseAdViewModel( context: Context,
                        quizCategory: QuizCategory,
                        appHouseAd: AppHouseAd,
                        clickLocker: ClickLocker
                        ) : HouseAdCellViewModel(context, quizCategory, appHouseAd, true, clickLocker)
