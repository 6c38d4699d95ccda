package geometry

import random.RandomNumbers

/** center から前後 spread 以内でずらした位置 (シューターの文字ボタンを等間隔の位置からばらけさせる) */
fun centerOffset(center: Int, spread: Int): Int = center + RandomNumbers.nextIntBetween(-spread, spread + 1)
