/*
 * Builds and starts the intent for the kanji-kaki question gallery for one question, carrying
 * either quiz category extras or challenge extras. Each constructor sets exactly one source, and
 * start checks the category first.
 */
package navigation

import android.app.Activity
import android.content.Intent
import app.quiz.intent.GalleryExtras
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.kanjikaki.KanjiKakiQuestionGalleryActivity

class KanjiKakiGalleryLauncher {
    private val question: Question
    /**
     * Only the first constructor sets this. The other constructor leaves it null, which sends
     * start down the challenge branch.
     */
    private var quizCategory: QuizCategory? = null
    private var challengeService: ChallengeService? = null

    constructor(quizCategory: QuizCategory, question: Question) {
        this.quizCategory = quizCategory
        this.question = question
    }

    constructor(challengeService: ChallengeService, question: Question) {
        this.challengeService = challengeService
        this.question = question
    }

    fun start(activity: Activity) {
        val destination = Intent(
            activity,
            KanjiKakiQuestionGalleryActivity::class.java
        )
        if (quizCategory != null) {
            GalleryExtras.putQuizCategoryGalleryExtras(
                destination,
                quizCategory!!,
                question
            )
            // Only the category path gets this flag; the challenge path never sets it.
            destination.putExtra(
                "jp.co.renmeto.is_play_music",
                true
            )
        } else if (challengeService != null) {
            // Unlike the category helper, this helper also receives the activity.
            GalleryExtras.putChallengeExtras(
                activity,
                destination,
                challengeService!!,
                question
            )
        }
        activity.startActivity(destination)
    }
}
