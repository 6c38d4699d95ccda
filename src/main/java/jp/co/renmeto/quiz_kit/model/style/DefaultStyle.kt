/*
 * Gives a base implementation of Style with fixed sound, layout and resource IDs, a result picture
 * chosen from a challenge's result level, and a promoter that shows a result dialog. The four cell
 * renderers are fixed at construction and handed back unchanged by the matching drill getters. The
 * class is abstract and does not define the two drill challenge list image getters, so a subclass
 * must supply them.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.challenge.result.DefaultChallengeResultDialogFragment
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import kotlin.random.Random

/**
 * Each renderer is kept for the object's lifetime and returned as is by its drill*CellViewRenderer
 * getter.
 */
abstract class DefaultStyle(
    private val subjectCellRenderer: QKViewModelCellRenderer,
    private val subjectHasImageCellRenderer: QKViewModelCellRenderer,
    private val quizCategoryCellRenderer: QKViewModelCellRenderer,
    private val quizCategoryHasImageCellRenderer: QKViewModelCellRenderer
) : Style {
    /**
     * With only two renderers, each one also serves its has-image variant.
     */
    constructor(
        subjectCellRenderer: QKViewModelCellRenderer,
        quizCategoryCellRenderer: QKViewModelCellRenderer
    ) : this(subjectCellRenderer, subjectCellRenderer, quizCategoryCellRenderer, quizCategoryCellRenderer)

    override fun buttonSoundResID() = R.raw.qk_app_button

    /**
     * Returns the requested class name unchanged, so no other builder class is substituted.
     */
    override fun getChallengeBuilderClass(className: String) = className

    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        // A null result makes level null, which, like any level outside 0 to 4, falls through to
        // the else branch.
        val level = challenge.result?.level
        return when(level) {
            0 -> R.drawable.qk_challenge_result_level_0
            1 -> R.drawable.qk_challenge_result_level_1
            2 -> R.drawable.qk_challenge_result_level_2
            3 -> R.drawable.qk_challenge_result_level_3
            4 -> R.drawable.qk_challenge_result_level_4
            else ->  {
                // The choice between the two level-5 pictures is random, so repeated calls for the
                // same challenge can return different IDs.
                if (Random.nextBoolean()) {
                    R.drawable.qk_challenge_result_level_5
                } else {
                    R.drawable.qk_challenge_result_level_5_2
                }
            }
        }
    }

    /**
     * Each call builds a new callback. Its promote creates the result dialog for the given
     * activity and shows it under the tag "resultInterstitial".
     */
    override fun challengeResultInterstitialPromoter(): ChallengeResultViewBuilder.PromoteCallback = object : ChallengeResultViewBuilder.PromoteCallback {
        override fun promote(activity: ChallengeActivity) {
            val dialogFragment = DefaultChallengeResultDialogFragment.Factory.create(activity)
            dialogFragment.show(activity.supportFragmentManager, "resultInterstitial")
        }
    }

    override fun challengeQuestionSoundResID() = R.raw.qk_challenge_question

    override fun selectQuizResID() = R.raw.qk_app_button

    override fun selectStudyObjectResID() = R.raw.qk_app_button

    /**
     * More-apps entries are always allowed for a subject. For a subject group or an app they are
     * allowed only when isTop is false.
     */
    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean) = true

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean) = !isTop

    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean) = !isTop

    /**
     * Lists every raw sound this style expects to have available, including those returned by
     * buttonSoundResID and challengeQuestionSoundResID. toIntArray turns the boxed Array<Int> into
     * the IntArray the interface requires.
     */
    override fun requiredSoundResIDs() = arrayOf(
        R.raw.qk_app_button,
        R.raw.qk_challenge_button_input,
        R.raw.qk_challenge_question_answer_batsu,
        R.raw.qk_challenge_question_answer_maru,
        R.raw.qk_challenge_question,
        R.raw.qk_challenge_result_level_0,
        R.raw.qk_challenge_result_level_1,
        R.raw.qk_challenge_result_level_2,
        R.raw.qk_challenge_result_level_3,
        R.raw.qk_challenge_result_level_4,
        R.raw.qk_challenge_result_level_5,
        R.raw.qk_challenge_user_io_button_cancel,
        R.raw.qk_challenge_user_io_button_input_result_batsu,
        R.raw.qk_challenge_user_io_button_input,
        R.raw.qk_challenge_show_answer,
        R.raw.qk_challenge_tick,
        R.raw.qk_challenge_tegaki_user_clear,
        R.raw.qk_challenge_undo,
        R.raw.qk_challenge_input,
        R.raw.qk_challenge_result_image_move,
        R.raw.qk_challenge_hint,
        R.raw.qk_challenge_question_user_input_answer_maru,
        R.raw.qk_challenge_user_io_button_batsu
    ).toIntArray()

    /**
     * Subjects with and without an image share the same layout.
     */
    override fun drillSubjectLayoutResID() = R.layout.qk_study
    override fun drillSubjectHasImageLayoutResID() = R.layout.qk_study
    /**
     * Returns 0 for the house-ad and native-ad layouts. Android never assigns 0 as a resource ID,
     * so these supply no layout.
     */
    override fun drillHouseAdSubjectLayoutResID() = 0
    override fun drillHouseAdQuizCategoryLayoutResID() = 0

    override fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer = subjectCellRenderer
    override fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer = subjectHasImageCellRenderer
    override fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer = quizCategoryCellRenderer
    override fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer =  quizCategoryHasImageCellRenderer

    override fun drillMenuCellNativeAdLayoutResID() = 0
    override fun drillMenuCellNativeAdSubjectLayoutResID() = 0
    override fun drillMenuCellNativeAdQuizCategoryLayoutResID() = 0
}
