package jp.co.renmeto.quiz_kit.view.study.viewmodel

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import services.AppServices

class VirtualStudyObject(name: String, categoryResourceID: Int) : StudyObject("", name, "", categoryResourceID) {

    companion object {
        val virtualStudyObject=VirtualStudyObject("", 0)
    }

    override fun questionAtRandom(): Question {
        return AppServices.questionRepository().questionAtRandom
    }

    override fun reset() {
        //do nothing
    }

    override fun getClearedQuestionsCount(): Int {
        return 0
    }

    override fun getChallengedQuestionsCount(): Int {
        return 0
    }

    override fun getQuestionsCount(): Int {
        return 0
    }

    override fun getScore(): Int {
        return 0
    }

    override fun getMaxScore(): Int {
        return 0
    }

    override fun getIntentSerialIDName(): String {
        return ""
    }

    override fun getLogName(): String {
        return "virtual_study_objects"
    }
}
