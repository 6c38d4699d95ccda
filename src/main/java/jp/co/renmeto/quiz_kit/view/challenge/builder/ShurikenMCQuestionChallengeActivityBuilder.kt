package jp.co.renmeto.quiz_kit.view.challenge.builder

//
// 選択肢形式を呼び出すクイズゲーム 問題の出力用 Viewbuilder
//
class ShurikenMCQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder()
