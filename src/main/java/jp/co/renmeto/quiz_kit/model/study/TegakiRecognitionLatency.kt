/*
 * Lists the allowed recognition latencies in milliseconds. It reads the chosen one from the
 * default shared preferences, where it is stored as the constant name under the class's full name.
 * entryStrings and valueStrings give matching label and value lists in declaration order.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

enum class TegakiRecognitionLatency(latency: Int ) {
    Latency500(500), Latency1000(1000),
    Latency1200(1200), Latency1500(1500),
    Latency2000(2000), Latency2500(2500),
    Latency3000(3000);

    var latency: Int = latency
        internal set

    fun getName(context: Context): String {
        // 1200 ms becomes "1.2" followed by the seconds suffix. The decimal separator follows the
        // default locale.
        val s = "%.1f".format(latency.toFloat()/1000.0f)
        return s + context.getString(R.string.qk_seconds)
    }

    companion object {
        private fun tegakiRecognitionLatencyFrom(ms: Int): TegakiRecognitionLatency{
            // Maps the default latency resource to a constant. Any number not listed here falls
            // back to Latency1000.
            return when(ms) {
                Latency500.latency -> Latency500
                Latency1000.latency -> Latency1000
                Latency1200.latency -> Latency1200
                Latency1500.latency -> Latency1500
                Latency2000.latency -> Latency2000
                Latency3000.latency -> Latency3000
                else -> Latency1000
            }
        }
        val KEY = TegakiRecognitionLatency::class.java.name
        fun currentValue(context: Context): TegakiRecognitionLatency {
            val defVal = defaultValue(context)
            // The stored value is a constant name such as "Latency1500". A missing key gives the
            // default's name, and a null gives the default itself.
            val extra = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, defVal.toString()) ?: return defVal
            return try {
                // valueOf throws for a name that matches no constant, and the catch maps that case
                // to the default.
                valueOf(extra)
            } catch (e: IllegalArgumentException) {
                defVal
            }
        }

        fun defaultValue(context: Context): TegakiRecognitionLatency {
            return tegakiRecognitionLatencyFrom(
                context.resources.getInteger(R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms))
        }

        fun entryStrings(context: Context) = values().map { it.getName(context) }
        fun valueStrings() = values().map { it.toString() }
    }
}
