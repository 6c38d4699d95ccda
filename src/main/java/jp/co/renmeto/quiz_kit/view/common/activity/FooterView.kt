/*
 * Compose footer that hosts the ad spot's platform banner view. Nothing is drawn when the screen
 * has no banner or the spot is disabled. The ad view and its height are created once per ad spot
 * and kept across recompositions, and the view is destroyed when it leaves composition. Hiding
 * uses zero alpha, so the slot keeps its height and the layout does not jump.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * Compose画面のフッターバナー広告 (CommonActivity の qk_footer に相当)
 *
 * @param adSpot バナーの広告スポット
 * @param hasBanner 画面がバナーを持つか
 * @param showBanner バナーを見せるか (false なら場所だけ取って隠す)
 */
@Composable
fun FooterView(adSpot: AdSpot, hasBanner: Boolean, showBanner: Boolean) {
    if (!hasBanner || !adSpot.adEnabled) return
    val activity = LocalContext.current as Activity
    // Keyed on adSpot: a different spot creates and starts loading a new view, and the old view is
    // disposed by the effect below.
    val adView = remember(adSpot) { adSpot.createAdView(activity).also { it.load(activity) } }
    val heightDp = remember(adSpot) { adSpot.calcFooterBannerHeightDp(activity) }

    DisposableEffect(adView) {
        onDispose { adView.onDestroy(activity) }
    }

    AndroidView(
        factory = { adView },
        modifier = Modifier
            .fillMaxWidth()
            .height(heightDp.dp)
            .alpha(if (showBanner) 1f else 0f)
    )
}
