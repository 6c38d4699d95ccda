package quiz.result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * 英作文: 正しい英文と解説を表示する
 */
class EisakubunResultContentGenerator(challenge: Challenge, bookmarksEnabled: Boolean) :
    BasicResultContentGenerator(challenge, bookmarksEnabled, true)
