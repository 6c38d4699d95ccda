package layout

/** CSV の行の列を安全に取り出す */
object CharacterSplitter {
    /** index 列目の値 (行が短いときは "") */
    fun column(array: Array<String>, index: Int): String = array.getOrElse(index) { "" }

    /** start 列目から count 列分の値 (空欄と行の外は除く) */
    fun columns(array: Array<String>, start: Int, count: Int): List<String> =
        (start until start + count).map { column(array, it) }.filter { it.isNotBlank() }
}
