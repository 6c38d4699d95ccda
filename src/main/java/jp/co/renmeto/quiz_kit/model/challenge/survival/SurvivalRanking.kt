/*
 * Records a finished survival run's correct-answer count, answer count and point total, and
 * derives a ranking level and a record tier from the points. Both derived fields are transient, so
 * commonInit recomputes them after either constructor and after Java deserialization restores the
 * three stored fields. The level selects the display name from the app's ranking names.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus

import services.AppServices

class SurvivalRanking: Serializable {

    var maruCount: Int
    var userAnswersCount: Int
    var point: Long
    @Transient var level = 0
    @Transient var recordLevel = 0

    constructor(maruCount: Int, userAnswersCount: Int, point: Long) {
        this.maruCount = maruCount
        this.userAnswersCount = userAnswersCount
        this.point = point
        commonInit()
    }

    constructor(status: ChallengeStatus) {
        maruCount = status.maruCount
        userAnswersCount = status.userAnswersCount
        point = status.point
        commonInit()
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream) {
        stream.defaultWriteObject()
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        stream.defaultReadObject()
        commonInit()
    }

    private fun commonInit() {
        setLevelOnInit()
        setRecordLevelOnInit()
    }

    private fun setLevelOnInit() {
        level = 0
        // Zero points keep level 0, which name and pointString both show as "-".
        if (point == 0L) {
            return
        }
        // The level is one plus the index of the first threshold above the points: 300000 is below
        // 500000 at index 2, so it gives level 3, and anything from 6500000 up gives level 12.
        for (i in POINT_INDEXES.indices) {
            if (point < POINT_INDEXES[i]) {
                level = i + 1
                return
            }
        }
        level = POINT_INDEXES.size + 1
    }

    private fun setRecordLevelOnInit() {
        // Tiers split at 30000, 100000 and 1000000, so 100000 points falls in tier 2.
        recordLevel = if (point < 30000) {
            0
        } else if (point < 100000) {
            1
        } else if (point < 1000000) {
            2
        } else {
            3
        }
    }

    val name: String
        get() {
            val names = AppServices.appInfo().rankingNames
            return if (level == 0 || names.isEmpty()) {
                "-"
            } else names[level - 1]
        }

    val pointString: String
        get() = if (point == 0L) {
            "-"
        } else point.toString()

    val isValid: Boolean
        get() = point > 0

    companion object {

        /**
         * A fixed serialVersionUID keeps previously stored rankings readable as long as the stored
         * fields stay the same.
         */
        private const val serialVersionUID = 7848949914693477280L

        val POINT_INDEXES = listOf(100000, 250000, 500000, 800000, 1100000, 1500000, 2300000, 3000000, 4000000, 5500000, 6500000)

        @JvmStatic
        fun createInvalidSurvivalRanking(): SurvivalRanking {
            // With zero points, isValid is false and the level is 0.
            return SurvivalRanking(0,0,0L)
        }
    }
}
