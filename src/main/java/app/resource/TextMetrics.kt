package app.resource

import android.graphics.Paint

/**
 * 文字列の描画に関する情報（Metrics）を一度の計算でまとめて保持するクラス
 *
 * このオブジェクトを生成すると、指定された [Paint] と文字列に基づいて、描画に必要な幅・アセント・高さが即座に計算され、それ以降は再計算なしで値を参照できる。
 *
 * @param paint 計測に必要となる [Paint] オブジェクト
 * @param text 計測する対象の文字列
 *
 * @property width 文字列の描画幅
 * @property ascent ベースラインから文字列の上限（トップ）までの距離（現在の実装では絶対値/正の値として保持）
 * @property height 文字列の推奨される全体の高さ (デセント + アセント)
 *
 * @constructor オブジェクトの生成
 *
 */
class TextMetrics(paint: Paint?, text: String) {
    @JvmField
    var width: Int = 0

    @JvmField
    var ascent: Int = 0

    @JvmField
    var height: Int = 0

    init {
        if (paint == null || text.isBlank()) {
            width = 0
            ascent = 0
            height = 0
        }
        else {
            val metrics = paint.fontMetrics

            width = paint.measureText(text).toInt()
            // FontMetrics.ascent is negative because it lies above the baseline; negating stores
            // it as positive, truncated by toInt().
            ascent = (-metrics.ascent).toInt()
            // For example, ascent -30.5 and descent 8.2 give a height of 38.
            height = (metrics.descent - metrics.ascent).toInt()
        }
    }
}
