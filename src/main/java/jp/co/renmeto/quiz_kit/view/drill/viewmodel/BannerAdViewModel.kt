package jp.co.renmeto.quiz_kit.view.drill.viewmodel

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * バナー広告セルViewModel
 */
class BannerAdViewModel (activity: Activity,
                         quizCategory: QuizCategory,
                         adView: View,
                         clickLocker: ClickLocker
                         ) : AdCellViewModel(activity, quizCategory, adView, clickLocker)
