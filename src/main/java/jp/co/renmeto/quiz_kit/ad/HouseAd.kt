/*
 * Holds a house ad's creatives by size, medium rectangle and large banner, and has factories for
 * YouTube-linked ads. Each factory makes one web creative per size, both opening the same URI. It
 * finds their drawables by name from the id plus a size suffix: id "foo" looks up "foo_300x250"
 * and "foo_728x90".
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.net.Uri
import jp.co.renmeto.quiz_kit.util.DisplayUtils

open class HouseAd(val id: String, val mediumRectangleCreatives: List<HouseAdCreative>, val largeBannerCreatives: List<HouseAdCreative>) {

    companion object {
        /**
         * Builds a creative that links to a channel page, with videoId used as the channel path
         * segment.
         */
        fun createChannelYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            val mediumRectangleCreatives = listOf(
                WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/channel/$videoId"), DisplayUtils.findDrawableId(context, "${id}_300x250"))
            )
            val largeBannerCreatives = listOf(
                WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/channel/$videoId"), DisplayUtils.findDrawableId(context, "${id}_728x90"))
            )
            return HouseAd(id, mediumRectangleCreatives, largeBannerCreatives)
        }

        /**
         * Builds a creative that links to a watch page, with videoId passed as the v query
         * parameter.
         */
        fun createVideoYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            val mediumRectangleCreatives = listOf(
                WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/watch?v=$videoId"), DisplayUtils.findDrawableId(context, "${id}_300x250"))
            )
            val largeBannerCreatives = listOf(
                WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/watch?v=$videoId"), DisplayUtils.findDrawableId(context, "${id}_728x90"))
            )
            return HouseAd(id, mediumRectangleCreatives, largeBannerCreatives)
        }
    }
}
