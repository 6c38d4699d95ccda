/*
 * Holds a quiz category's survival-mode high-score table and exposes it through the
 * QuizCategoryParam properties: question counts come from the category, while the record level,
 * score and title shown come from the first ranking entry. The table starts with five placeholder
 * entries, and updateRanking adds a finished game's score, re-sorts highest first and drops the
 * last, keeping five entries.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryParam
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import services.AppServices

class QuizCategorySurvival : QuizCategoryParam() {
    /**
     * Re-sorted highest point first by each updateRanking, so index 0 is read as the best record.
     */
    var mRankings: MutableList<SurvivalRanking> = ArrayList<SurvivalRanking>()

    init {
        repeat(5) {
            mRankings.add(SurvivalRanking.createInvalidSurvivalRanking())
        }
    }

    override fun reset() {

    }

    override val nameResID: Int get() {
        return R.string.qk_game_mode
    }

    override val questionsCount: Int get() {
        return quizCategory.questionsCount
    }

    override val clearedQuestionsCount: Int get() {
        return quizCategory.clearedQuestionsCount
    }

    override val challengedQuestionsCount: Int get() {
        return quizCategory.challengedQuestionsCount
    }

    override val recordLevel: Int get() {
        return mRankings.get(0).recordLevel
    }

    override val scoreValueString: String get() {
        return mRankings.get(0).pointString
    }

    override val scoreTitleValueString: String get() {
        return mRankings.get(0).name
    }

    override val intentSerialIDName: String get() {
        return ""
    }

    /**
     * Produces developerDomainID.appId.survival.point.categoryId, giving each category its own
     * key.
     */
    fun getGameCenterID(developerDomainID: String): String {
        return String.format("%s.%s.survival.point.%s", developerDomainID, AppServices.appInfo().id, quizCategory.id)
    }

    override val challengeActivityClass: Class<out ChallengeActivity> get() {
        return SurvivalChallengeActivity::class.java
    }


    override val logName: String get() {
        return "quiz_category_survivals"
    }

    override val scoreTitleLabelNameResID: Int get() {
        return R.string.qk_challenge_survival_title
    }

    override val scoreLabelNameResID: Int get() {
        return R.string.qk_high_score
    }

    /**
     * The last entry, which after sorting is the lowest score in the table; 0 when the table is
     * empty.
     */
    val minRankingPoint: Long
        get() {
            if (mRankings.size == 0) return 0
            return mRankings.get(mRankings.size - 1).point
        }

    fun getRankings(): MutableList<SurvivalRanking> {
        return mRankings
    }

    fun updateRanking(status: ChallengeStatus): ChallengeResult {
        val result = ChallengeResult()
        result.newRankingIndex = -1
        result.level = 0
        result.score = status.point
        // A zero score never enters the table and leaves isClear false with level 0.
        if (status.point == 0L) {
            return result
        }

        if (minRankingPoint > status.point) {
            return result
        }

        // Finds the first entry the new score matches or beats: for [900,700,500,300,100] and 600
        // this gives index 2, and after the add, sort and removal the table becomes
        // [900,700,600,500,300].
        for (i in mRankings.indices) {
            if (status.point >= mRankings[i].point) {
                result.newRankingIndex = i
                break
            }
        }
        mRankings.add(SurvivalRanking(status))
        mRankings.sortWith(Comparator { o1: SurvivalRanking, o2: SurvivalRanking ->
            if (o1.point > o2.point) -1 else if (o1.point == o2.point) 0 else 1
        })
        mRankings.removeAt(mRankings.size - 1)
        result.isClear = (result.newRankingIndex != -1)
        result.level = if (result.isClear) 5 else 0
        result.isNewRecordTime = result.isClear
        result.statusChanged = result.isClear
        return result
    }
}
