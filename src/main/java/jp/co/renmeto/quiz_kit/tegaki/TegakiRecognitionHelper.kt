/*
 * Keeps the current answer character and its stroke count, and turns a drawing from a
 * KanjiInputView into a TegakiRecognitionResult. setAnswerChracter must run first: it stores the
 * answer, derives the allowed stroke range and resets the batsu count, and until then
 * recognizeWithPaintingView returns an empty result. Candidates come from the shared
 * TegakiRecognizer and are matched against the answer and its alternates from the current
 * TegakiRecognitionLevel. A near-miss stroke count can slip the answer into the candidate list,
 * and too few strokes lengthen the wait before recognition.
 */
package jp.co.renmeto.quiz_kit.tegaki

import android.content.Context

import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiInputView
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

import layout.CharacterSplitter

import kotlin.math.ceil
import kotlin.math.min

/**
 * 手書き文字認識をアクティビティで使う場合のヘルパー
 * - 作問されたときに答え文字と答え画数を保存
 * - UIから渡された手書き文字認識画像データを認識して結果を返す
 *
 * @property answerCharacter : 答え文字
 * @property answerCharacterKakusu : 答え文字画数
 */
class TegakiRecognitionHelper {

    private var answerCharacter: String? = null
    /**
     * Zero means the stroke count is unknown; the stroke-count downgrade, the candidate insertion
     * and the longer latency are all skipped then.
     */
    private var answerCharacterKakusu: Int = 0

    // 答え画数から許容する画数の幅
    private var answerCharacterStrokeRange: Int = 0

    // バツになった回数
    private var batsuCount = 0

    // 描いた文字を認識して正誤を判定する
    fun recognizeWithPaintingView( context: Context, paintingView : KanjiInputView ): TegakiRecognitionResult {
        // Shadows the field with a non-null local, so the rest of the method works with a plain
        // String.
        val answerCharacter = answerCharacter ?: return TegakiRecognitionResult()  // 設定前は弾く

        val r = TegakiRecognizer.getInstance()
        // Always asks for the maximum candidate count of any level; the current level narrows this
        // later in judgeAnswerWithRecognizedCharacters.
        val recognizedCharacters = r.recogonize( paintingView.inkDat, paintingView.width, paintingView.height,
                TegakiRecognitionLevel.maxRecognitionCount())
        if( recognizedCharacters.isEmpty() ){ return TegakiRecognitionResult() }

        val userStrokeCount = paintingView.strokeCount
        val kanjiRecognitionLevel = TegakiRecognitionLevel.currentValue(context)

        // 認識結果のいずれかが答えと一致すれば正解
        var answer = judgeAnswerWithRecognizedCharacters( kanjiRecognitionLevel, recognizedCharacters )
        // ユーザが入力した文字
        val userInputCharacter = if( answer == AnswerKind.MARU) { answerCharacter } else { recognizedCharacters[0] }

        // 不正解のときは画数が答えに近ければ候補に答え文字を差し込む
        val modifiedRecognizedCharacters = modifyRecogonizedCharactersWith( recognizedCharacters, answerCharacter, answer, userStrokeCount )

        // 画数が違うことによる不正解かどうか
        var isAnswerBatsuReasonStorkeCount = false
        // userInputCharacter and the modified candidate list were both built from the answer
        // before this downgrade, so a MARU turned BATSU here still reports the answer character as
        // input and keeps the candidates unmodified.
        val isForObjective = kanjiRecognitionLevel.isAnswerBatsuStrokeCountIsDifferent
        if (isForObjective) {
            // 正解でも画数が答えと違うときは不正解にする
            isAnswerBatsuReasonStorkeCount = (answer == AnswerKind.MARU)
                    && answerCharacterKakusu > 0 && (answerCharacterKakusu != userStrokeCount)
            // Example: a 5-stroke answer drawn in 6 strokes and recognized correctly becomes BATSU
            // with the stroke flag set; an answer whose stroke count is 0 never triggers this.
            if (isAnswerBatsuReasonStorkeCount) {
                answer = AnswerKind.BATSU
            }
        }

        return TegakiRecognitionResult( recognizedCharacters,
                answer,
                isAnswerBatsuReasonStorkeCount,
                userInputCharacter,
                userStrokeCount,
                modifiedRecognizedCharacters )
    }

