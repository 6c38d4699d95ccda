/*
 * Holds the outcome of one finished challenge: the score and its bounds, the level, the correct
 * count, the record time and any newly earned certificate.
 */
package jp.co.renmeto.quiz_kit.model.challenge.common

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

class ChallengeResult {
    var awardCertificate: AwardCertificate? = null
    var isClear = false
    var isNewRecordTime = false
    var level = 0
    var maruCount = 0
    var maxScore: Long = 0
    var minScore: Long = 0
    var newRankingIndex = 0
    var recordTime: Long = 0
    var score: Long = 0
    var statusChanged = false
}
