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
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(
                onClick = onDismissRequest
            ) { Text(text = "閉じる") }
        },
        title = { InfoTitleText(text = "　２つのモードがあります") },
        text = {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                InfoText(text = "　・ カードを裏返し、u または d + 任意キーを入れ力して答え合わせ")
                InfoText(text = "　・ 答えを入力して答え合わせ")
                InfoText("")
                InfoText(text = "　正解、不正解でカードは「正解箱」「不正解箱」に取り分けられます。")
                InfoText(text = "　不正解箱のカードを再度クイズし、すべてのカードを正答箱へ取り分けるのが、アンキカードのテクニックです。")
                InfoDialogContent()
            }
        },
    )
}

@Composable
fun InfoDialogContent() {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            InfoText(text = "　正解箱を中学１年生に掲示してコメントを書いてもらいます。")
            InfoText(text = "　表の「２つのモードがあります」のテキストは省略しています。")
            InfoText("")
            InfoText(text = "　　カードを裏返して u -> ○")
            InfoText(text = "　裏返して d -> ×")
            InfoText(text = "-> 正解箱に追加、次のカード")
            InfoText("")
            InfoText(text = "　裏返して カッコや読点で改行されていたら ３ + ENTER")
            InfoText(text = "　テキストボックスに答えを入れて ENTER")
            InfoText(text = "-> 正しければ正解箱に追加、不正解ならカードを手元に置いておく。")
            InfoText(text = "　カードを裏返し、採点。　u または d + 任意キーを押すと次のカードへ")
            InfoText("")

            InfoTitleText(text = "カードセットで別の設定ができます")
            InfoText(text = "　同じ教科、分野内にサブフォルダを作ることができます")
            InfoText(text = "　または、特定の通信制限のない SSIDからのみロード可能にできます。")
            InfoText(text = "　カードのエクスポートはメインフォルダからすべて、")
            InfoText(text = "　インポートはメインフォルダに行います。")
            InfoText(text = "　サブフォルダは基本的に 1年1, 1年2, のように使います。")
            InfoText("")
            InfoText(text = "　カードをロードした時点で \"カードの並び方\"が変わる設定)")
            InfoText(text = "　\"カードの答えの条件\"を変更すると、不正解箱をロードするとき、")
            InfoText(text = "　半角スペース、全角スペース、読点( ,)、全角カッコを削除します。")
            InfoText(text = "　一問一答を連想するときは設定をオンにします。")
            InfoText("")
            InfoText(text = "　設定ページの一番上に「名称変更」または「分野追加」を設定できます。")
            InfoText(text = "　ファイル名は、内側「A」+ カードセット名, 外側「B」+ カードセット名です。")
            InfoText(text = "　例えば、アンキーカードの問題と答えを入れ替えたいときや、")
            InfoText("")
            InfoText(text = "　部屋を大きく使いたいときにご利用ください。")
            Text(text = "　")
        }
    }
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
        InfoDialog(
            onDismissRequest = {},
        )
    }
}