    // 認識結果のどれかが正解ならマル
    private fun judgeAnswerWithRecognizedCharacters( kanjiRecognitionLevel: TegakiRecognitionLevel,
                                                     recognizedCharacters: List<String> ): AnswerKind {
        // 認識結果を順番に見て答えが一致している、もしくは代替正解に含まれているかを確認
        for( anotherCharacter in recognizedCharacters.take( kanjiRecognitionLevel.recgnitionCount ) ) {
            // Only the first recgnitionCount candidates are tried; when that count is 0 nothing is
            // tried and the result is BATSU.
            if( kanjiRecognitionLevel.recgnitionCount > 0 &&
                    judgeAnswerWithCharacter( kanjiRecognitionLevel, anotherCharacter ) == AnswerKind.MARU ) {
                return AnswerKind.MARU
            }
        }

        return AnswerKind.BATSU
    }

    // キャラクタが答え用かを確認
    fun judgeAnswerWithCharacter( tegakiRecognitionLevel: TegakiRecognitionLevel, character: String ): AnswerKind {
        // 答えと一致するか 一致するなら正解
        if( character == answerCharacter ) {
            return AnswerKind.MARU
        }
        // 代替正解に含まれていれば正解
        val altAnswerCharacters = tegakiRecognitionLevel.altCorrectKanjisMap[answerCharacter]
        // With no alternates entry for the answer, only the exact match above can give MARU.
        if( altAnswerCharacters != null && character in altAnswerCharacters ) {
            return AnswerKind.MARU
        }

        return AnswerKind.BATSU
        }

    // 画数が答えに近いとき候補に答え文字を差し込んだ認識結果を作成
    private fun modifyRecogonizedCharactersWith( recognizedCharacters: List<String>,
                                                 answerCharacter: String,
                                                 answer: AnswerKind,
                                                 userStrokeCount: Int) : List<String> {
        if( answer == AnswerKind.MARU ) {
            return recognizedCharacters  // 正解のときはそのまま
        }

        // 答え画数が未設定ならそのまま
        if( answerCharacterKakusu == 0 ) {
            return recognizedCharacters
        }
        // 答え画数の前後の幅に入っていれば答え文字を候補に差し込む
        val kanjiRecognizeCharacterCount = TegakiRecognitionLevel.maxRecognitionCount()
        // The window is answerCharacterStrokeRange on each side; e.g. 10 strokes give a range of
        // 2, so 8 to 12 drawn strokes qualify.
        val userStrokeRangeMatch = answerCharacterKakusu - answerCharacterStrokeRange <= userStrokeCount && userStrokeCount <= answerCharacterKakusu + answerCharacterStrokeRange
        return if( userStrokeRangeMatch ) {
            // Candidate count plus one, capped at the maximum; it bounds the second argument
            // passed to CharacterSplitter.insertIndex.
            val addCount = min(recognizedCharacters.size + 1, kanjiRecognizeCharacterCount )
            val list = recognizedCharacters.toMutableList()
            val index = CharacterSplitter.insertIndex(1, addCount - 1)
            list.add( index, answerCharacter )
            // Dropping the last entry after the insert keeps the list at its original length; e.g.
            // 5 candidates become 6 and then 5 again, so the old tail candidate is lost, or the
            // answer itself if it was placed last.
            list.removeLast()
            list
        } else {
            recognizedCharacters
        }
    }

    // 答えと答えの画数を設定してバツ回数をリセット
    fun setAnswerChracter(answerCharacter: String, answerCharacterKakusu: Int) {
        this.answerCharacter = answerCharacter
        this.answerCharacterKakusu = answerCharacterKakusu
        this.answerCharacterStrokeRange = if( answerCharacterKakusu > 0 ) {
            // Fifteen percent of the stroke count, rounded up: 3 strokes give 1, 10 give 2, 20
            // give 3.
            ceil( answerCharacterKakusu * 0.15f ).toInt()
        } else { 0 }
        // A new answer starts the miss count over; it only grows through addBatsuCount, which this
        // class never calls itself.
        this.batsuCount = 0
    }

    // バツ回数
    fun getBatsuCount(): Int = this.batsuCount

    fun addBatsuCount() {
        this.batsuCount += 1
    }

    // 入力画数が答えの画数に満たないときは認識までの待ち時間を延ばす
    fun calcTegakiReconitionLatencyFromUserStrokeCount(context: Context, userStrokeCount: Int): Int {
        val latency = TegakiRecognitionLatency.currentValue(context).latency
        // Adds 500 to the configured latency only while the answer's stroke count is known and
        // fewer strokes than that have been drawn.
        if( 0 < answerCharacterKakusu && userStrokeCount < answerCharacterKakusu ) {
            return latency + 500
        }
        else {
            return latency
        }
    }
}
