/*
 * Returns one Map for each array item, in resource order.
 */
package loader

import android.content.Context

/** 文字列配列リソースの各項目 ("QuizCategoryID:xxx\tQuizID:yyy" のようなタブ区切りの key:value) を Map にして返す */
object PrimaryQuizInfoLoader {
    fun load(context: Context, arrayResID: Int): List<Map<String, String>> =
        context.resources.getStringArray(arrayResID).map { item ->
            item.split("\t").mapNotNull { pair ->
                val info = pair.split(":", limit = 2)
                // limit = 2 keeps later colons in the value, so "QuizID:a:b" gives QuizID to a:b.
                // Fields without a colon are dropped, and toMap keeps the last value of a
                // duplicate key.
                if (info.size == 2) info[0].trim() to info[1].trim() else null
            }.toMap()
        }
}
