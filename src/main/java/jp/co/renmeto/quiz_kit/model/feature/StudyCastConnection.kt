/*
 * Stores a user key for an external study-time service in the default shared preferences and
 * reports foreground time to that service. As a lifecycle observer, ON_START records a start time.
 * ON_STOP then measures the whole seconds since that time and, if a key is stored and the seconds
 * exceed the threshold, passes them to addTime. addTime either enqueues a WorkManager job or calls
 * StudyCastConnectionAPIRequest directly. Switching on only opens a configured link, while
 * switching off sends a synchronize request with the stored key and then clears it.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import jp.co.renmeto.quiz_kit.R
import app.resource.Logger
import launcher.ActivityLauncher
import services.AppServices
import java.util.Date

/**
 * The application context is held for the whole life of the instance and is used for preferences,
 * string resources and WorkManager.
 */
class StudyCastConnection internal constructor(
    val applicationContext: Context
) :
    LifecycleObserver {

    /**
     * This is always true here, so every API request and every set of worker input selects the
     * production endpoints.
     */
    val isProduction = true

    /**
     * The flag under this key mirrors whether a user key is stored, and only setUserKey writes
     * either key.
     */
    val sharedPreferencesOnOffKey = "study_cast_connection_feature#on_off"
    val sharedPreferencesUserKeyKey = "study_cast_connection_feature#userKey"
    val dynamicLinks =
        applicationContext.getString(R.string.qk_feature_study_cast_connection_production_dynamic_links)
    /**
     * This value is sent as the Bearer token on every API call and is also handed to the worker as
     * input.
     */
    val apiKey =
        applicationContext.getString(R.string.qk_feature_study_cast_connection_production_api_key)
    val category =
        applicationContext.resources.getString(R.string.qk_feature_study_cast_connection_category)

    /**
     * This is set on every ON_START and read on ON_STOP. While it is still null, a stop reports
     * nothing. A stop does not clear it.
     */
    var lastStatTime: Date? = null

    /**
     * A non-null value stores the key and turns the flag on. Null removes the key and turns the
     * flag off, which makes isConnected false. apply() persists in the background, but the
     * in-memory preferences change immediately.
     */
    fun setUserKey(value: String?) {
        if (value != null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)?.let {
                val editor = it.edit()
                editor.putString(this.sharedPreferencesUserKeyKey, value)
                editor.putBoolean(this.sharedPreferencesOnOffKey, true)
                editor.apply()
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)?.let {
                val editor = it.edit()
                editor.remove(this.sharedPreferencesUserKeyKey)
                editor.putBoolean(this.sharedPreferencesOnOffKey, false)
                editor.apply()
            }
        }
    }

    fun getUserKey(): String? {

        return PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(
            sharedPreferencesUserKeyKey,
            null
        )
    }

    /**
     * This is true exactly when a user key is stored, whatever the on/off flag says.
     */
    fun isConnected(): Boolean {
        return getUserKey() != null
    }

    /**
     * Enabling does not store a key here; it only opens the link. Disabling always clears the key,
     * even when no request is sent.
     */
    fun updateConnectingToStudyCast(context: Context, enabled: Boolean) {

        if (enabled) {
            // ON
            AppServices.accessAnalysisTracker().trackEvent(context, "study_cast_connection", "synchronize/on")
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(dynamicLinks)
            )
            ActivityLauncher.launch(context, intent)
        } else {
            // OFF は区別する
            AppServices.accessAnalysisTracker().trackEvent(
                context,
                "study_cast_connection",
                "synchronize/off"
            )
            // ON→OFF
            getUserKey()?.let {
                // The key is read before setUserKey(null) below removes it. The request runs on a
                // background coroutine, so the key is cleared without waiting for the reply.
                // Failures are only logged and tracked, with no retry.
                StudyCastConnectionAPIRequest(isProduction = isProduction).requestSynchronize(
                    apiKey,
                    it
                ) { completion ->
                    when (completion) {
                        is Result.Success -> Logger.log("StudyCastConnection Synchronize" + completion.data)
                        is Result.Error -> {
                            AppServices.accessAnalysisTracker().log("StudyCastConnection#synchronize Error:" + completion.exception.localizedMessage)
                            Logger.log("StudyCastConnection Synchronize" + completion.exception.localizedMessage)
                        }
                    }
                }
            }

            setUserKey(null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        Logger.log("StudyCastConnection lifecycle_onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResume() {
        Logger.log("StudyCastConnection lifecycle_onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onApplicationCreate() {
        Logger.log("StudyCastConnection lifecycle_onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        Logger.log("StudyCastConnectione_onDestroy")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStart() {
        Logger.log("StudyCastConnection lifecycle_onStart")
        // This forces the flag off whenever no key is stored, so the flag cannot stay on without a
        // key.
        if (getUserKey() == null) {
            // 未接続なら ON/OFF フラグも OFF にそろえる
            setUserKey(null)        }

        lastStatTime = Date()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        Logger.log("StudyCastConnection lifecycle_Stop$lastStatTime")

        lastStatTime?.let {
            if (!isConnected()) {
                // なんらかの理由でつながってない場合
                return
            }

            val nowDate = Date()
            // The elapsed milliseconds are cut down to whole seconds. For example, a start at 0 ms
            // and a stop at 12,500 ms give 12500 / 1000 = 12.
            val checkTime = nowDate.time - it.time
            val stopTime = checkTime / 1000

            Logger.log("StudyCastConnection lifecycle_$stopTime")

            // The comparison is strict: exactly 10 seconds is not posted, while 11 seconds is.
            if (stopTime > THRESHOLD_TIME_TO_STUDY) {
                // 10秒を超えて止まってたら記録する
                Logger.logWithContext(
                    applicationContext,
                    "Debug:StudyCastConnection posting $stopTime"
                )

                // The lifecycle path always goes through WorkManager, so the report can still run
                // after the app has left the foreground.
                addTime(stopTime.toInt(), canBackground = true)
            }

            Logger.log("StudyCastConnection_onStop")
        }
    }

    /**
     * Nothing happens when no user key is stored. With canBackground false, the request starts
     * right away and its result is only logged.
     */
    fun addTime(time: Int, canBackground: Boolean) {

        getUserKey()?.let {
            if (canBackground) {
                val instance = WorkManager.getInstance(applicationContext)
                val requestBuilder = OneTimeWorkRequestBuilder<StudyCastConnectionAddTimeWorker>()
                val builder = Data.Builder()
                // The worker gets everything it needs as input data: the environment flag, the
                // user key, the API key, the category and the seconds.
                builder.putBoolean("isProduction", isProduction)
                builder.putString("userKey", it)
                builder.putString("apiKey", apiKey)
                builder.putString("category", category)

                builder.putInt("time", time)
                instance.enqueue(requestBuilder.setInputData(builder.build()).build())
            } else {
                StudyCastConnectionAPIRequest(isProduction = isProduction)
                    .requestTimeAdd(apiKey, it, category, time) { completion ->
                        when (completion) {
                            is Result.Success -> Logger.log("StudyCastConnection AddTime(nobackgound) " + completion.data)
                            is Result.Error -> Logger.log("StudyCastConnection AddTime(nobackgound) " + completion.exception.localizedMessage)
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * The unit is seconds. It is compared against the truncated whole-second stop time.
         */
        const val THRESHOLD_TIME_TO_STUDY: Double = 10.0 // 秒
    }
}
