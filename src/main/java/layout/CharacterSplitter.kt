package layout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.resource.AppUtils

/** CSV の行の列を安全に取り出す */
object CharacterSplitter {
    /** index 列目の値 (行が短いときは "") */
    fun column(array: Array<String>, index: Int): String = array.getOrElse(index) { "" }

    /** start 列目から count 列分の値 (空欄と行の外は除く) */
    fun columns(array: Array<String>, start: Int, count: Int): List<String> =
        (start until start + count).map { column(array, it) }.filter { it.isNotBlank() }

    /** rect を (x, y) から幅 width、高さ height の範囲にする */
    fun setBounds(rect: Rect, x: Int, y: Int, width: Int, height: Int) {
        rect.set(x, y, x + width, y + height)
    }

    /** 改行を \n にそろえる (CR LF や CR の混じった値を 1 つの書き方にする) */
    fun normalize(text: String): String = text.replace("\r\n", "\n").replace('\r', '\n')

    /** 改行を文字の \n にして 1 行に収める (問い合わせメールの「名前:値」の行に使う) */
    fun format(text: String): String = text.replace("\n", "\\n")

    /** 改行を HTML の改行 <br /> にする (WebView の結果画面に使う) */
    fun insertBreaks(text: String): String = text.replace("\n", "<br />")

    /** view を親の ViewGroup から外す */
    fun close(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** 文字列を 1 文字ずつに分ける (サロゲートペアは 1 文字) */
    fun split(text: String): List<String> =
        text.codePoints().toArray().map { String(Character.toChars(it)) }

    /** from 以上 to 以下から選んだ挿入位置 (to が from 以下なら from) */
    fun insertIndex(from: Int, to: Int): Int = if (to <= from) from else AppUtils.random.nextInt(to - from + 1) + from
}
