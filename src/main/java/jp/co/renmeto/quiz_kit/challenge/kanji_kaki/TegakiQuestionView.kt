/*
 * Shows a handwriting question, recognizes what the user draws, and judges it against the answer.
 * Each finished stroke (onRetry) schedules recognize on handler after a delay based on the stroke
 * count, and a new stroke (onNext) cancels it, so recognition runs only after the user pauses. A
 * MARU result is reported to challengeActivity at once; otherwise the candidates can appear in
 * recognitionResultView, and picking one goes through onCandidateSelected, which judges it and
 * always reports it. The one pending recognizeRunnable is the shared state, and it is cancelled on
 * clear, on show answer and on result display. afterSetQuestion must give the helper the answer
 * before any recognition runs.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.tegaki.R
import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognitionHelper
import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognizer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

/**
 * 手書きの問題: 書いた文字を手書き認識で判定する (認識の候補から選ぶこともできる)。
 * 認識できないときは「答え」から自己採点する
 */
abstract class TegakiQuestionView(
    challengeActivity: ChallengeActivity,
    questionContentViewResourceID: Int,
    questionDescriptionViewResourceID: Int,
    userInputViewResourceID: Int
) : TegakiManualQuestionView(challengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID), KanjiKakiController {

    /**
     * Non-null type: the layout must contain this id, or construction fails.
     */
    protected val userInputView: KanjiInputView = view.findViewById(userInputViewResourceID)
    /**
     * Nullable: layouts without this view just skip showing candidates.
     */
    private val recognitionResultView: TegakiRecogonitionResultView? = view.findViewById(R.id.qk_challenge_tegaki_recognition_result)
    /**
     * Read once at construction; later changes to the builder setting are not seen.
     */
    private val isRecognitionResultViewEnabled = challengeActivity.builder.tegakiRecogonitionResultViewEnabled()
    private val recognitionHelper = TegakiRecognitionHelper()
    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending post; a fresh lambda
     * per post could not be removed.
     */
    private val recognizeRunnable = Runnable { recognize() }

    /** 認識した (選んだ) 文字を問題文に表示する */
    open fun setCharacter(characters: String?) {}

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // 問題集カテゴリーの字種に認識を合わせる (エンジンが使えないときはエラーを表示する)
        TegakiRecognizer.getInstance().changeHwrMode(challengeActivity, challenge.quizCategory.kanjiMode)
    }

    override fun afterSetQuestion(question: Question) {
        // Questions that are not KanjiKakiQuestion pass a stroke count of 0.
        recognitionHelper.setAnswerChracter(question.answer, (question as? KanjiKakiQuestion)?.kakusu ?: 0)
        userInputView.setQuestion(question.answer, question.extraDescription)
        userInputView.isEnabled = true
        recognitionResultView?.reset()
        // Clears the character shown for the previous question.
        setCharacter(null)
        super.afterSetQuestion(question)
    }

    override fun clearInput() {
        super.clearInput()
        // Drops a pending recognition so it cannot run on the input that was just cleared.
        handler.removeCallbacks(recognizeRunnable)
        userInputView.clear()
    }

    override fun onNext() {
        // A new stroke cancels the scheduled recognition, so recognize never runs in the middle of
        // writing.
        handler.removeCallbacks(recognizeRunnable)
    }

    override fun onRetry() {
        handler.removeCallbacks(recognizeRunnable)
        // While the answer is shown, strokes no longer trigger recognition.
        if (isShowAnswer) return
        // The delay depends on how many strokes are drawn so far; the helper computes it.
        val latency = recognitionHelper.calcTegakiReconitionLatencyFromUserStrokeCount(challengeActivity, userInputView.strokeCount)
        handler.postDelayed(recognizeRunnable, latency.toLong())
    }

    /** 正解を表示するときは認識をやめて、書くわくにも正解の字を出す */
    override var isShowAnswer: Boolean
        get() = super.isShowAnswer
        set(value) {
            super.isShowAnswer = value
            if (value) {
                // Only turning the answer on stops recognition; setting false undoes nothing here.
                handler.removeCallbacks(recognizeRunnable)
                userInputView.updateShowAnswer(true)
            }
        }

    private fun recognize() {
        // A recognition that fires after the question is gone does nothing.
        val question = question ?: return
        val result = recognitionHelper.recognizeWithPaintingView(challengeActivity, userInputView)
        if (result.isEmpty()) {
            // 認識できなかった: 書き直すか「答え」で自己採点する
            return
        }
        setCharacter(result.userInputCharacter)
        userInputView.setUserInput(result.userInputInfoCharacter(challengeActivity), result.answer)
        // Only a MARU result is reported on its own. Other results leave the question open, so the
        // user can pick a candidate or show the answer.
        if (result.answer == AnswerKind.MARU) {
            challengeActivity.showQuestionResult(UserAnswer(question, AnswerKind.MARU, result.userInputCharacter))
        } else if (isRecognitionResultViewEnabled) {
            recognitionResultView?.visibility = View.VISIBLE
            recognitionResultView?.setRecognitionResult(result.modifiedRecognizedCharacters)
        }
    }

    private fun onCandidateSelected(character: String) {
        val question = question ?: return
        // Judges the picked character at the current recognition level setting, not with the
        // result of recognize.
        val answerKind = recognitionHelper.judgeAnswerWithCharacter(TegakiRecognitionLevel.currentValue(challengeActivity), character)
        setCharacter(character)
        userInputView.setUserInput(character, answerKind)
        // Unlike recognize, a picked candidate is always reported, right or wrong.
        challengeActivity.showQuestionResult(UserAnswer(question, answerKind, character))
    }

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        // Stops recognition, locks the input and hides the candidates once the result is shown.
        handler.removeCallbacks(recognizeRunnable)
        userInputView.isEnabled = false
        recognitionResultView?.visibility = View.GONE
        super.onShowQuestionResult(challenge, userAnswer)
    }

    init {
        // Makes this view the owner of the input view, which KanjiKakiController describes as the
        // receiver of its notifications.
        userInputView.owner = this
        recognitionResultView?.didUserInputListener = object : TegakiRecogonitionResultView.CandidateSelectedListener {
            override fun onCandidateSelected(characterString: String) {
                // The qualified this is needed because the anonymous listener has a method of the
                // same name.
                this@TegakiQuestionView.onCandidateSelected(characterString)
            }
        }
    }
}
