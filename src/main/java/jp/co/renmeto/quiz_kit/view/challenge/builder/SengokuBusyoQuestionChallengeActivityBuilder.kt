/*
 * Configures the SengokuBusyo challenge by inheriting ShurikenQuestionChallengeActivityBuilder
 * unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

class SengokuBusyoQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder()
