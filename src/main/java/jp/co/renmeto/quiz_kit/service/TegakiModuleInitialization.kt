/*
 * Implements ModuleInitialization by handing the application to TegakiRecognizer.init, so the
 * recognizer is set up whenever this module's initialization runs.
 */
package jp.co.renmeto.quiz_kit.service

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.service.common.ModuleInitialization
import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognizer

class TegakiModuleInitialization : ModuleInitialization {
    override fun init(application: QuizApplication) {
        // 手書き認識初期化
        TegakiRecognizer.init(application)
    }
}
