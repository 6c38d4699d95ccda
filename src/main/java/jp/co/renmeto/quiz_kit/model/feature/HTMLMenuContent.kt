/*
 * Turns a packed string resource into the HTML menu entries for one study object. Opening an entry
 * shows its bundled asset page in HTMLActivity and also passes the file name as the screen-name
 * extra.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity

/**
 * 学習画面の先頭に並べる HTML のメニュー: assets/data_html/ の HTML を HTMLActivity で開く
 * (qk_feature_html_menu_contents: 「学習対象のID;名前;ファイル名」を & でつないだもの)
 */
class HTMLMenuContent(val name: String, val fileName: String) {

    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, HTMLActivity::class.java)
            .putExtra("jp.co.renmeto.quiz_kit.title_name", name)
            .putExtra("jp.co.renmeto.quiz_kit.url", "file:///android_asset/data_html/$fileName")
            .putExtra("jp.co.renmeto.quiz_kit.text.screen_name_param", fileName))
    }

    /**
     * Example: "s1;Guide;guide.html&s2;Help;help.html" with study object ID "s1" yields one entry
     * named Guide for guide.html. Pieces without exactly three fields are dropped, an empty
     * resource included, and the order is kept.
     */
    companion object {
        /** [studyObject] の画面に出す HTML メニュー */
        fun contentsOf(context: Context, studyObject: StudyObject): List<HTMLMenuContent> =
            context.getString(R.string.qk_feature_html_menu_contents).split("&")
                .map { it.split(";") }
                .filter { it.size == 3 && it[0].trim() == studyObject.id }
                .map { HTMLMenuContent(it[1].trim(), it[2].trim()) }
    }
}
