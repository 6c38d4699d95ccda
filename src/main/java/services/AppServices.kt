/*
 * Holds app-wide services that init sets up once and getters hand out; every getter except pref
 * reads a lateinit field, so calling one before init throws. Only the card model is built lazily,
 * on the first ankiCardModel call, and its saved card states are restored at that point.
 */
package services

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.model.anki_card.AnkiCardModel
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import storage.CardStateStore

/**
 * アプリのサービス群: QuizApplication が起動時に作ったオブジェクトを各画面に渡す
 */
object AppServices {
    private lateinit var applicationInformation: ApplicationInformation
    private lateinit var style: Style
    private lateinit var adManager: AdManager
    private lateinit var tracker: AccessAnalysisTracker
    private lateinit var model: Model
    /**
     * Wrapped in Lazy so the model and its stored states load only when first asked for; a later
     * init call replaces it with a fresh, not yet loaded one.
     */
    private lateinit var ankiCards: Lazy<AnkiCardModel>

    lateinit var pref: SharedPreferences
        private set

    fun init(context: Context, info: ApplicationInformation, style: Style, adManager: AdManager,
             accessAnalysisTracker: AccessAnalysisTracker) {
        this.applicationInformation = info
        this.style = style
        this.adManager = adManager
        this.tracker = accessAnalysisTracker
        this.pref = PreferenceManager.getDefaultSharedPreferences(context)
        this.model = Model(context, info.id)
        this.ankiCards = lazy { AnkiCardModel.create(context, model).also { CardStateStore(context).load(it.items) } }
    }

    fun appInfo(): ApplicationInformation = applicationInformation
    fun studyConfig(): Style = style
    fun adConfig(): AdManager = adManager
    fun accessAnalysisTracker(): AccessAnalysisTracker = tracker
    fun model(): Model = model
    /**
     * The first call runs the lazy block: it creates the model, then loads saved states into its
     * items.
     */
    fun ankiCardModel(): AnkiCardModel = ankiCards.value

    /** 歯車メニューの商標ダイアログの [タイトル, 本文] の文字列リソース (本文のないアプリでは空) */
    fun handleTrial(context: Context): List<Int> =
        if (context.getString(R.string.qk_trademark_text).isBlank()) listOf()
        else listOf(R.string.qk_trademark_title, R.string.qk_trademark_text)
}
