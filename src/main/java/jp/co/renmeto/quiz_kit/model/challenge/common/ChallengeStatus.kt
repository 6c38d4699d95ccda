/*
 * Holds the running counters of a challenge in progress. Both constructors reset through clear()
 * and then start at round 1, so round is 0 only right after a later clear().
 */
package jp.co.renmeto.quiz_kit.model.challenge.common

class ChallengeStatus {
    constructor() {
        clear()
        round = 1
    }

    constructor(life: Long) {
        clear()
        this.life = life
        round = 1
    }

    /**
     * Zeroes every counter except life, which keeps whatever value it had.
     */
    fun clear() {
        maruCount = 0
        userAnswersCount = 0
        point = 0L
        combo = 0
        time = 0L
        round = 0
        index = 0
    }

    var combo = 0
    var index = 0
    var life = 0L
    var maruCount = 0
    var point = 0L
    var round = 0
    var time = 0L
    var userAnswersCount = 0
}
