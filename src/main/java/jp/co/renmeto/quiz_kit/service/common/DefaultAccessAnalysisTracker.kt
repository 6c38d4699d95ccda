/*
 * Base tracker that turns page, answer and event tracking into screen-view path strings passed to
 * trackScreenView, which here, like the other sinks, does nothing, so subclasses override it to
 * actually send data. Recognition events are sent only when init has read the boolean resource as
 * true; until init runs the flag stays false and those events are dropped.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

/**
 * アクセス解析
 */
abstract class DefaultAccessAnalysisTracker : AccessAnalysisTracker {

    /**
     * 手書き認識結果をイベントとして送信するか
     */
    private var isTrackTegakiRecognition: Boolean = false

    override fun trackPage(context: Context, pageName: String, param: String) {
        // For example, pageName "quiz" with param "3" gives "quiz/3", and a blank param leaves
        // just "quiz".
        val pageName2 = if ( param.isNotBlank()) pageName + "/" + param else pageName
        trackScreenView(context, pageName2)
    }

    override fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer) {
        // Challenged questions are marked "1~" and others "0". For page "study", question 12 and a
        // challenged question, this sends "study/questions/12/1~/status/<romajiValue>", then
        // ".../answered", and for an MCQuestion also ".../input/<userInput>", so two or three
        // views per answer.
        val challenge = if (userAnswer.question.isChallenged) "1~" else "0"
        trackScreenView(context, pageName + "/questions/" + userAnswer.question.id + "/" + challenge + "/status/" + userAnswer.answerKind.romajiValue)

        trackScreenView(context, pageName + "/questions/" + userAnswer.question.id + "/" + challenge + "/answered")

        if (userAnswer.question is MCQuestion) {
            trackScreenView(context, pageName + "/questions/" + userAnswer.question.id + "/" + challenge  + "/input/" + userAnswer.userInput)
        }
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
        // Events become paths of the form "events/<eventName>/<param>".
        trackScreenView(context, "events/" + eventName + "/" + param)
    }

    override fun trackTegakiRecognition(
        context: Context,
        question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    ) {
        if ( isTrackTegakiRecognition ) {
            val isOKNGStr = if ( okng ) "ok" else "ng"

            // The param is a comma-joined record: id, ok/ng, answer, level intValue, stroke count,
            // true/false, batsuCount, then the candidates joined with no separator, so ["a","b"]
            // becomes "ab". The leading empty string makes the first + a string concatenation.
            trackEvent(
                context,
                "tegaki_recognition",
                "" + question.id + "," + isOKNGStr + "," + question.answer + "," + level.intValue + "," + strokeCount + "," + (if ( isShowAnswer ) "true" else "false") + "," + batsuCount + "," + candidateChars.joinToString(
                    ""
                )
            )
        }
    }

    override fun init(context: Context) {
        // The flag comes from a bool resource, so each build can switch recognition tracking on or
        // off without code changes.
        isTrackTegakiRecognition = context.resources.getBoolean(R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    /**
     * Empty default; every tracking path above ends here unless a subclass overrides it.
     */
    override fun trackScreenView(context: Context, screenName: String) {
        // nothing
    }

    override fun tackCustomEvent(context: Context, eventName: String) {
        // nothing
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
        // nothing
    }

    override fun log(message: String) {
        // nothing
    }
}
