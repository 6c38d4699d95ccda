package app.resource

import android.content.Context

/**
 * ロガー
 */
object Logger {
    /**
     * ログ出力（現在は何も出力しない）
     *
     * @param format フォーマット
     * @param args 引数
     */
    fun log(format: String, vararg args: Any?) {
    }

    /**
     * コンテキスト付きのログ出力（現在は何も出力しない）
     *
     * @param context コンテキスト
     * @param format フォーマット
     * @param args 引数
     */
    fun logWithContext(context: Context, format: String, vararg args: Any?) {
    }
}
