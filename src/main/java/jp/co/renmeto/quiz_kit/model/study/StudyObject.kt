/*
 * Provides the base for study items that carry an id, name, description and optional image
 * resource, and that report question counts and scores. Subclasses supply the raw counts, and the
 * base derives ratios, remaining counts and the cleared and finished flags from them. The
 * companion holds the CSV column indices and the image lookup used when rows are parsed.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.DisplayUtils

abstract class StudyObject(
    val id: String,
    name: String,
    val description: String,
    open val imageResID: Int = 0,
) {
    open var qkStyle: QKStyle? = null
    abstract val logName: String
    abstract val maxScore: Int
    abstract val questionsCount: Int
    abstract val challengedQuestionsCount: Int
    abstract val score: Int
    abstract val clearedQuestionsCount: Int

    open val name: String = name
    val hasImage: Boolean get() = imageResID != 0

    /**
     * Uses float division: 3 cleared of 4 gives 0.75. With questionsCount 0 the result is NaN or
     * Infinity rather than an exception.
     */
    val clearedRatio: Float
        get() = clearedQuestionsCount.toFloat() / questionsCount
    val unchallengedQuestionsCount: Int
        get() = questionsCount - challengedQuestionsCount
    open val shortName: String
        get() = name

    /**
     * Uses <= so that a cleared count above questionsCount still reads as cleared.
     */
    open val isCleared: Boolean
        get() = unclearedQuestionsCount <= 0
    val isFinished: Boolean
        get() = unchallengedQuestionsCount == 0

    open val unclearedQuestionsCount: Int
        get() = questionsCount - clearedQuestionsCount

    abstract fun reset()
    abstract fun questionAtRandom(): Question
    open val intentSerialIDName: String = ""

    companion object {
        const val CSV_COL_ID: Int = 0
        const val CSV_COL_NAME: Int = 1
        const val CSV_COL_DESCRIPTION: Int = 2
        const val CSV_COL_IMAGE_NAME: Int = 3

        /**
         * An empty name gives 0, which makes hasImage false. Any other name is looked up with
         * qk_kari as the default drawable.
         */
        fun imageResIDFromImageName(context: Context, imageName: String): Int =
            if (imageName.isNotEmpty()) DisplayUtils.getDrawableIdOrDefault(context, imageName, R.drawable.qk_kari)
            else 0

    }
}
