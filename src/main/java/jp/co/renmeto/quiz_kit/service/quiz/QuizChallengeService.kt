/*
 * Supplies the result screen text and flags for a normal quiz challenge, and keeps question
 * bookmarks saved. A snapshot of each question's bookmark flag is taken at construction and after
 * each save. save() compares the quiz against that snapshot and writes only when something
 * changed, except on the first save after a result exists, which always writes. The sub score
 * shows the record time when records apply, nothing when the category is already cleared, and
 * otherwise the uncleared question count; hasSubScore() follows the same cases.
 */
package jp.co.renmeto.quiz_kit.service.quiz

import android.content.Context
import services.AppServices
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

open class QuizChallengeService(override val challenge: QuizChallenge) : ChallengeService {
    /**
     * Set on the first save after a result exists, so later saves fall back to the bookmark-change
     * check.
     */
    private var mChangedStatusSavedOnChallenge = false
    /**
     * Bookmark flags by question position as of the last snapshot; it is empty until init fills
     * it.
     */
    private var bookmarkStatuses = listOf<Boolean>()

    override val pauseTitleResID: Int get() = R.string.qk_challenge_pause
    override val pauseMessageResID: Int get() = R.string.qk_challenge_give_up_message
    override val pauseActionResID: Int get() = R.string.qk_challenge_give_up
    override fun hasGotoTopButton(): Boolean { return challenge.quiz.hasGotoTopButton }
    override fun hasRetryButton(): Boolean { return true }
    override fun hasRetryAd(): Boolean { return challenge.quiz.hasRetryAd }
    override fun hasNextButton(): Boolean { return challenge.quiz.hasNextButton }
    override fun getSubScoreHTML(context: Context): String {
        var html = ""
        if (challenge.result?.isNewRecordTime == true) {
            html += "<font color=#FF0000><small>${context.getString(R.string.qk_record_updated)}</small></font> "
        }
        else {
            html += ""
        }
        // Dividing by 1000.0 keeps the fraction: recordTime 12340 becomes 12.34 and prints as
        // 12.3, and a missing result prints 0.0.
        html += String.format(
            Locale.JAPAN,
            "%s%s <font color=#FF0000>%.1f</font> %s",
            context.getString(R.string.qk_manten), context.getString(R.string.qk_record),
            (challenge.result?.recordTime ?: 0) / 1000.toDouble(), context.getString(R.string.qk_seconds)
        )

        // This is built on every call, but only the last branch returns it.
        val awardDescription = context.getString(R.string.qk_award_certificate_until_get, challenge.quizCategory.unclearedQuestionsCount)

        // hasRecord needs a positive challenge time and the quiz flag that shows record time on
        // the result.
        if (hasRecord) {
            return html
        }
        else if (hasCategoryAwardCertificate) {
            return ""
        }
        else {
            return awardDescription
        }
    }
    private val hasRecord: Boolean get() {
        return (challenge.challengeTime > 0 && challenge.quiz.isShowRecordTimeOnChallengeResult)
    }
    private val hasCategoryAwardCertificate: Boolean get() = challenge.quizCategory.isCleared

    override val challengeResultTitleResID: Int get() = R.string.qk_result
    override val challengeResultImageResID: Int get() = AppServices.studyConfig().challengeResultImageResourceID(challenge)
    /**
     * With a record, a sub score shows only for a cleared result. Without one, a cleared category
     * hides it, which matches the empty string getSubScoreHTML returns in that case.
     */
    override fun hasSubScore(): Boolean {
        if (hasRecord) {
            if (challenge.result?.isClear != true) return false
        }
        else if (hasCategoryAwardCertificate) {
            return false
        }

        return true
    }
    override fun getScoreHTML(context: Context): String {
        return String.format(Locale.JAPAN, "%d%s", challenge.result?.score, context.getString(R.string.qk_point))
    }
    override fun submitScore(context: Context) {
    }

    override val cannotChallengeMessageResID: Int get() { return challenge.quiz.cannotChallengeMessage }
    /**
     * Each write snapshots the flags first and then saves, so the snapshot matches what was last
     * saved.
     */
    override fun save(context: Context) {
        if (challenge.result == null) {
            if (isBookmarkUpdated()) {
                // ブックマーク情報が変わったので保存する
                saveBookmarkStatus()
                AppServices.model().saveQuiz()
            }
        }
        else {
            if (!mChangedStatusSavedOnChallenge) {
                mChangedStatusSavedOnChallenge = true
                saveBookmarkStatus()
                AppServices.model().saveQuiz()
            }
            else if (isBookmarkUpdated()) {
                // ブックマーク情報が変わったので保存する
                saveBookmarkStatus()
                AppServices.model().saveQuiz()
            }
        }
    }
    /**
     * Taking the snapshot here gives isBookmarkUpdated a baseline before any call to save.
     */
    init {
        saveBookmarkStatus()
    }
    private fun isBookmarkUpdated(): Boolean {
        // Compares by index over the snapshot's length and returns at the first flag that differs.
        for (q in 0 until bookmarkStatuses.size) {
            if (bookmarkStatuses[q] != challenge.quiz.questions[q].isBookmarked) {
                return true
            }
        }
        return false
    }
    private fun saveBookmarkStatus() {
        val bookmarks = mutableListOf<Boolean>()
        for (question in challenge.quiz.questions) {
            bookmarks.add(question.isBookmarked)
        }
        bookmarkStatuses = bookmarks
    }

    val quiz: Quiz get() = challenge.quiz
}
