/*
 * Counts down a per-question time allowance on a background java.util.Timer and reports each tick
 * to the delegates on the main thread. start resets the count and begins. stop cancels and clears
 * the elapsed time. abort cancels but keeps the elapsed time, so resume can continue from it with
 * a new delegate list.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class QuestionTimer @JvmOverloads constructor(allotedTime:Int, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>, interval: Long = 1000L): QuestionTimerInterface {


    val interval:Long

    private var startMillTime: Long = 0

    private var lastPassedMillTime: Long = 0

    override val allotedMillTime: Long

    private  var timer: Timer? = null

    private var timerTask: QuestionTimer.MyTimerTask? = null

    private var handler: Handler = Handler(Looper.getMainLooper())

    override var delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>

    init {
        this.delegates = delegates
        this.interval = interval
        // Seconds become milliseconds; for example, 30 becomes 30000.
        this.allotedMillTime = allotedTime * 1000L
    }

    override val passedMillTime: Long
        get() {
            // Only meaningful while the timer is running. For example, with 4000 ms saved at abort
            // and a resume 1500 ms ago, this gives 5500.
            return System.currentTimeMillis() - startMillTime + lastPassedMillTime
        }

    override fun isValid(): Boolean {
        return startMillTime != 0L && timer != null
    }

    override fun abort() {
        for (qtdi in delegates){
            qtdi.OnQuestionTimerWillAbort(this)
        }
        delegates = emptyList()
        if (timer != null) {
            timer!!.cancel()
            timer = null
            timerTask = null
            // Read before startMillTime is cleared, so the saved value includes the span just run.
            lastPassedMillTime = passedMillTime
            startMillTime = 0
        }
    }



    //interval: 時間の刻み(msec)
    override fun resume(newDelegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
        // Needs an earlier abort that saved elapsed time; after stop, or before any run, this
        // returns without notifying anyone.
        if (lastPassedMillTime == 0L){
            return
        }
        delegates = newDelegates
        for (qtdi in delegates){
            qtdi.OnQuestionTimerWillResume(this)
        }
        startMillTime = System.currentTimeMillis()
        timerTask = MyTimerTask()
        timer = Timer(true)
        // A zero delay makes the first tick arrive at once after resuming.
        timer!!.schedule(timerTask, 0, interval)
    }

    override fun start() {
        stop()
        for (qtdi in delegates){
            // The first tick reports 0 passed and the full allowance synchronously on the caller's
            // thread; scheduled ticks start one interval later.
            qtdi.OnQuestionTimerTick(this, 0, this.allotedMillTime)
        }
        startMillTime = System.currentTimeMillis()
        lastPassedMillTime = 0
        timerTask = MyTimerTask()
        timer = Timer(true)
        timer!!.schedule(timerTask, interval, interval)
    }

    override fun stop() {
        for (qtdi in delegates){
            qtdi.OnQuestionTimerWillAbort(this)
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
            timerTask = null
            startMillTime = 0
            lastPassedMillTime = 0
        }
    }


    inner class MyTimerTask : TimerTask() {
        var passedMillTime: Long = 0
        var leftMillTime: Long = 0


        override fun run() {
            passedMillTime = this@QuestionTimer.passedMillTime
            leftMillTime = allotedMillTime - passedMillTime

            // Ticks continue with a negative leftMillTime for up to 2000 ms past the deadline. For
            // example, with 10000 ms allotted, 11500 passed posts -1500, but 12500 passed posts
            // nothing.
            if (leftMillTime < -2000L) {
                return
            }

            // run executes on the Timer's daemon thread, so the delegates are called through the
            // main-looper handler instead.
            handler.post {
                for (qtdi in delegates) {
                    qtdi.OnQuestionTimerTick(this@QuestionTimer, passedMillTime, leftMillTime)
                }
            }

        }
    }
}
