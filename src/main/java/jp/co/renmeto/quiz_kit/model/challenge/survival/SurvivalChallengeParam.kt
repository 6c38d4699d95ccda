/*
 * Holds the tuning values for a survival challenge (initial, maximum and pinch life, round clear
 * and combo bonuses, and two arrays of time deltas) and exposes four preset configurations as
 * companion constants. Every preset sets comboBonus to 0 and gives minusDiffTime a single negative
 * entry.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

class SurvivalChallengeParam {

    val initialLife: Int
    val maxLife: Int
    val pinchLife: Int
    val roundClearBonus: Int
    val comboBonus: Int
    /**
     * The constructor stores both arrays by reference without copying, so changing an element
     * affects every holder of that array, including the shared presets.
     */
    val plusDiffTime: IntArray
    val minusDiffTime: IntArray

    constructor(initialLife: Int, maxLife: Int, pinchLife: Int, roundClearBonus: Int, comboBonus: Int, plusDiffTime: IntArray, minusDiffTime: IntArray) {
        this.initialLife = initialLife
        this.maxLife = maxLife
        this.pinchLife = pinchLife
        this.roundClearBonus = roundClearBonus
        this.comboBonus = comboBonus
        this.plusDiffTime = plusDiffTime
        this.minusDiffTime = minusDiffTime
    }

    companion object {
        val MC_WORD_PARAM = SurvivalChallengeParam(200000, 300000, 60000, 50000, 0, intArrayOf(60000, 40000, 25000, 10000, 20000, 15000, 15000, 15000, 14000), intArrayOf(-61000))
        val MC_DESCRIPTION_PARAM = SurvivalChallengeParam(200000, 300000, 60000, 50000, 0, intArrayOf(80000, 70000, 45000, 60000, 40000, 40000, 30000, 30000, 30000, 20000, 20000, 20000, 15000), intArrayOf(-60000))
        val NORMAL_PARAM = SurvivalChallengeParam(200000, 400000, 80000, 200000, 0, intArrayOf(100000, 50000, 25000, 12000, 20000, 17000), intArrayOf(-71000))
        val KANJI_KAKI_PARAM = SurvivalChallengeParam(400000, 600000, 120000, 200000, 0, intArrayOf(120000, 80000, 60000, 80000, 60000, 60000, 60000, 53000), intArrayOf(-121000))
    }
}
