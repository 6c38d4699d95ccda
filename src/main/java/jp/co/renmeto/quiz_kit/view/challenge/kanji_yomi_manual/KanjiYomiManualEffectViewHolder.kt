package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder

/**
 * 漢字読み (自分で入力) の判定エフェクト: ○× のアイコンを出し、答えの欄があれば「次へ」で進む
 */
class KanjiYomiManualEffectViewHolder(
    challengeActivity: ChallengeActivity,
    isShowAnswerOnlyMaru: Boolean,
    hasAnswerView: Boolean,
    iconViewHiddenAfterShowEffect: Boolean
) : IconQuestionResultEffectViewHolder(challengeActivity, isShowAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect)
