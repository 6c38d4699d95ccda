/*
 * Draws a vertical scroll indicator at the right edge of a Box, sized and placed from a
 * ScrollState. A remembered flag drives the fade in and fade out. A LaunchedEffect keyed on the
 * always-show option and on whether a scroll is in progress updates that flag.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * スクロールバーを表示する
 *
 * @param modifier 親の修飾
 * @param scrollState スクロールバーを表示するScrollViewの状態
 * @param scrollBarColor スクロールバーの色、初期値はColor.Gray
 * @param scrollBarWidth バーの幅
 * @param isAlwaysShowScrollBar falseの場合はスクロール中のみ表示
 */
@Composable
fun BoxScope.ScrollBar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    scrollBarColor: Color = Color.Gray,
    scrollBarWidth: Dp = 4.dp,
    isAlwaysShowScrollBar: Boolean = false
) {
    val isVisible = remember {
        mutableStateOf(isAlwaysShowScrollBar)
    }
    val isScrolling = scrollState.isScrollInProgress
    LaunchedEffect(
        isAlwaysShowScrollBar,
        isScrolling
    ) {
        if (!isAlwaysShowScrollBar) {
            if (isScrolling) {
                isVisible.value = true
            } else {
                // If scrolling resumes within 800 ms, the key changes and this coroutine is
                // cancelled, so the bar stays visible.
                delay(800)
                isVisible.value = false
            }
        } else {
            isVisible.value = true
        }
    }
    AnimatedVisibility(
        isVisible.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Canvas(
            modifier = modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
        ) {
            val scrollMaxHeight: Float = scrollState.maxValue.toFloat()
            val currentHeight = this.size.height

            val scrolledValue: Float = scrollState.value.toFloat() / scrollMaxHeight
            // Thumb height is the viewport's share of the total content: a 1000 px canvas with
            // maxValue 1000 gives 1000 / 2000 * 1000 = 500 px.
            val scrubberHeight = (currentHeight / (scrollMaxHeight + this.size.height)) * this.size.height
            // The top offset scales the scroll fraction over the free track: value 500 gives 0.5 *
            // (1000 - 500) = 250 px. The bar's x is the canvas width minus the bar width.
            drawRect(
                color = scrollBarColor,
                topLeft = Offset(this.size.width - scrollBarWidth.toPx(), scrolledValue * (currentHeight - scrubberHeight)),
                size = Size(scrollBarWidth.toPx(), scrubberHeight),
            )
        }
    }
}
