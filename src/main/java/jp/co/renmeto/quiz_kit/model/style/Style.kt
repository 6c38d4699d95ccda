/*
 * Declares the contract through which an app's look and sound are read. It covers sound resource
 * IDs, whether more-apps entries may be added for a subject, group or app, and the challenge
 * builder class name. It also covers drill list images, the result picture and post-result
 * promoter, and drill screen layouts, cell renderers and native-ad layouts. DefaultStyle
 * implements all of it except the two drill challenge list image getters.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

interface Style {
    fun buttonSoundResID(): Int
    fun challengeQuestionSoundResID(): Int
    fun selectQuizResID(): Int
    fun selectStudyObjectResID(): Int

    /**
     * isTop is passed by the caller. DefaultStyle allows subjects in every case but groups and
     * apps only when isTop is false.
     */
    fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean

    /**
     * In DefaultStyle this list includes the IDs returned by buttonSoundResID and
     * challengeQuestionSoundResID.
     */
    fun requiredSoundResIDs(): IntArray

    fun getChallengeBuilderClass(className: String): String
    fun getDrillChallengeListQuizImageResIDs(): IntArray
    fun getDrillChallengeListProgressQuizImageResIDs(): IntArray

    /**
     * DefaultStyle derives this from the challenge's result level and may pick at random for the
     * top level.
     */
    fun challengeResultImageResourceID(challenge: Challenge): Int
    fun challengeResultInterstitialPromoter(): ChallengeResultViewBuilder.PromoteCallback

    fun drillSubjectLayoutResID(): Int
    fun drillSubjectHasImageLayoutResID(): Int
    fun drillHouseAdSubjectLayoutResID(): Int
    fun drillHouseAdQuizCategoryLayoutResID(): Int
    fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer
    fun drillSubjectHasImageCellViewRenderer() : QKViewModelCellRenderer
    fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer
    fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer

    /**
     * DefaultStyle returns 0 for all three native-ad layouts.
     */
    fun drillMenuCellNativeAdLayoutResID(): Int
    fun drillMenuCellNativeAdSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int
}
