/*
 * IDService that does no work: init and fetchRemote are empty, and isCallFetchRemote is fixed at
 * false.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.QuizApplication

class NullIDService : IDService {

    override val isCallFetchRemote: Boolean
        get() = false

    override fun init(application: QuizApplication, context: Context) {
    }

    override suspend fun fetchRemote(context: Context) {
    }
}
