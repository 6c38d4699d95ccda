/*
 * Stores card sort states and per-category survival rankings as JSON strings in the default
 * SharedPreferences. Card states share one object keyed by card id, while each category's rankings
 * sit under their own key; writes use apply, so they are queued asynchronously.
 */
package storage

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import org.json.JSONArray
import org.json.JSONObject

/** 暗記カードの振り分け状態とクイズカテゴリごとの記録 (サバイバルのランキング) の保存先 */
interface AnkiCardRepository {
    fun save(items: List<AnkiCard>)
    fun findByCategoryId(categoryId: String): QuizCategorySurvival?
    fun saveSurvival(survival: QuizCategorySurvival, categoryId: String)
}

/** [AnkiCardRepository] を SharedPreferences に JSON で保存する */
class CardStateStore(context: Context) : AnkiCardRepository {
    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    override fun save(items: List<AnkiCard>) {
        // Starts from what is stored, so cards missing from items keep their earlier state; a card
        // listed twice ends with its last values.
        val states = JSONObject(pref.getString(ANKI_CARD_KEY, null) ?: "{}")
        items.forEach {
            states.put(it.id, JSONObject().put("isChallenged", it.isChallenged).put("isCleared", it.isCleared))
        }
        pref.edit().putString(ANKI_CARD_KEY, states.toString()).apply()
    }

    /** 保存してある振り分け状態を[items]に戻す */
    fun load(items: List<AnkiCard>) {
        // With nothing stored yet, the items keep their current flags.
        val states = JSONObject(pref.getString(ANKI_CARD_KEY, null) ?: return)
        items.forEach {
            // Cards without a saved entry are skipped; an entry lacking a flag sets it to false.
            val state = states.optJSONObject(it.id) ?: return@forEach
            it.isChallenged = state.optBoolean("isChallenged")
            it.isCleared = state.optBoolean("isCleared")
        }
    }

    override fun findByCategoryId(categoryId: String): QuizCategorySurvival? {
        // Null means this category has no rankings saved; a stored entry missing a field makes
        // getInt or getLong throw.
        val json = pref.getString(SURVIVAL_KEY + categoryId, null) ?: return null
        val array = JSONArray(json)
        val survival = QuizCategorySurvival()
        survival.mRankings = MutableList(array.length()) {
            val o = array.getJSONObject(it)
            SurvivalRanking(o.getInt("maruCount"), o.getInt("userAnswersCount"), o.getLong("point"))
        }
        return survival
    }

    override fun saveSurvival(survival: QuizCategorySurvival, categoryId: String) {
        // Rankings are rewritten in full, in getRankings order.
        val array = JSONArray()
        survival.getRankings().forEach {
            array.put(JSONObject().put("maruCount", it.maruCount).put("userAnswersCount", it.userAnswersCount).put("point", it.point))
        }
        pref.edit().putString(SURVIVAL_KEY + categoryId, array.toString()).apply()
    }

    companion object {
        private const val ANKI_CARD_KEY = "ANKI_CARD_STATES"
        private const val SURVIVAL_KEY = "SURVIVAL_RANKINGS_"
    }
}
