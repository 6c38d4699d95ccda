package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import c1.E_2

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

import u1.o_2
import u1.p_2

import v1.L_2

/**
 * サウンドを管理するクラス
 */
class GR {
    val oggSoundPlayer: OGGSoundPlayer
    val volumeSE: Float
        get() = oggSoundPlayer.volume
    private val exoPlayer: r_2 // 効果音用
    private val bgmExoPlayer: r_2 // BGM用

    var isSoundOn: Boolean // 効果音とBGMのON/OFF
        private set

    /** BGM音量  */
    private var bgmSoundVolume: Float = 0F

    /** 効果音の音量（ユーザー設定値）  */
    private var questionSoundVolume: Float = 0F

    /**
     * コンストラクター
     * @param context
     * @param soundPoolIDs
     */
    private constructor(context: Context, soundPoolIDs: IntArray) {
        this.oggSoundPlayer = OGGSoundPlayer(context, soundPoolIDs)

        this.exoPlayer = r_2.b_2(context).e()
        this.bgmExoPlayer = r_2.b_2(context).e()

        this.bgmExoPlayer.u(1)

        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        this.isSoundOn = sp.getBoolean(GR.SOUND_ON_OFF_KEY, true)
        this.oggSoundPlayer.setOn(this.isSoundOn)

        // 音量の設定
        this.updateVolume(context)
    }

    /**
     * 効果音を再生する
     * @param context context
     * @param resourceID resourceID
     */
    @JvmOverloads
    fun play(context: Context, resourceID: Int, volume: Float = questionSoundVolume) {
        if (resourceID == 0) {
            return
        }
        if (!this.isSoundOn) {
            return
        }

        if (volume <= 0.1f) {
            return
        }

        this.playExoPlayer(context, this.exoPlayer, resourceID, volume)
    }

    private fun playExoPlayer(context: Context, exoPlayer: r_2, resID: Int, volume: Float) {
        if (exoPlayer.g()) {
            exoPlayer.stop()
        }
        // Produce a DataSource instance through which media data is loaded.
        val cacheDataSourceFactory: o_2.a_2 = o_2.a_2(
            context,
            p_2.b_2().c(
                L_2.g0(context, context.packageName)
            )
        )
        val mediaItem: MediaItem = MediaItem.Builder()
            .e(RawResourceDataSource.buildRawResourceUri(resID))
            .build()

        val exoPlayerMediaSource: E_2 = E_2.b_2(cacheDataSourceFactory).b(mediaItem)
        exoPlayer.d(volume)
        exoPlayer.b(exoPlayerMediaSource)
        exoPlayer.a()
        exoPlayer.l(true)
    }

    fun release() { /*no-op*/
    }

    fun setIsSoundOn(context: Context, isSoundOn: Boolean) {
        this.isSoundOn = isSoundOn
        this.oggSoundPlayer.setOn(isSoundOn)

        val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(GR.SOUND_ON_OFF_KEY, isSoundOn)
        editor.apply()

        if (!isSoundOn) {
            this.stopBGM()
        }
    }

    fun stopAllMusic() {
        this.stopBGM()
        this.stopSounds()
    }

    fun stopBGM() {
        if (this.bgmExoPlayer.g()) {
            this.bgmExoPlayer.stop()
        }
    }

    /**
     * 効果音の停止
     */
    @Synchronized
    fun stopSounds() {
        if (this.exoPlayer.g()) {
            this.exoPlayer.stop() // stop
        }
    }

    fun toggleSoundOn(context: Context) {
        this.setIsSoundOn(context, !this.isSoundOn)
    }

    /**
     * ユーザーの設定値から音量を更新する
     * @param context
     */
    fun updateVolume(context: Context) {
        this.bgmSoundVolume = BGMSoundVolume.currentValue(context).volume
        this.questionSoundVolume = QuestionSoundVolume.currentValue(context).volume
    }

    fun playBGM(context: Context, resID: Int) {
        if (resID == 0) {
            return
        }
        if (!isSoundOn) {
            return
        }
        if (this.bgmExoPlayer.r()) {
            return // 重複再生防止
        }

        if (this.bgmSoundVolume <= 0.1f) {
            return
        }

        this.playExoPlayer(context, this.bgmExoPlayer, resID, GR.i().bgmSoundVolume)
    }

    fun playStudyBGM(context: Context) {
        playBGM(context, R.raw.qk_study_bgm)
    }


    companion object {
        private lateinit var shared: GR

        const val SOUND_ON_OFF_KEY: String = "GR#isSoundOn"


        /**
         * シングルトンのラッパー
         * @return shared
         */
        @JvmStatic
        fun i(): GR = shared


        /**
         * シングルトンを作り直す
         * @param context
         * @param soundPoolIDs
         */
        @Synchronized
        @JvmStatic
        fun reset(context: Context, soundPoolIDs: IntArray) {
            GR.shared = GR(context, soundPoolIDs)
        }
    }
}
