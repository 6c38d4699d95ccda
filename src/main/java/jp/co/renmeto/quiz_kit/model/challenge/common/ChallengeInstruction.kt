package jp.co.renmeto.quiz_kit.model.challenge.common

/** 挑戦の前に見せる説明 (クイズ名とクイズ CSV の 7 列目の説明文) */
class ChallengeInstruction(val name: String, val text: String)
