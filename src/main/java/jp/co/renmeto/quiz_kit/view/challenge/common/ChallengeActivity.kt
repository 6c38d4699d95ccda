/*
 * Runs one quiz challenge on screen: it reads the challenge from the launching intent, builds the
 * views and helpers through a builder taken from the challenge's quiz category, plays each
 * question with a timer and music, records the answers and shows the final result. From there it
 * loops into a next or retry challenge. Control flows from onCreate through the first global
 * layout into startChallenge, then the ready view, setQuestion, startQuestion, showQuestionResult
 * or receiveUserAnswers, and the result view's delegate callbacks, which lead to goNext. The flags
 * isPlaying, pendingStartQuestion and firstUserAnswer are shared across these steps, and the
 * answer entry points synchronize on the activity. Subclasses supply how the challenge is created,
 * the ready view, the status update and the title view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenters

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import java.io.IOException

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewBuilder
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity

import services.AppServices
import services.ChallengeNavigator
import app.resource.AppUtils
import app.resource.CallbackRunnable
import layout.CharacterSplitter

/*
 ***
 * -- ChallengeActivity --
 *
 * 作って欲しいもの
 *
 * ・onCreate 時の処理
 * ・challenge のローディング
 * ・チャレンジの開始・終了
 * ・チャレンジの現在状態の保持
 *
 ***
*/
abstract class ChallengeActivity() : CommonActivity(),
                                     QuestionTimerInterface.QuestionTimerDelegateInterface,
                                     QuestionResultViewHolder.QuestionResultViewDelegateInterface,
                                     ChallengeReadyViewHolder.Delegate {

    /**
     * resultViewTagObject is a unique marker object. It is set as the tag of the challenge result
     * view, so that view can be told apart from the other children of view.
     */
    companion object {
        private val resultViewTagObject = Any()
    }

    /**
     * view is the root container found in onCreate. The content, result, ready and challenge
     * result views are all added to it as children.
     */
    lateinit var view: ViewGroup
    /**
     * builder is assigned in setObjectsOnCreate. It must be set before onCreate reaches
     * builder.activityOnCreate, or the lateinit read throws.
     */
    lateinit var builder: ChallengeActivityBuilderInterface

    /**
     * challenge is replaced through initChallenge whenever a next or retry challenge is loaded.
     */
    lateinit var challenge: Challenge
    lateinit var challengeService: ChallengeService
    /**
     * navigationBarManager is created in onCreate before the build methods run, because
     * buildObjectsViaChallengeActivityBuilder reads its questionBarButtonItem.
     */
    lateinit var navigationBarManager: ChallengeActivityNavigationBarManager

    /**
     * firstUserAnswer holds the first BATSU answer given while a question is playing in
     * canAnswerToMaru mode. That answer is then recorded instead of the later one. setQuestion
     * clears it.
     */
    var firstUserAnswer: UserAnswer? = null
    /**
     * canAnswerToMaru is read from the builder in onCreate. When it is true, a wrong answer during
     * play does not end the question.
     */
    var canAnswerToMaru: Boolean = false
    /**
     * isPlaying is true from startQuestionImpl until the first accepted result. It blocks
     * duplicate results and decides between abort and stop on pause.
     */
    var isPlaying = false

    var questionInexView: QuestionIndexViewInterface? = null

    /**
     * Both executors are created when the activity is constructed. They are only asked to load ads
     * in updateIsMetAdForNextOrRetryAd.
     */
    val nextWallActionExecutor: ActionWithWallAd.Executor = AppServices.adConfig().nextWallAction.createExecutor()
    val retryWallActionExecutor: ActionWithWallAd.Executor = AppServices.adConfig().retryWallAction.createExecutor()

    /**
     * By default this is true only for the last question, so the next and retry ads load while the
     * final question is being played.
     */
    open val shouldLoadNextOrRetryAdOnStartQuestion:Boolean get() {
        return challenge.isLastQuestion
    }

    /**
     * Subclasses can return false so that no result banner is created in
     * buildViewsViaChallengeActivityBuilder.
     */
    protected open val isPreloadAdView:Boolean get() = true

    /**
     * preloadAdView is set only when the result banner ad spot is enabled, and it is loaded again
     * at every startChallenge.
     */
    var preloadAdView:AdView? = null

    override val pageName: String get() {
        return "challenges"
    }

    /**
     * screenNameParam reads challenge, so it is only valid after setObjectsOnCreate has run.
     */
    override val screenNameParam: String? get() = challenge.challengeID

    /**
     * Automatic tracking is off because startChallenge tracks the "challenges" page itself, using
     * the challenge ID.
     */
    override val autoTrackingFirstOnResume:Boolean get() {
        return false
    }

    override fun hasBanner(): Boolean {
        return true
    }

    // region QKStyle

    override val layoutResID = R.layout.qk_challenge

    override fun qkStyle(): QKStyle? {
        return challenge.quizCategory.qkStyle
    }

    // endregion

    var challengeMusicPlayer: ChallengeMusicPlayer? = null

    // region build objects and views

    /**
     * Challenge は initChallenge で初期化される。
     * 中身は createChallengeFromIntent で生成される
     *
     */
    override fun setObjectsOnCreate() {
        // initChallenge has to run first, because the builder is read from challenge.quizCategory.
        initChallenge(createChallengeFromIntent(intent))
        builder = challenge.quizCategory.challengeActivityBuilder
    }

    protected abstract fun createChallengeFromIntent(intent: Intent): Challenge

    protected abstract fun createChallengeReadyViewHolder(): ChallengeReadyViewHolder

    /**
     * updateStatus is called at each challenge start and after every recorded answer.
     */
    protected abstract fun updateStatus()

    /**
     * initChallenge rebuilds challengeService from the given challenge, so the service always
     * belongs to the current challenge.
     */
    private fun initChallenge(challenge: Challenge) {
        this.challenge = challenge
        this.challengeService = challenge.buildChallengeService()
        title = challenge.getName(this)
    }

    /**
     * qkRunnableList holds the runnables posted through postQKRunnable that have not yet reported
     * finish. onResume reposts them because onPause clears the handler.
     */
    private val qkRunnableList = ArrayList<CallbackRunnable>()

    /**
     * pendingStartQuestion is set by nextChallenge or retryChallenge only when both the caller and
     * builder.needsPendingQuestion ask for it. While it is set, startQuestion returns early.
     */
    private var pendingStartQuestion: Boolean = false

    /**
     * 問題文の出題など開始した時の処理の前に表示するView
     *
     * setQUestion 前に表示するためのもの
     *
     */
    var challengeReadyViewHolder: ChallengeReadyViewHolder? = null

    /**
     * 問題文及び選択肢のViewなど問題を表示するためのView
     *
     * setQUestion 時に更新するためのもの
     *
     */
    var questionContentViewHolder: QuestionContentViewHolder? = null

    /**
     * 問題の制限時間を計るタイマー
     *
     */
    var questionTimer: QuestionTimerInterface? = null

    /**
     * 問題の答えを表示するView
     *
     */
    var questionResultViewHolder: QuestionResultViewHolder? = null

    /**
     * challengeResultViewHolder is set when the challenge result view is built.
     * runnableAfterShowPromoterSetNextButton reads its title and then clears it.
     */
    var challengeResultViewHolder: ChallengeResultViewBuilder? = null

    /**
     * The timer's delegates include the navigation bar's question button when one exists, so both
     * receive timer events.
     */
    protected fun buildObjectsViaChallengeActivityBuilder() {
        navigationBarManager.onBuildObjectsViaChallengeActivityBuilder()

        val delegates = if (navigationBarManager.questionBarButtonItem != null)
            listOf(this,navigationBarManager.questionBarButtonItem!!)
        else
            listOf(this)

        questionTimer = builder.buildQuestionTimer(this, delegates)
        challengeMusicPlayer = builder.buildChallengeMusicPlayer(this)
        challengeInstructionPresenter = builder.buildChallengeInstructionPresenter(this)
    }

    /**
     * The content view is added to view before the result view, so the result view is drawn above
     * it. The activity becomes the result view holder's delegate.
     */
    protected open fun buildViewsViaChallengeActivityBuilder() {
        questionContentViewHolder = builder.buildQuestionContentViewHolder(this)
        questionResultViewHolder = builder.buildQuestionResultViewHolder(
            this,
            builder.buildQuestionResultEffectViewHolder(this)
        )?.also {
            it.delegate = this
        }

        questionInexView = questionContentViewHolder?.questionIndexView

        questionContentViewHolder?.view?.also {
            view.addView(it)
        }

        questionResultViewHolder?.view?.also {
            view.addView(it)
        }

        if (isPreloadAdView) {
            AppServices.adConfig().challengeResultBannerAdSpot.also {
                if (it.adEnabled) {
                    preloadAdView = it.createAdView(this)
                }
            }
        }


    }

    //endregion

    fun receiveUserAnswers(userAnswers: List<UserAnswer>) {
        // Unlike showQuestionResult, this records every answer given and tracks each one. It uses
        // only the first answer for the content view and the index view, and it never calls show
        // on the result view holder.
        synchronized(this) {
            if (!userAnswers.isEmpty()) {

                // Returns when there is a real timer, no question is playing, and the timer is
                // null or not valid. When questionTimer is NullQuestionTimer.I, this check never
                // returns.
                if (questionTimer !== NullQuestionTimer.I
                    && !isPlaying
                    && (questionTimer == null || !questionTimer!!.isValid())) {
                    return
                }
                isPlaying = false

                questionContentViewHolder?.onShowQuestionResult(challenge, userAnswers[0])

                // The time spent answering is added to the challenge. It counts as 0 when there is
                // no timer.
                challenge!!.addAnsweringMillTime(if (questionTimer != null) questionTimer!!.passedMillTime else 0)

                // 問題のタイマーを破棄
                if (questionTimer != null) {
                    questionTimer!!.stop()
                }
                navigationBarManager.onShowChallengeResult()

                // 答えを追加
                for (ua in userAnswers) {
                    challenge!!.addUserAnswer(ua)

                    val tracker = AppServices.accessAnalysisTracker()
                    tracker.trackPage(this, pageName, ua)
                }

                // 状態を変更
                updateStatus()

                questionInexView?.indexViewOnShowQuestionResult(challengeService, userAnswers[0])

                // The result view is skipped here: the finish callback is called straight away,
                // which stops sounds and takes the question out.
                questionResultViewHolder?.also {
                    onQuestionResultViewHolderDidFinish(it)
                }

            }
        }
    }

    /**
     * This overload always plays the result sounds.
     */
    @Synchronized
    fun showQuestionResult(userAnswer: UserAnswer) {
        showQuestionResult(userAnswer,true)
    }

    /**
     * A global layout listener fires on every layout pass. The onFirst flag makes
     * startChallenge(false) run once, after the views are first laid out.
     */
    private fun initStart() {
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver?.apply {
            addOnGlobalLayoutListener {
                if (onFirst) {
                    startChallenge(false)
                    onFirst = false
                }
            }
        }
    }

    /**
     * A null challenge finishes the activity. If the challenge cannot be played, a dialog is shown
     * when a message resource exists, otherwise the activity finishes. Otherwise the challenge is
     * started with the views reset.
     */
    private fun loadChallenge(challenge: Challenge?) {
        challenge?.also {
            if (!it.canChallenge) {
                if (challengeService.cannotChallengeMessageResID != 0) {
                    AlertDialog.Builder(this)
                            .setMessage(challengeService.cannotChallengeMessageResID)
                            .setPositiveButton(getString(R.string.qk_ok), null)
                            .show()
                } else {
                    finish()
                }

            } else {
                initChallenge(it)
                startChallenge(true)
            }
        }?:run {
            finish()
        }

    }

    /**
     * Removes the first child tagged as the result view, then makes all remaining children visible
     * again. This undoes the hiding done by runnableAfterShowPromoterSetNextButton.
     */
    fun resetView() {
        // view の後片付けをする

        // 結果のViewのみ削除する
        var idx = 0
        loop@while(idx < view.childCount) {
            if (view.getChildAt(idx).tag == resultViewTagObject) {
                view.removeViewAt(idx)
                break@loop
            }
            idx++
        }

        // その上で残りのviewを表示状態に戻す
        setChildViewVisivility(View.VISIBLE)
    }

    /**
     * A running question's timer is aborted and an idle timer is stopped. resumeChallenge resumes
     * the timer only when isPlaying, which matches the abort branch. Every pause also saves the
     * challenge.
     */
    private fun pauseChallenge() {
        BitmapManager.releaseAllBitmap()

        if (isPlaying) {
            if (questionTimer != null) {
                questionTimer!!.abort()
            }

        } else {
            if (questionTimer != null) {
                questionTimer!!.stop()
            }
        }

        challengeMusicPlayer?.stopQuestionBGM(this, challenge)
        GR.shared.stopSounds()
        saveChallenge()
    }

    private fun resumeChallenge() {
        if (isPlaying) {
            val list = if (navigationBarManager.questionBarButtonItem != null)
                listOf(this,navigationBarManager.questionBarButtonItem!!)
            else
                listOf(this)
            // A fresh timer is built only to take its delegates list, which is handed to the
            // existing timer's resume. If the builder returns null, the !! throws.
            questionTimer?.resume(builder.buildQuestionTimer(this, list)!!.delegates)
            challengeMusicPlayer?.playQuestionBGM(this, challenge)
        }

    }

    private fun saveChallenge() {
        // Only an IOException is caught and shown as a toast; any other exception propagates.
        try {
            challengeService.save(this)

        } catch (e: IOException) {
            Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show()
        }

    }

    private fun saveChallengeResult() {
        // The challenge is saved only when result.statusChanged is true. A null result or a false
        // flag skips the save.
        if (challenge.result?.statusChanged == true) {
            saveChallenge()
        }

    }

    // 状態が初期状態であればチャレンジ開始前に表示する
    private fun showChallengeDescription() {
        // The instruction presenter is shown only while the challenge status index is 0, which is
        // the initial state.
        if (challenge.status.index != 0) {
            return
        }
        challengeInstructionPresenter.show(this)
    }

    /**
     * challengeInstructionPresenter starts as the default from createPresenter().
     * buildObjectsViaChallengeActivityBuilder replaces it with the builder's presenter.
     */
    var challengeInstructionPresenter: ChallengeInstructionPresenter = ChallengeInstructionPresenters.createPresenter()

    private fun showInitDialog() {
        // Continues only when the current presenter is the very same object that createPresenter()
        // returns on this call.
        if (challengeInstructionPresenter !== ChallengeInstructionPresenters.createPresenter()) {
            return
        }

        // The key contains the builder's class name, so each kind of builder gets its own shown
        // flag.
        val key = "ChallengeActivity.IsHelpDialogShown_${builder.javaClass.name}"
        if (AppUtils.checkAndMarkShown(key)) {
            return
        }

        // A description resource takes priority: it is shown once under a key that includes its
        // ID. The help image dialog is used only when the description ID is 0 and the image ID is
        // nonzero.
        if (builder.getChallengeDescriptionResID() != 0) {
            val isHelpDialogShownKey = String.format("ChallengeActivity.IsHelpDialogShown_%d", builder.getChallengeDescriptionResID())
            AppUtils.showMessageOnce(this, builder.getChallengeDescriptionResID(), isHelpDialogShownKey)

        } else {
            val resId = builder.getChallengeHelpImageResID()
            if (resId == 0) {
                return
            }
            val inflator = LayoutInflater.from(this)
            val view = ChallengeImageHelpView.createFrom(inflator)
            view.setImageResource(resId)

            AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.qk_ok, null).show()
        }

    }

    abstract fun buildChallengeTitleView(): View?

    //region laziness

    private var onFirst = true

    /**
     * handler runs on the main looper for postDelayed and postQKRunnable. onPause removes all of
     * its callbacks. The result runnable is posted on a separate Handler, so onPause does not
     * cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())

    //endregion

    override var isPlayMusic = false

    /**
     * Does nothing while a start is pending. It shows the instructions first, starts the question,
     * and on the last question by default loads the next and retry ads.
     */
    fun startQuestion() {
        if (pendingStartQuestion) {
            return
        }
        showChallengeDescription()

        startQuestionImpl()

        if (shouldLoadNextOrRetryAdOnStartQuestion) {
            updateIsMetAdForNextOrRetryAd()
        }
    }

    /**
     * The flag is cleared before startQuestion is called; otherwise startQuestion would return at
     * once.
     */
    fun startQuestionAfterPending() {
        if (pendingStartQuestion) {
            pendingStartQuestion = false
            startQuestion()
        }
    }


    /**
     * Runs after challengeResultViewShowDelay. It shows the tagged result view and hides every
     * other child, switches the navigation bar, sets the result title (falling back to qk_empty),
     * clears the holder and plays the second result sound.
     */
    private val runnableAfterShowPromoterSetNextButton = Runnable {
        if (!builder.hasBanner()) {
            adViewEnabled = false
        }

        var length = view.childCount
        var i = 0
        while (i < length) {
            val childView = view.getChildAt(i)
            if (childView.tag === resultViewTagObject) {
                childView.visibility = View.VISIBLE

            } else {
                childView.visibility = View.INVISIBLE
            }
            i++
        }

        navigationBarManager.setChallengeResultNavigationBar()

        setTitle(challengeResultViewHolder?.titleResID?: R.string.qk_empty)
        challengeResultViewHolder = null

        challengeMusicPlayer?.playQuizResult2(this, challenge)
    }

    /**
     * Marks the question as playing before the timer starts, so tick results and user answers pass
     * the isPlaying checks.
     */
    private fun startQuestionImpl() {
        pendingStartQuestion = false
        isPlaying = true
        navigationBarManager.startQuestion()

        questionTimer?.start()
        challengeMusicPlayer?.playQuestionBGM(this, challenge)
        challengeMusicPlayer?.playQuestionSound(this, challenge)

        questionContentViewHolder?.onStartQuestion()

    }

    fun updateIsMetAdForNextOrRetryAd() {
        if (challengeService.hasNextButton()) {
            nextWallActionExecutor.loadAdIfMet(this)
        }

        if (challengeService.hasRetryAd()) {
            retryWallActionExecutor.loadAdIfMet(this)
        }
    }

    /**
     * 問題開始時の各種セッティング
     *
     */
    open fun setQuestion() {
        // Bitmaps are released and the remembered wrong answer is cleared, so each question starts
        // without the previous one's state.
        BitmapManager.releaseAllBitmap()
        firstUserAnswer = null

        val question: Question = challenge.currentQuestion

        // The question sound is skipped while a start is pending.
        if (!pendingStartQuestion) {
            challengeMusicPlayer?.playQuestion(this, challenge)
        }

        navigationBarManager.setQuestion(question)

        questionInexView?.indexViewUpdateIndex(challenge)

        questionResultViewHolder?.setQuestion(challenge, challenge.currentQuestion)
        questionContentViewHolder?.setQuestionWithChallenge(challenge)
    }

    fun updateQuestionDescriptionView() {

    }

    fun showHint() {
        questionContentViewHolder?.isShowHint = true
    }

    fun showAnswer() {
        questionContentViewHolder?.isShowAnswer = true
    }

    // region Activity Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the ready view is created before the builder hooks,
        // navigationBarManager before the build methods, views before objects, and initStart last.
        super.onCreate(savedInstanceState)

        view = findViewById(R.id.qk_challenge_main)

        firstUserAnswer = null
        isPlaying = false

        challengeReadyViewHolder = createChallengeReadyViewHolder()

        builder.activityOnCreate(this)
        builder.beforeBuild(this)

        navigationBarManager = ChallengeActivityNavigationBarManager(this)

        buildViewsViaChallengeActivityBuilder()
        buildObjectsViaChallengeActivityBuilder()

        builder.afterBuild(this)

        canAnswerToMaru = builder.canAnswerToMaru()

        showInitDialog()
        initStart()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        builder.activityOnNewIntent(this, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    private var isPaused: Boolean = false

    /**
     * If a start was pending, the flag is cleared, then the ready view is re-added and readied
     * when its holder needs a pending start; otherwise the question starts directly. Without a
     * pending start, the timer and music resume and tracked runnables are reposted after 200 ms.
     */
    override fun onResume() {
        super.onResume()
        builder.activityOnResume(this)

        if (pendingStartQuestion) {
            pendingStartQuestion = false

            if (challengeReadyViewHolder != null && challengeReadyViewHolder!!.needsPendingStartQuestion) {
                // 準備画面を再度表示する
                challengeReadyViewHolder?.view?.also {
                    view.addView(it)
                    challengeReadyViewHolder?.ready()
                }

            } else {
                startQuestion()
            }

        } else {
            resumeChallenge()

            for (r in qkRunnableList) {
                postQKRunnable(r, 200)
            }
        }

        isPaused = false
    }

    /**
     * isPaused is set first; onQuestionResultViewHolderDidFinishShowChallengeResult skips the
     * result promoter while it is true.
     */
    override fun onPause() {
        isPaused = true
        builder.activityOnPause(this)
        pauseChallenge()
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        builder.activityOnDestroy(this)
        super.onDestroy()
    }

    // endregion

    // region <QuestionTimerInterface.QuestionTimerDelegateInterface>

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) { }

    /**
     * A remaining time under 500 ms counts as time over. For example, leftTime 400 creates a
     * time-over answer for the current question. Otherwise a tick sound plays when passedTime is
     * above 0.
     */
    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {
        if (leftTime < 500) {
            showQuestionResult(UserAnswer.createTimeoverUserAnswer(challenge.currentQuestion))
        } else {
            if (passedTime > 0) {
                challengeMusicPlayer?.playTick(this, challenge)
            }
        }
    }

    // endregion

    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {

    }

    /**
     * Answers for any question other than the current one (compared by identity) are ignored.
     */
    @Synchronized
    fun showQuestionResult(userAnswer: UserAnswer, isPlaySound: Boolean) {
        if (userAnswer.question !== challenge.currentQuestion) {
            return
        }

        if (canAnswerToMaru) {
            // In canAnswerToMaru mode, a wrong answer during play only plays its result sound and
            // is remembered if it is the first one. The question keeps running.
            if (userAnswer.answerKind == AnswerKind.BATSU) {
                if (isPlaying) {
                    challengeMusicPlayer?.playQuestionResult(this, challenge, userAnswer)

                    if (firstUserAnswer == null) {
                        firstUserAnswer = userAnswer
                    }
                    return
                }
            }
        }

        // This is the same guard as in receiveUserAnswers: it stops a second result once the
        // question is no longer playing and the timer is gone or invalid.
        if (questionTimer !== NullQuestionTimer.I
            && !isPlaying
            && (questionTimer == null || !questionTimer!!.isValid())) {
            return
        }
        isPlaying = false

        questionContentViewHolder?.onShowQuestionResult(challenge, userAnswer)

        challenge.addAnsweringMillTime(if (questionTimer != null) questionTimer!!.passedMillTime else 0)

        questionTimer?.stop()

        navigationBarManager.onShowQuestionResult()

        // この問題の最初のUserAnswerを記録する
        val firstAnswer = if (canAnswerToMaru) {
            firstUserAnswer
        } else {
            null
        }?: userAnswer
        challenge.addUserAnswer(firstAnswer)

        // 回答をトラッキングする
        val tracker = AppServices.accessAnalysisTracker()
        tracker.trackPage(this, pageName, userAnswer)

        // 状態を変更
        updateStatus()

        // sound play
        if (isPlaySound) {
            challengeMusicPlayer?.playQuestionResult(this, challenge, userAnswer)
            challengeMusicPlayer?.playAnswer(this, userAnswer.question)
        }

        questionInexView?.indexViewOnShowQuestionResult(challengeService, userAnswer)

        val userAnswer2 = if (canAnswerToMaru) {
            firstUserAnswer ?: userAnswer
        } else {
            userAnswer
        }
        questionResultViewHolder?.show(challenge, userAnswer2)
    }

    // region <QuestionResultViewHolder.QuestionResultViewDelegateInterface>

    override fun onQuestionResultViewHolderWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) { }

    /**
     * Builds the challenge result view and runs the promoter only when the activity is not paused.
     * The result view is added invisible and tagged, then revealed by the delayed runnable. If the
     * builder returns no result view, the next challenge is loaded directly.
     */
    override fun onQuestionResultViewHolderDidFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
        navigationBarManager.onShowChallengeResult()

        questionContentViewHolder?.onChallengeFinish(challenge = challenge)

        QuizApplication.getInstance().externalCollaborator.onChallengeResult(this, challenge = challenge)

        val resultViewHolder = builder.buildChallengeResultViewHolder(this)
        challengeResultViewHolder = resultViewHolder
        if (!isPaused) {
            builder.buildChallengeResultPromoter(this).promote(this)
        }

        resultViewHolder?.also {
            it.buildViews()

            val tracker = AppServices.accessAnalysisTracker()
            tracker.trackPage(this, "challenge_results", challengeService.challenge.challengeResultID)

            it.view?.also { v ->
                view.addView(v)
                v.tag = resultViewTagObject
                v.visibility = View.INVISIBLE
            }

            val h = Handler(Looper.getMainLooper())
            h.postDelayed(runnableAfterShowPromoterSetNextButton, it.challengeResultViewShowDelay)
        } ?: let {
            nextChallenge(false)
        }
    }


    /**
     * まだ、問題が残っていたら次の問題へ進み、すべて出題していたらチャレンジの結果を表示する
     *
     */
    fun goNext() {
        // Moves to the next question. When the challenge is finished, it calculates, saves and
        // submits the result, switches the music and asks the result view holder to show the
        // challenge result instead.
        challenge.goNext()

        if (challenge.isFinish) {
            challenge.calculateResult()

            saveChallengeResult()

            challengeService.submitScore(this)

            challengeMusicPlayer?.stopQuestionBGMOnChallengeResult(this, challenge)
            challengeMusicPlayer?.playQuizResult1(this, challenge)

            questionResultViewHolder?.showChallengeResult(challenge)

        } else {
            setQuestion()
        }
    }

    // endregion

    override fun onQuestionResultViewHolderDidFinish(questionResultViewHolder: QuestionResultViewHolder) {
        GR.shared.stopSounds()

        questionContentViewHolder?.outQuestion()
    }

    /**
     * Stops sounds, pauses and saves the challenge, then navigates to the top.
     */
    override fun onQuestionResultViewHolderDidFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder) {
        GR.shared.stopSounds()

        challenge.pauseChallenge()
        saveChallengeResult()
        ChallengeNavigator.navigateToTop(this)
    }

    //endregion

    // region <ChallengeReadyViewHolder.Delegate>

    override fun onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder: ChallengeReadyViewHolder) {
        // The ready view is removed before the first question is set.
        challengeReadyViewHolder?.view?.also {
            view.removeView(it)
        }

        setQuestion()
    }

    // endregion

    fun setChildViewVisivility(visivility: Int) {
        // The child count is read once; this loop only changes visibility and never adds or
        // removes children.
        var length = view.childCount
        var i = 0
        while (i < length) {
            val childView = view.getChildAt(i)
            childView.visibility = visivility
            i++
        }
    }

    @Synchronized
    fun replaceLastUserAnswer(userAnswer: UserAnswer) {
        challenge!!.replaceLastUserAnswer(userAnswer)
    }

    /**
     * Shows the result silently, then immediately runs the finish callback without waiting for the
     * result view.
     */
    fun forceToNextQuestion(userAnswer: UserAnswer) {
        showQuestionResult(userAnswer, false)
        questionResultViewHolder?.also {
            onQuestionResultViewHolderDidFinish(it)
        }
    }

    fun postDelayed(r: Runnable, milliTimes: Int) {
        handler.postDelayed(r, milliTimes.toLong())
    }

    /**
     * The first post of a runnable attaches a callback that removes it from the list when it
     * finishes. Reposting the same runnable posts it again without adding a second entry.
     */
    fun postQKRunnable(r: CallbackRunnable, milliTimes: Int) {
        if (!qkRunnableList.contains(r)) {
            r.callback = object : CallbackRunnable.Callback {
                override fun finish() {
                    qkRunnableList.remove(r)
                }
            }
            qkRunnableList.add(r)
        }
        handler.postDelayed(r, milliTimes.toLong())
    }

    /**
     * The dialog cannot be cancelled. The positive button pauses the challenge, saves the result
     * and finishes the activity; the negative button resumes the challenge.
     */
    fun pause() {
        pauseChallenge()

        AlertDialog.Builder(this)
                .setTitle(challengeService.pauseTitleResID)
                .setMessage(challengeService.pauseMessageResID)
                .setPositiveButton(challengeService.pauseActionResID) { dialogInterface, i ->
                    challenge.pauseChallenge()
                    saveChallengeResult()

                    this@ChallengeActivity.finish()
                }
                .setNegativeButton(R.string.qk_cancel){ dialogInterface, i ->
                    resumeChallenge()
                }.setCancelable(false)
                .show()
    }

    fun hasBuilderHasBanner(): Boolean {
        return builder.hasBanner()
    }

    /**
     * The pending start is requested only when both the argument and builder.needsPendingQuestion
     * are true.
     */
    fun nextChallenge(needsPendingStartQuestion: Boolean) {
        this.pendingStartQuestion = needsPendingStartQuestion && builder.needsPendingQuestion

        // チャレンジのloop処理
        loadChallenge(challenge.nextChallenge())
    }

    fun retryChallenge(needsPendingStartQuestion: Boolean) {
        this.pendingStartQuestion = needsPendingStartQuestion && builder.needsPendingQuestion

        // チャレンジのloop処理
        loadChallenge(challenge.retryChallenge())
    }

    /**
     * Tracks the challenge and hides the banner when the builder has none. Views are reset only
     * when the challenge is loaded again, and the status is updated. The ready view is shown
     * unless a pending start will show it again in onResume. The preloaded ad reloads on every
     * start.
     */
    protected fun startChallenge(shooldResetViews: Boolean) {
        val tracker = AppServices.accessAnalysisTracker()
        tracker.trackPage(this, "challenges", challenge.challengeID)

        if (!builder.hasBanner()) {
            adViewEnabled = false
        }

        navigationBarManager.startChallenge()

        // チャレンジ開始時の処理
        questionContentViewHolder?.onChallengeStart(challenge)
        questionResultViewHolder?.onChallengeStart(challenge)

        if (shooldResetViews) {
            // view の後片付けをする
            resetView()
        }

        // 状態を更新
        updateStatus()

        if (!pendingStartQuestion || challengeReadyViewHolder == null || !challengeReadyViewHolder!!.needsPendingStartQuestion) {

            // 準備画面を表示する
            challengeReadyViewHolder?.also {
                it.view?.also {
                    view.addView(it)
                }
                it.ready()
            }

        }
        preloadAdView?.let {
            it.load(this@ChallengeActivity)
        }
    }

    fun saveBookmarksAndStopWeekSoundsForNextOrRetryChallenge() {
        // Unlike saveChallenge, an IOException is not caught here.
        challengeService.save(this)
    }

}
