/*
 * Holds the parts of the anki card info dialog as composable lambdas kept in an object, so each is
 * built once and every caller reuses the same instance. The close label and heading are plain
 * Text, and cardInfoLambda hands off to InfoDialogContent. scrollableInfoLambda lays out the
 * step-by-step explanation in a scrolling column, and a ScrollBar shares that column's
 * ScrollState. emptyActionLambda builds InfoDialog with a dismiss callback that does nothing.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import jp.co.renmeto.quiz_kit.R

import unnamed.ScrollBar

object ComposableSingletonsAnkiCardInfoDialogKt {

    /**
     * The RowScope receiver lets this lambda fill a row-based content slot, such as a button's
     * content, with the close label.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text("閉じる")
    }

    val studyMethodLambda: @Composable () -> Unit = {
        Text("暗記カードを使った学習法", style = MaterialTheme.typography.titleLarge)
    }

    val cardInfoLambda: @Composable () -> Unit = {
        InfoDialogContent()
    }

    /**
     * The BoxWithConstraintsScope receiver supplies maxHeight, the height the parent allows; with
     * 800 dp available the box is 600 dp tall, and any longer content scrolls.
     */
    val scrollableInfoLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        val scrollState = rememberScrollState()
        // The box takes three quarters of the available height
        Box(modifier = Modifier.height(maxHeight * 0.75f).fillMaxWidth()) {

            // Vertically scrollable column holding the explanation
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                // Content order: an intro, step 1 (guess the hidden text, then tap), step 2 (flick
                // right for OK, left for NG), step 3 (repeat with NG cards), then a closing note
                // about resetting.
                InfoText(text = "暗記カードは、暗記を効率的に行うためのおまけ機能です。")
                Spacer(Modifier.height(16.dp))
                InfoTitleText(text = "ステップ１：覚えているか確かめる")
                InfoText(text = "暗記マーカーで隠された内容を予想した後、カードをタップして覚えているか確かめます。")
                // Alignment.CenterHorizontally is allowed here because the image sits in
                // ColumnScope; each illustration is a fixed 240 dp square.
                Image(
                    painterResource(R.drawable.qk_anki_card_info_image1),
                    "Your Image Description",
                    Modifier.align(Alignment.CenterHorizontally).size(240.dp)
                )
                Spacer(Modifier.height(16.dp))
                InfoTitleText(text = "ステップ２：カードを振り分ける")
                InfoText(text = "覚えていた場合、カードを右にフリックして、OKに振り分けます。")
                Image(
                    painterResource(R.drawable.qk_anki_card_info_image2),
                    "Your Image Description",
                    Modifier.align(Alignment.CenterHorizontally).size(240.dp)
                )
                Spacer(Modifier.height(16.dp))
                InfoText(text = "覚えていなかった場合、カードを左にフリックして、NGに振り分けます。")
                Image(
                    painterResource(R.drawable.qk_anki_card_info_image3),
                    "Your Image Description",
                    Modifier.align(Alignment.CenterHorizontally).size(240.dp)
                )
                Spacer(Modifier.height(16.dp))
                InfoTitleText(text = "ステップ３：NGのカードを見直す")
                InfoText(text = "学習状況でNGをタップし、NGに振り分けたカードでステップ1と2を繰り返します。")
                Image(
                    painterResource(R.drawable.qk_anki_card_info_image4),
                    "Your Image Description",
                    Modifier.align(Alignment.CenterHorizontally).size(240.dp)
                )
                Spacer(Modifier.height(16.dp))
                InfoText(text = "最終的に、全てのカードがOKになることを目指しましょう。")
                InfoText(text = "また、アプリの設定メニューから、カードの振り分けをリセットをすることができます。")
            }

            // Scroll bar drawn inside the box, following the column's scroll state
            ScrollBar(
                scrollState = scrollState,
                scrollBarColor = Color.DarkGray,
                scrollBarWidth = 2.dp,
                isAlwaysShowScrollBar = true
            )
        }
    }

    /**
     * The onDismissRequest passed here has an empty body, so a dismiss request triggers no action
     * from this lambda.
     */
    val emptyActionLambda: @Composable () -> Unit = {
        InfoDialog(onDismissRequest = {})
    }
}
