package jp.co.renmeto.quiz_kit.view.challenge.button

/**
 * テーマに沿ったボタンの色 (通常、選択中、文字) と角丸・余白の大きさ
 */
class ButtonThemeColors(val normalColor: Int, val selectedColor: Int, val textColor: Int, val padding: Int)
