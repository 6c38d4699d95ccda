/*
 * Supplies the ninja look on top of DefaultStyle. It passes basic subject and quiz-category cell
 * renderers to the parent and returns ten ninja drawables each for quiz and progress images in
 * drill challenge lists. It also provides basic ad and cell layouts. Its "more apps" checks hide
 * the entry on top screens and wherever the first child item shows an image.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.style.DefaultStyle
import jp.co.renmeto.quiz_kit.style.ninja.R
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyObjectCellRenderer

open class NinjaStyle : DefaultStyle(
    StudyObjectCellRenderer(R.layout.qk_basic_study_subject_cell),
    StudyObjectCellRenderer(R.layout.qk_basic_study_quiz_category_cell)) {
    /**
     * Ten drawables in order, 1 to 10. The getter returns this same array instance, so a caller
     * that writes into it changes what every later caller sees.
     */
    private val drillChallengeListQuizImageResIDs = intArrayOf(
        R.drawable.qk_ninja_challenge_list_quiz_1,
        R.drawable.qk_ninja_challenge_list_quiz_2,
        R.drawable.qk_ninja_challenge_list_quiz_3,
        R.drawable.qk_ninja_challenge_list_quiz_4,
        R.drawable.qk_ninja_challenge_list_quiz_5,
        R.drawable.qk_ninja_challenge_list_quiz_6,
        R.drawable.qk_ninja_challenge_list_quiz_7,
        R.drawable.qk_ninja_challenge_list_quiz_8,
        R.drawable.qk_ninja_challenge_list_quiz_9,
        R.drawable.qk_ninja_challenge_list_quiz_10,
    )

    /**
     * Kept the same length as the quiz image array, with one progress drawable per position.
     */
    private val drillChallengeListProgressQuizImageResIDs = intArrayOf(
        R.drawable.qk_ninja_challenge_list_progress_quiz_1,
        R.drawable.qk_ninja_challenge_list_progress_quiz_2,
        R.drawable.qk_ninja_challenge_list_progress_quiz_3,
        R.drawable.qk_ninja_challenge_list_progress_quiz_4,
        R.drawable.qk_ninja_challenge_list_progress_quiz_5,
        R.drawable.qk_ninja_challenge_list_progress_quiz_6,
        R.drawable.qk_ninja_challenge_list_progress_quiz_7,
        R.drawable.qk_ninja_challenge_list_progress_quiz_8,
        R.drawable.qk_ninja_challenge_list_progress_quiz_9,
        R.drawable.qk_ninja_challenge_list_progress_quiz_10,
    )

    /**
     * Returns the given class name unchanged, so no substitute builder is chosen.
     */
    override fun getChallengeBuilderClass(className: String): String {
        return className
    }

    override fun getDrillChallengeListQuizImageResIDs(): IntArray {
        return drillChallengeListQuizImageResIDs
    }

    override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray {
        return drillChallengeListProgressQuizImageResIDs
    }

    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean {
        // Needs at least one subject group, because first() throws on an empty list. With isTop
        // true the result is false. Otherwise it is true only when the first group has no image.
        return !isTop && !model.subjectGroups.first().hasImage
    }

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean {
        // Same rule one level down: the subject list must not be empty, and only the first
        // subject's image matters.
        return !isTop && !subjectGroup.subjects.first().hasImage
    }

    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean {
        // Decided by the first quiz category alone. An empty category list throws instead of
        // returning.
        return !isTop && !subject.quizCategories.first().hasImage
    }

    override fun drillMenuCellNativeAdLayoutResID(): Int {
        return R.layout.qk_basic_menu_cell_ad_native
    }

    override fun drillMenuCellNativeAdSubjectLayoutResID(): Int {
        return R.layout.qk_basic_study_subject_native_ad_cell
    }

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int {
        return R.layout.qk_basic_study_quiz_category_native_ad_cell
    }

    override fun drillHouseAdSubjectLayoutResID(): Int {
        return R.layout.qk_basic_study_ad_cell
    }

    /**
     * This is the one ninja-specific layout here; the other layouts reuse the basic ones.
     */
    override fun drillSubjectHasImageLayoutResID(): Int {
        return R.layout.qk_ninja_study_subject
    }

    /**
     * Shares the same house-ad layout as subjects.
     */
    override fun drillHouseAdQuizCategoryLayoutResID(): Int {
        return R.layout.qk_basic_study_ad_cell
    }
}
