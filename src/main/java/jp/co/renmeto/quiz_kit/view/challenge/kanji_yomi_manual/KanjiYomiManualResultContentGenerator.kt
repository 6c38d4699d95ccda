package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import quiz.result.BasicResultContentGenerator

/**
 * 漢字読み (自分で入力): 答えの欄 (読みと解説) を出し、次の問題へは手動で進む
 */
class KanjiYomiManualResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    BasicResultContentGenerator(challenge, bookmarksEnabled, true)
