/*
 * Base activity for the app's screens: subclasses supply the layout, banner choice, style and page
 * name, and it builds the toolbar, the footer banner, music and tracking around them. onCreate
 * runs in a fixed order: subclass setup, window and content, toolbar, footer hiding, style, then
 * the banner. onResume tracks the page and house-ad impressions only on the first resume and then
 * restarts music through updateControls, while onPause stops all music. Each of onStart, onResume
 * and onPause also notifies the application's externalCollaborator.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import navigation.ActivityTransitions
import services.AppServices

abstract class CommonActivity : AdActivity() {
    private var adView: AdView? = null
    /**
     * Either the banner itself or a black RelativeLayout wrapping it; this view, not adView, is
     * added to the footer and toggled by adViewEnabled.
     */
    private var adBaseView: View? = null

    protected abstract fun hasBanner(): Boolean
    protected abstract fun setObjectsOnCreate()
    protected open fun qkStyle(): QKStyle? = null
    protected abstract val layoutResID: Int
    protected open val isPlayMusic: Boolean = true
    /**
     * Looked up lazily, so it must be read only after setContentView.
     */
    protected val toolbar: Toolbar by lazy {
        this.findViewById(R.id.qk_toolbar)
    }
    protected val baseView: LinearLayout by lazy {
        this.findViewById(R.id.qk_base_linear_layout)
    }

    /**
     * Nullable because a layout may lack qk_footer.
     */
    private val footerView: ViewGroup? by lazy {
        this.findViewById<View>(R.id.qk_footer) as ViewGroup?
    }

    protected val isPopup: Boolean by lazy {
        ActivityTransitions.isPopup(this.intent)
    }
    val footerBannerHeight: Int by lazy {
        DisplayUtils.dpToPxCeil(footerBannerHeightDP)
    }

    /**
     * Uses the same three gates as the banner setup in onCreate, so it is 0 exactly when no banner
     * is built; the value is computed once, on first read.
     */
    val footerBannerHeightDP: Int by lazy {
        if (this.footerView == null) return@lazy 0
        if (!this.hasBanner()) return@lazy 0
        val services = AppServices
        if (!services.adConfig().footerBannerAdSpot.adEnabled) return@lazy 0

        services.adConfig().footerBannerAdSpot.calcFooterBannerHeightDp(this)
    }

    /**
     * Subclasses return false to skip the automatic page tracking on the first resume.
     */
    open val autoTrackingFirstOnResume: Boolean
        get() = true

    var adViewEnabled: Boolean
        get() {
            // False whenever no banner was built.
            val baseView = adBaseView ?: return false
            return baseView.visibility == View.VISIBLE
        }

        set(value) {
            // INVISIBLE keeps the banner's space in the footer, so the layout does not shift.
            if (value) {
                adBaseView?.visibility = View.VISIBLE
            } else {
                adBaseView?.visibility = View.INVISIBLE
            }
        }

    abstract val pageName: String
    abstract val screenNameParam: String?

    protected val houseAdOnResumeImpIds: MutableList<String> = mutableListOf()

    var isFirstOnResume = true
        private set

    private fun disableTitleBar() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE) // タイトルバーを無効
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set, so subclass setup here cannot use views or the toolbar.
        this.setObjectsOnCreate()

        // Volume keys on this screen adjust the music stream.
        this.volumeControlStream = AudioManager.STREAM_MUSIC
        // Window features must be requested before setContentView.
        disableTitleBar()
        this.setContentView(this.layoutResID)

        setSupportActionBar(toolbar)
        onCreateLeftButton()

        // 広告もフッターの強制表示も無効ならフッターを隠す
        if (!this.resources.getBoolean(R.bool.qk_ad_enabled) && !resources.getBoolean(R.bool.qk_footer_view_force_enabled)) {
            this.footerView?.visibility = View.GONE
        }

        // 個別qkStyle設定
        this.setQKStyle()

        // フッターの設定
        if (this.footerView == null) return
        if (!this.hasBanner()) {
            this.footerView?.visibility = View.GONE
            return
        }
        val services = AppServices
        if (!services.adConfig().footerBannerAdSpot.adEnabled) {
            this.footerView?.visibility = View.GONE
            return
        }

        // バナーの追加
        (this.footerView as LinearLayout).gravity = Gravity.BOTTOM or Gravity.CENTER
        val adView = services.adConfig().footerBannerAdSpot.createAdView(this)

        adView.load(this)
        this.adView = adView

        // A fixed, non-adaptive leaderboard banner is centered, with black bands filling the width
        // on each side.
        if (!services.adConfig().footerBannerAdSpot.adInfo.isAdaptive && services.adConfig().footerBannerAdSpot.adInfo.size == AppKitAdSize.LEADERBOARD) {
            // バナーサイズがLeaderboard固定の時は中央に表示し、その両端に帯を入れる
            val relativeLayout = RelativeLayout(this)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            relativeLayout.addView(this.adView, params)
            relativeLayout.setBackgroundColor(Color.BLACK)
            this.adBaseView = relativeLayout
        } else {
            // 帯は入れない
            this.adBaseView = this.adView
        }
        // Width wraps the content; height is footerBannerHeight, which is the ad spot's computed
        // height because every gate has passed here.
        this.footerView?.addView(this.adBaseView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.footerBannerHeight))
    }

    open fun onCreateLeftButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        GR.shared.stopAllMusic()

        QuizApplication.getInstance().externalCollaborator.onPause(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Tracking runs once per activity instance; recreating the activity tracks again.
        if (isFirstOnResume == true) {
            isFirstOnResume = false
            if (autoTrackingFirstOnResume) {
                // A null screenNameParam is sent as an empty string.
                AppServices.accessAnalysisTracker().trackPage(this, pageName, screenNameParam ?: "")
            }
            houseAdOnResumeImpIds.forEach {
                AppServices.accessAnalysisTracker().trackEvent(this, "house_ad", it)
            }
        }

        // Runs on every resume, so music stopped in onPause starts again here.
        this.updateControls()

        QuizApplication.getInstance().externalCollaborator.onResume(this)
    }

    override fun onStart() {
        super.onStart()

        QuizApplication.getInstance().externalCollaborator.onStart(this)
    }

    fun setQKStyle() {
        // Without a style, the action bar keeps its theme background.
        val style = this.qkStyle() ?: return
        //ActionBar: 上部背景
        this.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, style.primaryColorResID)))
    }

    open fun updateControls() {
        // Study music plays only when this screen allows music and sound is on.
        if (this.isPlayMusic) {
            val sounds = GR.shared
            if (sounds.isSoundOn) {
                sounds.playStudyBGM(applicationContext)
            }
        }
    }
}
