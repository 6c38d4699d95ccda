/*
 * Declares the analytics contract: an init step, page, event and screen-view tracking, a detailed
 * recognition-result event, logging, custom events and content items.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

interface AccessAnalysisTracker {
    fun init(context: Context)

    /**
     * ページ表示を記録する
     *
     * @param pageName ページ名
     */
    fun trackPage(context: Context, pageName: String, param: String)

    /**
     * Overload that records views for one answered question from userAnswer.
     */
    fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer)

    fun trackEvent(context: Context, eventName: String, param: String)

    /**
     * Carries the question, the ok/ng result, the level, candidate characters, stroke count,
     * whether the answer was shown, and batsuCount in a single call.
     */
    fun trackTegakiRecognition(
        context: Context, question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    )

    fun trackScreenView(context: Context, screenName: String)

    fun log(message: String)

    fun tackCustomEvent(context: Context, eventName: String)

    fun tackContent(context: Context, contentType: String, itemId: String)
}
