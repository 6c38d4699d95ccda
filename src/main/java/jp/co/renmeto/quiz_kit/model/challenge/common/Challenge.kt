/*
 * Defines the contract a quiz session exposes while it runs. Answers enter through addUserAnswer
 * or replaceLastUserAnswer, and elapsed time through addAnsweringMillTime. goNext moves on to the
 * following question, and calculateResult fills in result once the session is done. status holds
 * the running counters, and nextChallenge and retryChallenge build the follow-up session.
 */
package jp.co.renmeto.quiz_kit.model.challenge.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

interface Challenge {
    fun addAnsweringMillTime(time: Long)
    fun addUserAnswer(userAnswer: UserAnswer)
    fun buildChallengeService(): ChallengeService
    fun calculateResult()
    fun collectAllQuestions(): List<Question>
    val answerCount: Int
    val canChallenge: Boolean
    val challengeID: String
    val challengeResultID: String
    val challengeTime: Int
    val currentQuestion: Question
    val diff: ChallengeStatus?
    val hasAnswerExplanation: Boolean
    val hasSoundPath: Boolean
    val instruction: ChallengeInstruction?
    val leftQuestionsCount: Int
    fun getName(context: Context): String
    val quizCategory: QuizCategory
    val result: ChallengeResult?
    val status: ChallengeStatus
    val userAnswers: List<UserAnswer>
    fun goNext()
    val is2Taku: Boolean
    val isFinish: Boolean
    val isFirstQuestion: Boolean
    val isLastChallenge: Boolean
    val isLastQuestion: Boolean
    val isMaruBatsu: Boolean
    fun nextChallenge(): Challenge?
    fun pauseChallenge()
    fun replaceLastUserAnswer(userAnswer: UserAnswer)
    fun retryChallenge(): Challenge?
}
