/*
 * Single-method hook for setting up one module with the QuizApplication;
 * TegakiModuleInitialization implements it.
 */
package jp.co.renmeto.quiz_kit.service.common

import jp.co.renmeto.quiz_kit.QuizApplication

interface ModuleInitialization {
    fun init(application: QuizApplication)
}
