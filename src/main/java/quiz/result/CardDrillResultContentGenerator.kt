package quiz.result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * カードドリル: 判定の後、答えと解説の欄を出して次の問題へは手動で進む
 */
class CardDrillResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    BasicResultContentGenerator(challenge, bookmarksEnabled, true)
