/*
 * Picks and persists a daily set of seven recommended quizzes, gated by a resource flag and a
 * remote config value. currentRecommendedQuizzes drives everything: it measures whole days since
 * the last stored update, then keeps, rolls or rebuilds the in-memory list, and writes it back to
 * default shared preferences as JSON of category and quiz IDs plus a timestamp. New quizzes come
 * from uncleared categories of the uncleared subject with the highest cleared ratio. When that
 * fails, quizzes come from a rotating list of primary quizzes in a resource array, whose position
 * is also kept in preferences. lastUpdatedDate and recommendedQuizzes are process-wide state
 * shared by these steps.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import androidx.preference.PreferenceManager

import java.io.IOException
import java.util.Calendar
import java.util.Date

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz

import kotlin.math.abs

import loader.PrimaryQuizInfoLoader

import services.AppServices

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TodaysRecommendedQuizFeature {
    private const val TodaysRecommendedQuizFeatureRecommendedQuizInfosKey = "Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos"
    private const val TodaysRecommendedQuizFeatureLastUpdatedDateKey = "Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate"
    private const val TodaysRecommendedQuizFeaturePrimaryQuizInfosKey = "Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos"

    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_todays_recommended_quiz_enabled)
    }

    fun remoteEnabled(context: Context): Boolean {
        // A missing or non-Boolean remote value yields false, and both the local resource flag and
        // the remote value must be true.
        val enabledFromRemote = FirebaseRemoteConfigFeature.values["qk_feature_todays_recommended_enabled"] as? Boolean ?: return false
        return enabled(context) && enabledFromRemote
    }

    fun requestUpdating() {
    }

    /**
     * 86,400,000 ms. It is also the divisor that turns elapsed millis into whole days.
     */
    private val ONE_DAY_MILLES_SECONDS = 24 * 60 * 60 * 1000

    /**
     * Uses the in-memory last update date, which stays null until currentRecommendedQuizzes has
     * run in this process, so before that the base is now. Example: days = 2 adds 172,800,000 ms.
     */
    fun triggerAtMillsForDays(days: Int): Long {
        return (lastUpdatedDate ?: Calendar.getInstance().time).time + days * ONE_DAY_MILLES_SECONDS
    }

    private fun findQuizFromQuizcategoryByID(quizCategoryID: String, quizID: String): Quiz? {
        return AppServices.model().findQuizCategoryByID(quizCategoryID)?.quizzes?.findQuizByID(quizID)
    }

    private fun findRecommendedQuizFromPrimaryQuizzes(context: Context): Quiz {
        val primaryQuizInfos = PrimaryQuizInfoLoader.load(context, R.array.qk_feature_todays_recommended_quiz_primary_quiz_infos)
        if (primaryQuizInfos.isEmpty()) {
            throw IOException("You should specify qk_feature_todays_recommended_quiz_primary_quiz_infos")
        }

        // Each call advances the stored rotation, so repeated fallbacks step through the list in
        // order.
        val primaryQuizInfo = primaryQuizInfos[currentPrimaryQuizzesIndexFromLen(context, primaryQuizInfos.size)]
        // Missing keys become empty strings so the single check below rejects either one.
        val quizCategoryID = primaryQuizInfo["QuizCategoryID"] ?: ""
        val quizID = primaryQuizInfo["QuizID"] ?: ""
        if (quizCategoryID.isEmpty() || quizID.isEmpty()) {
            throw IOException("You should specify both QuizCategoryID and quizID for PrimaryQuizIDInfo")
        }

        val primaryQuizCategory = AppServices.model().findQuizCategoryByID(quizCategoryID)
                ?: throw IOException("Specified QuizCategory is NOT FOUND in model")
        return primaryQuizCategory.quizzes.findQuizByID(quizID)
                ?: throw IOException("Specified Quiz is NOT FOUND in model")
    }

    // Returns the stored index and stores the next one, wrapping around at count.
    private fun currentPrimaryQuizzesIndexFromLen(context: Context, count: Int): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val currentIndex = prefs.getInt(TodaysRecommendedQuizFeaturePrimaryQuizInfosKey, 0)
        val nextIndex = currentIndex + 1

        prefs.edit()?.let {
            it.putInt(TodaysRecommendedQuizFeaturePrimaryQuizInfosKey, if (nextIndex < count) nextIndex else 0)
            it.apply()
        } ?: return 0
        // If the list shrank below the stored index, position 0 is used. Example: count 3, stored
        // 2 returns 2 and stores 0.
        if (currentIndex < count) return currentIndex else return 0
    }

    private fun findRecommendedQuizzesFromPrimaryQuizzes(context: Context, naruralNumber: Int): List<Quiz> {
        val result = mutableListOf<Quiz>()
        for (i in 1..naruralNumber) {
            result.add(findRecommendedQuizFromPrimaryQuizzes(context))
        }
        return result
    }

    private fun recommendedNewQuizzesWithCount(context: Context, naruralNumber: Int): List<Quiz>  {
        // This only filters out cleared subjects; the choice by ratio happens below.
        val subjectsOrderByClearingRatio = AppServices.model().subjects.filter { subject -> !subject.isCleared }

        if (subjectsOrderByClearingRatio.isEmpty()) return findRecommendedQuizzesFromPrimaryQuizzes(context, naruralNumber)
        val targetSubject = subjectsOrderByClearingRatio.maxByOrNull { subject ->  subject.clearedRatio }
        // A subject with no cleared questions at all gives no basis, so primary quizzes are used
        // instead.
        if (targetSubject?.clearedQuestionsCount == 0) return findRecommendedQuizzesFromPrimaryQuizzes(context, naruralNumber)

        val unclearedQuizCategories = targetSubject?.quizCategories?.filter { quizCategory -> !quizCategory.isCleared }?.shuffled()
                ?: return findRecommendedQuizzesFromPrimaryQuizzes(context, naruralNumber)
        if (unclearedQuizCategories.isEmpty()) return findRecommendedQuizzesFromPrimaryQuizzes(context, naruralNumber)

        val result = mutableListOf<Quiz>()
        for (index in 0..<naruralNumber) {
            // Categories are used round-robin: with 3 categories and 7 slots the order is
            // 0,1,2,0,1,2,0. A category with no uncleared loaded quiz contributes a primary quiz
            // instead, so the result always has exactly naruralNumber entries.
            val quiz = unclearedQuizCategories[index % unclearedQuizCategories.size].quizzes.loadedQuizzes.filter { quiz -> !quiz.isCleared }.let {
                if (it.isEmpty()) findRecommendedQuizFromPrimaryQuizzes(context) else it.random()
            }
            result.add(quiz)
        }

        return result
    }

    private fun loadRecommendedQuizzes(context: Context): List<Quiz> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val jsonString = prefs.getString(TodaysRecommendedQuizFeatureRecommendedQuizInfosKey, null) ?: ""
        if (jsonString.isEmpty()) return emptyList()
        val gson = Gson()
        val mapList: List<Map<String, String>> = gson.fromJson(jsonString, object : TypeToken<List<Map<String, String>>>() {}.type)
        if (mapList.isEmpty()) return emptyList()
        val result = mutableListOf<Quiz>()
        for (map in mapList) {
            // Any malformed entry, or a quiz no longer in the model, discards the whole stored
            // list, so the caller sees a size other than 7 and rebuilds.
            val quizCategoryId = map["QuizCategoryID"] ?: return emptyList()
            val quizId = map["QuizID"] ?: return emptyList()
            val quiz = findQuizFromQuizcategoryByID(quizCategoryId, quizId) ?: return emptyList()
            result.add(quiz)
        }
        return result
    }

    private var lastUpdatedDate: Date? = null

    private fun daysFromLastUpdated(context: Context): Int {
        if (lastUpdatedDate == null) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val lastUpdatedMills = prefs.getLong(TodaysRecommendedQuizFeatureLastUpdatedDateKey, 0L)
            // With nothing stored, now is used, so the first run counts as day 0.
            lastUpdatedDate = if (lastUpdatedMills > 0L) Date(lastUpdatedMills) else Calendar.getInstance().time
        }
        val targetDate = lastUpdatedDate ?: Calendar.getInstance().time
        // abs makes a stored time in the future count the same as one in the past. Division
        // truncates, so 30 hours gives 1.
        return ( abs(targetDate.time - Calendar.getInstance().time.time) / ONE_DAY_MILLES_SECONDS ).toInt()
    }

    private var recommendedQuizzes = emptyList<Quiz>()

    private fun updateCurrentQuizAndNextQuzzies(context: Context) {
        val days = daysFromLastUpdated(context)
        // A week or more since the last update means a complete rebuild.
        if (days >= 7) {
            recommendedQuizzes = recommendedNewQuizzesWithCount(context, 7)
        }
        else {
            if (recommendedQuizzes.isEmpty()) {
                recommendedQuizzes = loadRecommendedQuizzes(context)
            }
            if (0 == days) {
                // On the same day with a full list, nothing changes and nothing is saved, so the
                // stored timestamp stays put.
                if (recommendedQuizzes.size == 7) return
                else recommendedQuizzes = recommendedNewQuizzesWithCount(context, 7)
            }
            else {
                if (recommendedQuizzes.size != 7) recommendedQuizzes = recommendedNewQuizzesWithCount(context, 7)
                else recommendedQuizzes = listOf(recommendedQuizzes[days]) + recommendedNewQuizzesWithCount(context, 7 - 1)
            }
        }
        saveRecommendedQuizzesAndLastUpdateDate(context)
    }

    private fun saveRecommendedQuizzesAndLastUpdateDate(context: Context) {
        // Only a full list of seven is persisted. lastUpdatedDate is non-null here because the
        // update path always calls daysFromLastUpdated first.
        if (recommendedQuizzes.size != 7) return
        if (lastUpdatedDate == null) return

        val newDate = Calendar.getInstance().time
        lastUpdatedDate = newDate

        val mapList = mutableListOf<Map<String, String>>()
        for (quiz in recommendedQuizzes) {
            // Quizzes are stored as IDs rather than objects, and loadRecommendedQuizzes resolves
            // them back through the model.
            mapList.add(mapOf(Pair("QuizCategoryID", quiz.quizCategory.id), Pair("QuizID", quiz.id)))
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().let {
            val gson = Gson()
            it.putString(TodaysRecommendedQuizFeatureRecommendedQuizInfosKey, gson.toJson(mapList))
            it.putLong(TodaysRecommendedQuizFeatureLastUpdatedDateKey, newDate.time) ?: return
            it.apply()
        }
    }

    /**
     * This is the entry point. It may throw IOException when it falls back to primary quizzes and
     * their resource configuration is missing or does not match the model.
     */
    fun currentRecommendedQuizzes(context: Context): List<Quiz> {
        updateCurrentQuizAndNextQuzzies(context)
        return recommendedQuizzes
    }
}
