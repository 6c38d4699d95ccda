/*
 * Shows the gear menu as a Jetpack Compose dialog hosted by a DialogFragment. onCreateView returns
 * an empty ComposeView, and onViewCreated then gives it a disposal strategy and its content, so
 * the content is attached only once the view exists. The content wraps GearMenuDialog in
 * MaterialTheme and passes one action object per menu entry, each built with this fragment.
 * GearMenuDialog stacks three blocks: the menu surface, a review button shown only when a boolean
 * resource is true, and a close item that shares the dialog's dismiss action.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.DialogFragment

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * 歯車メニューDialog用Fragment
 */
public class GearMenuFragment : DialogFragment()
{
    /**
     * Returns a bare ComposeView that fills its parent in both directions. Nothing is composed
     * here, because the content needs the view lifecycle that exists only after this method
     * returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        (view as ComposeView).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches. viewLifecycleOwner can be read here because a view has already
            // been returned from onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
            )
            setContent {
                MaterialTheme {
                    // Each action object is passed where a function type is expected, so it must
                    // be callable with the matching arguments. For example, onAwardCertificate
                    // receives an AwardCertificate and onTrademark receives a List<Int>.
                    GearMenuDialog(
                        onDebugSettings = GearMenuDebugSettingsAction(this@GearMenuFragment),
                        onAwardCertificate = GearMenuAwardCertificateAction(this@GearMenuFragment),
                        onSettings = GearMenuSettingsAction(this@GearMenuFragment),
                        onFAQ = GearMenuFAQAction(this@GearMenuFragment),
                        onInquiry = GearMenuInquiryAction(this@GearMenuFragment),
                        onCheerWithReview = GearMenuCheerWithReviewAction(this@GearMenuFragment),
                        onRecommendToFriends = GearMenuRecommendToFriendsAction(this@GearMenuFragment),
                        onTrademark = GearMenuTrademarkAction(this@GearMenuFragment),
                        onAboutThisApp = GearMenuAboutThisAppAction(this@GearMenuFragment),
                        onDismissRequest = GearMenuDismissAction(this@GearMenuFragment)
                    )
                }
            }
        }
    }

    /**
     * 歯車メニューDialog
     */
    @Composable
    public fun GearMenuDialog(
        onDebugSettings: () -> Unit,
        onAwardCertificate: (AwardCertificate) -> Unit,
        onSettings: () -> Unit,
        onFAQ: () -> Unit,
        onInquiry: () -> Unit,
        onCheerWithReview: () -> Unit,
        onRecommendToFriends: () -> Unit,
        onTrademark: (List<Int>) -> Unit,
        onAboutThisApp: () -> Unit,
        onDismissRequest: () -> Unit
    )
    {
        // Compose's Dialog calls onDismissRequest when the user presses back or taps outside. The
        // close item below calls the same action, so both paths end in one place.
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            // spacedBy puts 4.dp between each pair of blocks. With the review button hidden, only
            // one gap remains, between the menu and the close item.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The surfaceVariant background and the Surface use the same small shape, so the
                // fill and the clipping keep matching corners.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant,
                            shape = MaterialTheme.shapes.small
                        ),

                    shape = MaterialTheme.shapes.small,

                    content = {
                        // 設定メニュー
                        GearMenuContent(
                            onDebugSettings = onDebugSettings,
                            onAwardCertificate = onAwardCertificate,
                            onSettings = onSettings,
                            onFAQ = onFAQ,
                            onInquiry = onInquiry,
                            onRecommendToFriends = onRecommendToFriends,
                            onTrademark = onTrademark,
                            onAboutThisApp = onAboutThisApp
                        )
                    }
                )

                // レビューボタン（qk_share_enabled のときだけ表示）
                if (booleanResource(id = R.bool.qk_share_enabled)) {
                    // The resource is read during composition; when it is false, onCheerWithReview
                    // has no other caller in this dialog and cannot be reached.
                    ReviewButton(onClick = { onCheerWithReview() })
                }

                // 閉じるボタン
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant,
                            shape = MaterialTheme.shapes.small
                        )
                ) {
                    // Bold weight sets the close item apart from the normal-weight menu rows. Its
                    // click goes straight to onDismissRequest.
                    ItemView(
                        title = stringResource(R.string.qk_close),
                        onClick = onDismissRequest,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    /**
     * アイテムビュー
     */
    @Composable
    fun ItemView(
        title: String,
        onClick: () -> Unit,
        fontWeight: FontWeight = FontWeight.Normal,
        tintColor: Color = Color(0xFF027AFE)
    )
    {
        // clickable comes before padding, so the 12.dp above and below the text is part of the
        // touch area. Because the Text fills the maximum width, the Box also takes the full width
        // it is given.
        Box(
            modifier = Modifier
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The text is centred across the full width and coloured with tintColor, which callers
            // can override per item.
            Text(
                text = title,
                color = tintColor,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * レビューボタン — 歯車メニューダイアログ内のアプリレビュー促進ボタン。
     */
    @Composable
    private fun ReviewButton(onClick: () -> Unit)
    {
        // The shape is read once so that the background modifier and the Surface's own clipping
        // use the same value.
        val shape: Shape = MaterialTheme.shapes.small

        // clickable is on the whole Surface, so tapping anywhere in the row, not only the bold
        // part, calls onClick.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    shape = shape,
                    color = MaterialTheme.colorScheme.surfaceVariant
                )
                .clickable { onClick() },
            shape = shape,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // buildAnnotatedString の中では Composable を呼べないため先に取得する
                    val prefix = stringResource(R.string.qk_gear_menu_review_prefix)
                    val button = stringResource(R.string.qk_gear_menu_review_button)
                    val suffix = stringResource(R.string.qk_gear_menu_review_suffix)
                    // Only the middle part gets titleSmall in bold, turned into a SpanStyle. The
                    // prefix and suffix keep the Text's inherited style.
                    val buttonStyle = MaterialTheme.typography.titleSmall
                        .copy(fontWeight = FontWeight.Bold)
                        .toSpanStyle()

                    // start padding of 8.dp, then vertical padding of 6.dp, keep the row shorter
                    // than the 12.dp menu items.
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .padding(vertical = 6.dp),
                        text = buildAnnotatedString {
                            append(prefix)

                            // The three strings are joined with no separators added. For example,
                            // "A " + "B" + " C" reads "A B C", with only "B" bold, so any spacing
                            // must come from the resources themselves.
                            withStyle(style = buttonStyle) {
                                append(button)
                            }

                            append(suffix)
                        }
                    )
                }
            }
        )
    }
}
