/*
 * Describes a running challenge to the result and pause screens: the challenge, resource IDs for
 * titles, images and messages, saving and score submission, which result buttons and retry ad to
 * offer, and score text as HTML.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

interface ChallengeService {

    val challenge: Challenge

    val challengeResultTitleResID: Int
    val challengeResultImageResID: Int

    fun save(context: Context)
    fun submitScore(context: Context)

    fun hasSubScore(): Boolean
    fun hasRetryButton(): Boolean
    fun hasRetryAd(): Boolean
    fun hasNextButton(): Boolean
    fun hasGotoTopButton(): Boolean

    fun getScoreHTML(context: Context): String
    fun getSubScoreHTML(context: Context): String

    val cannotChallengeMessageResID: Int
    val pauseTitleResID: Int
    val pauseMessageResID: Int
    val pauseActionResID: Int
}
