/*
 * Implements AccessAnalysisTracker with every method left empty, so page, screen, event, content,
 * log and handwriting-recognition tracking calls all return at once and record nothing. Arguments
 * are never read, no state is kept, and init does not need to run before the other calls.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

class NullAccessAnalysisTracker : AccessAnalysisTracker {

    override fun trackPage(context: Context, pageName: String, param: String) {
    }

    override fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer) {
    }

    override fun init(context: Context) {
    }

    override fun log(message: String) {
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
    }

    override fun tackCustomEvent(context: Context, eventName: String) {
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
    }

    override fun trackScreenView(context: Context, screenName: String) {
    }

    /**
     * Also ignores all of the recognition result data passed in, such as the candidates, stroke
     * count and batsuCount.
     */
    override fun trackTegakiRecognition(context: Context, question: Question, okng: Boolean, level: TegakiRecognitionLevel, candidateChars: List<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int) {
    }
}
