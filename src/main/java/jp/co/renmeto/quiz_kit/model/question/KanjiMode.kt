/*
 * Lists input modes, each pairing a stored integer, a CSV text key, a dictionary name and a bit
 * mask held as a Short. The companion maps either key back to a constant. Anything unknown
 * defaults to KANJI1, so unexpected CSV text or stored integers never throw.
 */
package jp.co.renmeto.quiz_kit.model.question

import kotlin.jvm.JvmStatic

/**
 * Masks are built by adding shifted single bits. The sums equal ORs because no bit repeats within
 * a mode, so KANJI1_KANJI2 is 0x0400 + 0x0800 = 0x0C00. All values fit in a Short.
 */
enum class KanjiMode constructor(val intValue: Int, val romajiValue: String, val dictionaryName: String, val hwrMode: Short) {
    KANJI1(0, "KANJI1","all2_u", (1 shl 10).toShort()), //0x0400
    KANJI1_KANJI2(1, "KANJI1|KANJI2","all2_u", ((1 shl 10) + (1 shl 11)).toShort()),  //0x0400 + 0x0800
    KYOIKU(2, "KYOIKU","kanji_1026_u",((1 shl 13) - 1).toShort()), //0x1fff
    HIRAGANA(3, "HIRAGANA" ,"hira_u", (1 shl 4).toShort()),  //0x10
    KATAKANA(4, "KATAKANA","kata_u", (1 shl 5).toShort()),  //0x20
    NUMBER(5, "NUMBER","alnum_u", (1 shl 1).toShort()),  //0x02
    KANJI1_KANJI2_HIRAGANA_KATAKANA(6, "KANJI1|KANJI2|HIRAGANA|KATAKANA","all2_u", ((1 shl 10) + (1 shl 11) + (1 shl 4) + (1 shl 5)).toShort()); //0x0400 + 0x0800 + 0x10 + 0x20

    companion object {
        @JvmStatic
        fun createFromCSVString(value: String): KanjiMode {
            when (value) {
                KANJI1.romajiValue -> return KANJI1
                KANJI1_KANJI2.romajiValue -> return KANJI1_KANJI2
                KYOIKU.romajiValue -> return KYOIKU
                HIRAGANA.romajiValue -> return HIRAGANA
                KATAKANA.romajiValue -> return KATAKANA
                NUMBER.romajiValue -> return NUMBER
                KANJI1_KANJI2_HIRAGANA_KATAKANA.romajiValue -> return KANJI1_KANJI2_HIRAGANA_KATAKANA
            }
            return KANJI1
        }
        /**
         * Overloads the enum's generated valueOf(String) by taking the int code. Unmatched codes
         * such as 9 or -1 give KANJI1.
         */
        fun valueOf(value: Int): KanjiMode {
            when (value) {
                KANJI1.intValue -> return KANJI1
                KANJI1_KANJI2.intValue -> return KANJI1_KANJI2
                KYOIKU.intValue -> return KYOIKU
                HIRAGANA.intValue -> return HIRAGANA
                KATAKANA.intValue -> return KATAKANA
                NUMBER.intValue -> return NUMBER
                KANJI1_KANJI2_HIRAGANA_KATAKANA.intValue -> return KANJI1_KANJI2_HIRAGANA_KATAKANA
            }
            return KANJI1
        }


    }
}
