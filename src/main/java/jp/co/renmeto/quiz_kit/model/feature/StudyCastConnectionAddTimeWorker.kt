/*
 * A WorkManager worker that reads a user key, API key, time, category and production flag from its
 * input data and sends one time-add request. The request answers through a callback, so doWork
 * blocks its background thread on a latch until that callback fires, then reads the outcome.
 * Missing or invalid input ends in failure with an errorMessage entry. A success response gives
 * success; an error is logged to the analytics tracker and Logger and gives retry.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import services.AppServices
import app.resource.Logger
import java.util.concurrent.CountDownLatch

class StudyCastConnectionAddTimeWorker(context: Context, params: WorkerParameters): Worker(context, params) {

    override fun doWork(): Result {
        // 取得
        val userKey = this.inputData.getString("userKey")
            ?: return Result.failure(buildErrorMessage("userKey is Invalid"))

        val apiKey = this.inputData.getString("apiKey")
            ?: return Result.failure(buildErrorMessage("apiKey is Invalid"))

        // A missing time reads as 0, so it fails the check below just as a negative value does.
        val time = this.inputData.getInt("time", 0)
        if (time <= 0) {
            return Result.failure(buildErrorMessage("time(${time} is Invalid"))
        }

        val category = this.inputData.getString("category")
            ?: return Result.failure(buildErrorMessage("category is Invalid"))

        val isProduction = this.inputData.getBoolean("isProduction", false)

        // 送信
        val latch = CountDownLatch(1)
        // Written inside the callback and read after await; the latch's countDown/await pair makes
        // that write visible to this thread.
        var succeeded = false
        StudyCastConnectionAPIRequest(isProduction).requestTimeAdd(apiKey, userKey, category, time)
        { result ->
            when (result) {
                is jp.co.renmeto.quiz_kit.model.feature.Result.Success -> {
                    succeeded = true
                }
                is jp.co.renmeto.quiz_kit.model.feature.Result.Error -> {
                    AppServices.accessAnalysisTracker().log("StudyCastConnection#addTime Error:${result.exception.localizedMessage}")
                    Logger.log("StudyCastConnection AddTimex${result.exception.localizedMessage}")
                }
            }
            latch.countDown()
        }

        // No timeout is given, so the worker stays blocked until the callback counts down.
        latch.await()
        return if (succeeded) Result.success() else Result.retry()
    }

    fun buildErrorMessage(message: String): Data {
        return Data.Builder()
            .putString("errorMessage", message)
            .build()
    }
}
