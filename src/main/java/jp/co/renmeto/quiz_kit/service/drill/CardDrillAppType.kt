/*
 * Marks card drills as right-or-wrong answer drills; everything else comes from DrillAppType.
 */
package jp.co.renmeto.quiz_kit.service.drill

class CardDrillAppType : DrillAppType() {
    override fun isAnswerOKNG() = true
}
