package app.resource

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.R
import services.AppServices
import java.util.Collections
import kotlin.random.Random

/**
 * アプリケーション固有のユーティリティ関数をまとめたオブジェクト
 *
 */
object AppUtils {
    /** アプリ共通の乱数生成器 */
    val random = Random(System.nanoTime())

    /**
     * 引数で渡された値をそのまま返す。
     *
     * @param src どんな型の値でもよい
     *
     * @return 引数で渡された値（src）と同じものを返す
     */
    @Suppress("unused")
    @JvmStatic
    fun identity(src: Any) = src

    /**
     * 渡されたファイル名から拡張子を削除する。
     *
     * @param fileName 拡張子を削除したいファイル名
     *
     * @return 拡張子を削除した後のファイル名
     */
    @JvmStatic
    fun removeExtension(fileName: String): String {
        val dotPos = fileName.lastIndexOf(".")

        return if (dotPos != -1) {
            fileName.substring(0, dotPos)
        }
        else
            fileName
    }

    /**
     * 小文字の仮名文字か判定する。
     *
     * @param c 入力文字
     *
     * @return 入力文字が小書きの仮名（ぁぃぅぇぉっゃゅょゎ）ならば true
     */
    @Suppress("unused")
    fun isSmallKana(c: Char) =
        (c == '\u3041') || (c == '\u3043') || (c == '\u3045') || (c == '\u3047') || (c == '\u3049') || (c == '\u3063') || (c == '\u3083') || (c == '\u3085') || (c == '\u3087') || (c == '\u308e')

    /**
     * 指定されたキーが未設定（= false）の場合のみ true を返し、同時にその状態を true に更新する。
     *
     * @param key 初回表示チェックに使用するキー
     * @param pref 設定情報（未指定時はアプリの settings を使用）
     *
     * @return true: まだ表示されていなかったため処理を進めてよい / false: すでに表示済み
     */
    fun checkAndMarkShown(key: String, pref: SharedPreferences = AppServices.pref): Boolean {
        val alreadyShown = pref.getBoolean(key, false)

        if (alreadyShown) {
            return true
        }
        else {
            // 状態を更新
            val editor = pref.edit()

            editor.putBoolean(key, true)
            editor.apply()
            return false
        }
    }

    /**
     * 初回のみメッセージを表示する。
     *
     * @param context コンテキスト
     * @param messageId メッセージ文字列リソース ID
     * @param key 初回表示か判定するためのキー
     */
    fun showMessageOnce(context: Context, messageId: Int, key: String) {
        val message = context.getString(messageId)

        // メッセージがない時
        if (message.isBlank()) {
            return
        }

        val pref = AppServices.pref
        val alreadyShown = pref.getBoolean(key, false)

        if (!alreadyShown) {
            // メッセージ表示
            val builder = AlertDialog.Builder(context)

            builder.setMessage(message)
            builder.setPositiveButton(R.string.qk_ok, null)
            builder.show()

            // 状態を更新
            val editor = pref.edit()

            editor.putBoolean(key, true)
            editor.apply()
        }
    }

    /**
     * メッセージを OK ボタン付きのダイアログで表示する。
     *
     * @param context コンテキスト
     * @param messageId メッセージ文字列リソース ID
     */
    fun showMessage(context: Context, messageId: Int) {
        AlertDialog.Builder(context)
            .setMessage(messageId)
            .setPositiveButton(R.string.qk_ok, null)
            .show()
    }

    /**
     * 二つのリストを同じ順列で混ぜる。
     *
     * @param list1 混ぜるリスト1
     * @param list2 混ぜるリスト2
     */
    @Suppress("unused")
    fun <T1, T2> shuffleBoth(list1: MutableList<T1>, list2: MutableList<T2>) {
        for (i in list1.size.coerceAtMost(list2.size) downTo 2) {
            val j = Random.nextInt(i)

            Collections.swap(list1, i - 1, j)
            Collections.swap(list2, i - 1, j)
        }
    }

    /**
     * バイト数を MB 表記の文字列に変換する。
     *
     * @param size バイト数
     *
     * @return サイズ
     */
    @Suppress("unused")
    fun formatSize(size: Long): String {
        val kb = size / 1024
        val mb = kb / 1024

        return "${mb}.${kb % 1024 * 10 / 1024}MB"
    }
}
