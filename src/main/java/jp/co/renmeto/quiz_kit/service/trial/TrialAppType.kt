/*
 * Adapts the drill app type for trial mode. It picks the study entry screen from the levels the
 * model contains, wraps each quiz in a trial challenge, and keeps challenged-question tracking
 * switched on. It hands out the "all questions cleared" style award certificates. It also adds
 * debug settings entries, one pass and one fail entry per subject, that rewrite stored quiz
 * progress and then save the whole model.
 */
package jp.co.renmeto.quiz_kit.service.trial

import android.content.Context

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.trial.TrialQuizChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.service.drill.DrillAppType
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectGroupActivity

import kotlin.random.Random

import services.AppServices

class TrialAppType : DrillAppType() {
    /**
     * The levels are checked from top to bottom, and the first one present wins. For example, a
     * model without a study app but with a subject group opens TrialStudySubjectGroupActivity. A
     * model with none of the three levels falls through to the challenge list.
     */
    override fun studyActivityClass(): Class<*> {
        return if (AppServices.model().hasStudyApp) {
            TrialStudyAppActivity::class.java
        } else if (AppServices.model().hasStudySubjectGroup) {
            TrialStudySubjectGroupActivity::class.java
        } else if (AppServices.model().hasStudySubject) {
            TrialStudySubjectActivity::class.java
        } else {
            TrialChallengeListActivity::class.java
        }
    }

    override fun challengeListActivityClass(): Class<*> {
        return TrialChallengeListActivity::class.java
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return TrialQuizChallenge(quiz)
    }

    /**
     * Returns true for every context, so no setting can disable it here.
     */
    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    fun hasTutorial(): Boolean {
        return false
    }

    override fun makeModelAwardCertificate(): AwardCertificate {
        return AllQuestionsClearedAwardCertificate()
    }

    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate {
        return QuizCategoryQuestionsClearedAwardCertificate(quizCategory)
    }

    /**
     * The category is attached to root before it is filled. Each subject adds two entries, pass
     * first and then fail, so three subjects give six entries. A model with no subjects leaves the
     * category empty.
     */
    override fun createDebugSettings(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val category = PreferenceCategory(root.context)
        category.title = "進捗・正解"
        root.addPreference(category)
        for (subject: Subject in AppServices.model().subjects) {
            category.addPreference(createPassedPreference(settingsFragment, root, subject))
            category.addPreference(createFailedPreference(settingsFragment, root, subject))
        }
        return category
    }

    private fun createPassedPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, subject: Subject): PreferenceScreen {
        val preferenceScreen: PreferenceScreen = settingsFragment.preferenceManager.createPreferenceScreen(root.getContext())
        preferenceScreen.title = subject.name
        preferenceScreen.summary = "合格"
        // Resets the first quiz and marks every quiz of the not yet cleared categories as fully cleared
        preferenceScreen.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The flag spans every category of the subject, not each category separately. Only the
            // very first loaded quiz is reset, and it is reset even when its category is already
            // cleared. Example: category A is cleared and holds a1 and a2, and category B is not
            // cleared and holds b1. Then a1 is reset, a2 is left untouched, and b1 gets
            // mantenCount 1 with all questions cleared.
            var isFirst = true
            for (category: QuizCategory in subject.quizCategories) {
                for (quiz: Quiz in category.quizzes.loadedQuizzes) {
                    if (isFirst || !category.isCleared) {
                        if (isFirst) {
                            isFirst = false
                            quiz.mantenCount = 0
                            quiz.questions.forEach {
                                it.isCleared = false
                                it.isChallenged = false
                            }
                        } else {
                            quiz.mantenCount = 1
                            quiz.questions.forEach {
                                it.isCleared = true
                                it.isChallenged = true
                            }
                        }
                        // Called only for quizzes whose flags changed, so their derived status
                        // matches the new question state. Skipped quizzes keep their status.
                        quiz.updateStatus()
                    }
                }
            }
            // The model is saved once, after all quizzes have changed. Returning true marks the
            // click as handled.
            AppServices.model().saveQuiz()
            true
        }
        return preferenceScreen
    }

    private fun createFailedPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, subject: Subject): PreferenceScreen {
        val preferenceScreen: PreferenceScreen = settingsFragment.preferenceManager.createPreferenceScreen(root.getContext())
        preferenceScreen.title = subject.name
        preferenceScreen.summary = "不合格"
        // Resets the first quiz and clears the questions of all other quizzes at random
        preferenceScreen.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Unlike the pass entry, this touches every loaded quiz, whatever state its category
            // is in.
            var isFirst = true
            for (category: QuizCategory in subject.quizCategories) {
                for (quiz: Quiz in category.quizzes.loadedQuizzes) {
                    if (isFirst) {
                        isFirst = false
                        quiz.mantenCount = 0
                        quiz.questions.forEach {
                            it.isCleared = false
                            it.isChallenged = false
                        }
                    } else {
                        quiz.mantenCount = 1
                        quiz.questions.forEach {
                            // Each question is cleared independently with even odds, while all of
                            // them are marked challenged. Any quiz may end up fully cleared or not
                            // cleared at all.
                            it.isCleared = Random.nextBoolean()
                            it.isChallenged = true
                        }
                    }
                    // Recomputes status from the flags just written, before the single save below.
                    quiz.updateStatus()
                }
            }
            AppServices.model().saveQuiz()
            true
        }
        return preferenceScreen
    }
}
