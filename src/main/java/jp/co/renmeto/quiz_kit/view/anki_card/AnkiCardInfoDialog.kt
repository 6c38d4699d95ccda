/*
 * Shows an information alert dialog whose button and outside tap both call the same dismiss
 * callback, with title and body supplied by lambdas held in
 * ComposableSingletonsAnkiCardInfoDialogKt. InfoTitleText and InfoText style headline and body
 * text from the current MaterialTheme. InfoDialogContent gives another lambda from that holder a
 * full-width BoxWithConstraints. A preview draws the dialog inside QuizKitTheme.
 */
package jp.co.renmeto.quiz_kit.view.anki_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.renmeto.theme.QuizKitTheme

@Composable
fun InfoDialog(onDismissRequest: () -> Unit) {
    // The button reuses onDismissRequest, so closing by button and by tapping outside act the
    // same; the caller hides the dialog by no longer composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(
                onClick = onDismissRequest
            ) { Text(text = "閉じる") }
        },
        title = ComposableSingletonsAnkiCardInfoDialogKt.studyMethodLambda,
        text = ComposableSingletonsAnkiCardInfoDialogKt.cardInfoLambda,
    )
}

@Composable
fun InfoDialogContent() {
    // fillMaxWidth makes the constraints passed to the content equal the full width the parent
    // offers.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsAnkiCardInfoDialogKt.scrollableInfoLambda)
}

@Composable
fun InfoTitleText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style =  MaterialTheme.typography.headlineSmall
    )
}

@Composable
fun InfoText(text: String) {
    Text(
        text = text,
        style =  MaterialTheme.typography.bodyMedium
    )
}

@Preview
@Composable
fun AnkiCardScreenInfoDialogPreview() {
    QuizKitTheme {
        // The empty callback means the preview dialog never closes when clicked.
        InfoDialog(
            onDismissRequest = {},
        )
    }
}
