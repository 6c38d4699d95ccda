package policy

/**
 * 学習画面の背景を動かす (スライドアニメーション) かどうかの方針
 */
interface BlinkPolicy {
    fun shouldAnimate(): Boolean
}
