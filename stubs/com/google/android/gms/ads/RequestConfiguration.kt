// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads

class RequestConfiguration internal constructor(
    val tagForChildDirectedTreatment: Int = -1,
    val maxAdContentRating: String = ""
) {
    fun toBuilder(): Builder = Builder(tagForChildDirectedTreatment, maxAdContentRating)

    /**
     * Unlike the library's public no-argument Builder(), this stub's builder can only be had
     * through toBuilder().
     */
    class Builder internal constructor(private var tagForChildDirectedTreatment: Int, private var maxAdContentRating: String) {
        fun setTagForChildDirectedTreatment(tag: Int): Builder = apply { tagForChildDirectedTreatment = tag }
        fun setMaxAdContentRating(rating: String): Builder = apply { maxAdContentRating = rating }
        fun build(): RequestConfiguration = RequestConfiguration(tagForChildDirectedTreatment, maxAdContentRating)
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
        const val MAX_AD_CONTENT_RATING_G = "G"
        const val MAX_AD_CONTENT_RATING_T = "T"
    }
}
