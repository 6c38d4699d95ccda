/*
 * Full-screen dialog that shows a spot's ad view as an interstitial. newInstance stores the spot
 * in the arguments, and onCreateView rebuilds the view from them. onViewCreated wires callbacks,
 * starts loading and overlays a close button. Ad events are forwarded to adListener, and a
 * successful load marks the fragment ready.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R

open class AppKitBannerInterstitialDialogFragment : DialogFragment() {

    /**
     * Receives forwarded ad events and only module code can assign it; while it is null, events
     * are dropped.
     */
    var adListener: AdListener? = null
        internal set

    private var isReady: Boolean = false

    protected fun getAdSpotOnCreateView(args: Bundle?): AdSpot {
        // With no arguments or no stored spot, falls back to AdSpot.nullAdSpot.
        return args?.getParcelable<AdSpot>("adSpot") ?: AdSpot.nullAdSpot
    }

    fun isReady(): Boolean {
        return isReady
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.ak_ad_interstitial)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val adSpot: AdSpot = getAdSpotOnCreateView(arguments)
        return adSpot.createAdView(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the spot produced something other than an AdView, no listener, load or close button
        // is set up.
        val adView: AdView = view as? AdView ?: return
        setAdListenerOnViewCreated(adView)
        adView.load(requireActivity())

        // The same opaque near-black fills both the ad view and the button so they blend.
        val adViewBackGroundColor = Color.argb(255, 10, 10, 10)
        val closeButton = ImageButton(activity)
        closeButton.scaleType = ImageView.ScaleType.FIT_XY
        closeButton.setImageResource(R.drawable.ak_close_button)
        closeButton.contentDescription = getString(R.string.qk_close)
        closeButton.setPadding(0, 0, 0, 0)
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        // 左上に閉じるボタンを追加
        val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
        // -1 is RelativeLayout's TRUE value, which enables each rule.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        adView.setBackgroundColor(adViewBackGroundColor)
        closeButton.setBackgroundColor(adViewBackGroundColor)
        adView.addView(closeButton, params)
        setCloseButtonListenerOnViewCreated(closeButton)
    }

    protected fun setAdListenerOnViewCreated(adView: AdView) {
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                adListener?.onAdClosed()
            }

            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                adListener?.onAdFailedToLoad(errorCode, errorDescription)
            }

            override fun onAdLeftApplication() {
                adListener?.onAdLeftApplication()
            }

            override fun onAdLoaded() {
                // Set before forwarding so the listener's onAdLoaded already sees isReady() as
                // true.
                isReady = true
                adListener?.onAdLoaded()
            }
        }
    }

    protected fun setCloseButtonListenerOnViewCreated(closeButton: ImageButton) {
        closeButton.setOnClickListener {
            adListener?.onAdClosed()
            // Hands the current dialog to onDismiss; when no dialog exists yet, only the close
            // event is sent.
            dialog?.also { onDismiss(it) }
        }
    }

    companion object {
        /**
         * The spot must be Parcelable; keeping it in the arguments lets a recreated fragment read
         * it back in onCreateView.
         */
        fun newInstance(adSpot: AdSpot): AppKitBannerInterstitialDialogFragment {
            return AppKitBannerInterstitialDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("adSpot", adSpot)
                }
            }
        }
    }
}
