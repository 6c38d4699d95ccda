/*
 * Specializes KanjiKakiQuestionChallengeActivityBuilder with fixed choices. It returns a
 * description string from the tegaki module's resources, turns the
 * isQuestionEffectViewShowOnlyMaru flag off, and builds a ChallengeMusicPlayer with both arguments
 * true. It also reuses the kanji_kaki cell renderer, question view and result generator. Each
 * build method creates a new object on every call.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.QuestionResultContentGenerator
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionView
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiResultContentGenerator
import jp.co.renmeto.quiz_kit.tegaki.R as TegakiResources
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class GojiTeiseiQuestionChallengeActivityBuilder : KanjiKakiQuestionChallengeActivityBuilder() {
    /**
     * Returns the private field declared below, so the value is always false here.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return questionEffectViewShowOnlyMaru
    }

    override fun getChallengeDescriptionResID(): Int {
        return challengeDescriptionResID
    }

    /**
     * Both constructor flags are true; a subclass needing other flags must override this again.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        return ChallengeMusicPlayer(true, true)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // The inflater comes from the activity, so inflated cells take the activity's context and
        // theme.
        val layoutInflater = LayoutInflater.from(challengeActivity)
        return KanjiKakiQuestionCellRenderer(layoutInflater)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return KanjiKakiQuestionView(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return KanjiKakiResultContentGenerator()
    }

    /**
     * The string is resolved from the tegaki module's R, imported as TegakiResources, not from
     * quiz_kit's own R.
     */
    private val challengeDescriptionResID: Int = TegakiResources.string.qk_challenge_description_goji_teisei

    private val questionEffectViewShowOnlyMaru = false

}
