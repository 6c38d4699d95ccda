/*
 * Builds the body of a challenge result screen, either from a supplied view or from an optional
 * banner ad and an optional result image. buildContentView creates both optional pieces first and
 * then picks one layout. The supplied view wins over everything else. Two pieces are stacked
 * vertically, a single piece is used alone, and an empty view is used when there is nothing to
 * show.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

class SimpleChallengeResultViewHolder @JvmOverloads constructor(
    challengeActivity: jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity,
    private val contentView: View? = null
) : ChallengeResultViewBuilder(challengeActivity) {

    /**
     * Returns null when the configured ad spot is disabled. Otherwise it starts loading the ad and
     * sizes it to the spot's height in dp, converted to px. Top and bottom margins are added only
     * when the dimension resource is positive.
     */
    private fun createAdView(): View? {
        val spot = services.AppServices.adConfig().challengeResult2BannerAdSpot
        if (!spot.adEnabled) {
            return null
        }

        val adView = spot.createAdView(challengeActivity)
        adView.load(challengeActivity)

        val adParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            jp.co.renmeto.quiz_kit.util.DisplayUtils.dpToPx(spot.adInfo.size.height),
            0f
        )
        val margin = challengeActivity.resources
            .getDimensionPixelSize(jp.co.renmeto.quiz_kit.R.dimen.qk_challenge_result_ad_spot_margin)
        if (margin > 0) {
            adParam.setMargins(0, margin, 0, margin)
        }
        adView.setLayoutParams(adParam)
        adView.setBackgroundColor(Color.TRANSPARENT)
        return adView
    }

    /**
     * A resource ID of 0 from the study config means there is no image, so null is returned.
     * Weight 1 lets the image take up whatever height the ad leaves.
     */
    private fun createChallengeResultImageView(): View? {
        val imageResID = services.AppServices.studyConfig()
            .challengeResultImageResourceID(challengeActivity.challenge)
        if (imageResID == 0) {
            return null
        }

        val imageView = ImageView(challengeActivity)
        imageView.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        )
        val padding = jp.co.renmeto.quiz_kit.util.DisplayUtils.dpToPx(20)
        imageView.setPadding(padding, 0, padding, 0)
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        imageView.setImageResource(imageResID)
        return imageView
    }

    override fun buildContentView(parentView: ViewGroup): View {
        val adView = createAdView()
        val imageView = createChallengeResultImageView()

        // Both helpers have already run at this point, so the ad is loaded even when contentView
        // is supplied and takes precedence.
        var result: View
        if (contentView != null) {
            result = contentView
        } else if (adView != null && imageView != null) {
            val linearLayout = LinearLayout(challengeActivity)
            linearLayout.setOrientation(LinearLayout.VERTICAL)
            // These params replace those set in the helpers. In the stacked layout the ad gets
            // WRAP_CONTENT with weight 0 instead of its fixed height and margins, and the image
            // keeps weight 1.
            imageView.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            )
            adView.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0f
                )
            )

            linearLayout.addView(imageView)
            linearLayout.addView(adView)
            result = linearLayout
        } else if (adView != null) {
            result = adView
        } else if (imageView != null) {
            result = imageView
        } else {
            // An empty placeholder keeps the return value non-null when neither piece exists.
            result = View(challengeActivity)
        }

        // Whatever view was chosen, its params are replaced so it fills the width and takes the
        // remaining height by weight 1.
        result.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        )
        return result
    }
}
