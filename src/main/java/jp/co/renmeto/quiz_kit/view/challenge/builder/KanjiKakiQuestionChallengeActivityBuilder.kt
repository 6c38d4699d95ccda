/*
 * Base setup for handwritten-kanji challenges. It uses the tegaki description string, a
 * KanjiKakiCellViewRenderer for question cells, a KanjiKakiQuestionContentViewHolder from the
 * tegaki layout, and the KANJI_KAKI survival parameters. The class is open; the manual, nazori and
 * primary builders extend it. Both bookmarks and answer explanations depend on the challenge's
 * hasAnswerExplanation flag.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.result.BasicResultContentGenerator
import quiz.result.QuestionResultContentGenerator
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

open class KanjiKakiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun getChallengeDescriptionResID(): Int
        = R.string.qk_challenge_description_tegaki

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return KanjiKakiCellViewRenderer(LayoutInflater.from(challengeActivity))
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return KanjiKakiQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_kaki_question_content)
    }

    /**
     * Bookmarks need both the feature switch and an answer explanation. Without an explanation
     * they stay off, even when BookmarksFeature is enabled.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity) =
        BookmarksFeature.enabled(challengeActivity) && challengeActivity.challenge.hasAnswerExplanation

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        // Goes through bookmarksEnabled instead of the feature check, so a subclass that overrides
        // bookmarksEnabled also changes what this generator receives.
        return BasicResultContentGenerator(
            challengeActivity.challenge,
            this.bookmarksEnabled(challengeActivity),
            challengeActivity.challenge.hasAnswerExplanation
        )
    }

    /**
     * The category is ignored; every category gets KANJI_KAKI_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = SurvivalChallengeParam.KANJI_KAKI_PARAM
}
