/*
 * Handwritten-kanji challenge variant that uses KanjiKakiManualQuestionView as its question
 * content. Its music player takes the maru-only setting and has level 2 question sound switched
 * on.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiManualQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class KanjiKakiManualQuestionChallengeActivityBuilder : KanjiKakiQuestionChallengeActivityBuilder() {
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // The flag is set inside apply, after construction, so it replaces whatever value the
        // constructor gave it.
        return ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru).apply {
            this.isPlayQuestionLevel2Sound = true
        }
    }
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return KanjiKakiManualQuestionView(challengeActivity)
    }
}
