package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

/**
 * 手書き入力View ([KanjiInputView]) からの通知を受ける
 */
interface KanjiKakiController {
    /** 画を書き始めた */
    fun onNext()

    /** 画を書き終えた: 書いた文字を認識し直す */
    fun onRetry()

    /** 答えを表示する */
    fun onShowAnswer()
}
