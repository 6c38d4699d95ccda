/*
 * Works out once, then caches, whether sound is on: true when some category's first question has a
 * result sound.
 */
package jp.co.renmeto.quiz_kit.model.feature

import services.AppServices

object QuestionSoundFeature {
    private var isSet = false
    private var enabled = false

    fun enabled(): Boolean {
        if (!isSet) {
            // Marked first, so later calls reuse the cached answer without rescanning.
            isSet = true
            if (AppServices.model().questions.size > 0) {
                for (category in AppServices.model().quizCategories) {
                    if (category.questions.questionsCount > 0 &&
                        category.questions.first.hasQuestionResultSound) {
                        enabled = true
                        break
                    }
                }
            }
        }
        return enabled
    }
}
