/*
 * Study object with no questions of its own, used to give menu cells a name and an icon. Every
 * count and score is 0.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import services.AppServices

class VirtualStudyObject(name: String, categoryResourceID: Int) : StudyObject("", name, "", categoryResourceID) {

    companion object {
        /**
         * Shared instance with an empty name and category 0.
         */
        val virtualStudyObject=VirtualStudyObject("", 0)
    }

    override fun questionAtRandom(): Question {
        // Draws from the whole app model, since this object holds no questions.
        return AppServices.model().questionAtRandom()
    }

    /**
     * There is nothing to reset, because no progress is kept.
     */
    override fun reset() {
        //do nothing
    }

    override val clearedQuestionsCount: Int get() {
        return 0
    }

    override val challengedQuestionsCount: Int get() {
        return 0
    }

    override val questionsCount: Int get() {
        return 0
    }

    override val score: Int get() {
        return 0
    }

    override val maxScore: Int get() {
        return 0
    }

    override val intentSerialIDName: String get() {
        return ""
    }

    override val logName: String get() {
        return "virtual_study_objects"
    }
}
