/*
 * Plays the sound for a question's result. It uses the question's own sound when hasSound is true
 * and otherwise its answer sound. Each path is turned into a raw resource id through DisplayUtils
 * and passed to GR.shared.play.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.DisplayUtils

object QuestionService {

    /**
     * Follows the same order as playQuestionResultSound: true when either sound flag is set.
     */
    fun hasQuestionResultSound(question: Question): Boolean {
        if (question.hasSound) return true
        return question.hasAnswerSound
    }

    fun playQuestionResultSound(context: Context, question: Question) {
        if (question.hasSound) {
            playSound(context, question)
        } else {
            GR.shared.play(context, DisplayUtils.getRawId(context,question.answerSoundPath))
        }
    }

    fun playSound(context: Context, question: Question) {
        GR.shared.play(context,DisplayUtils.getRawId(context,question.soundPath))
    }
}
