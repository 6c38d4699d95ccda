/*
 * A shuriken-style question content holder whose only change is to set isShowAnswer to true after
 * the base class has handled the result.
 */
package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import quiz.shuriken.ShurikenContentViewHolder

/**
 * 漢字読み (自分で入力) の問題表示: 手裏剣形式のレイアウトに入力ボード (KanjiYomiManualButtonUserIOView) を置く.
 * 判定したら問題文に正しい読みを出す
 */
class KanjiYomiManualQuestionContentViewHolder(challengeActivity: ChallengeActivity, layoutId: Int, descriptionViewId: Int)
    : ShurikenContentViewHolder(challengeActivity, layoutId, descriptionViewId) {

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        super.onShowQuestionResult(challenge, userAnswer)
        // This is set after super, so the base handling runs with the earlier value.
        isShowAnswer = true
    }
}
