package jp.co.renmeto.quiz_kit.view.challenge.builder

/**
 * 英会話ネイティブ版. CardDrill の構成をそのまま使う.
 */
class EikaiwaNativeQuestionChallengeActivityBuilder() : CardDrillQuestionChallengeActivityBuilder() {

}
