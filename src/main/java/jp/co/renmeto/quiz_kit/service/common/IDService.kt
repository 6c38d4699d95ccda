/*
 * Declares an ID service that is set up with the application and a context, and exposes a
 * suspending remote fetch plus the isCallFetchRemote flag.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

interface IDService {

    val isCallFetchRemote: Boolean

    fun init(application: QuizApplication, context: Context)
    suspend fun fetchRemote(context: Context)
}
