package random

import app.resource.AppUtils

/**
 * 乱数
 */
object RandomNumbers {
    /** from 以上 until 未満の乱数 (until <= from なら from) */
    fun nextIntBetween(from: Int, until: Int): Int {
        return if (until <= from) from else AppUtils.random.nextInt(until - from) + from
    }
}
