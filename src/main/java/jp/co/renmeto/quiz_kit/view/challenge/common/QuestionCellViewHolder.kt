package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultQuestionBookmarkButton

/** 問題一覧画面における問題セルの内部要素クラス */
open class QuestionCellViewHolder {

    /** 対象となるセルのビュー */
    var view: View? = null
    /** インジケータービュー */
    var indicator: View? = null
    /** 回答アイコンを表示するイメージビュー */
    var resultIcon: ImageView? = null
    /** ブックマークボタン */
    var bookmarkButton: ChallengeResultQuestionBookmarkButton? = null
}
