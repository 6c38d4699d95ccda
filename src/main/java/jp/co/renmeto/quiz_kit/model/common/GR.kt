/*
 * Manages app sound through a single shared instance, which holds a sound-effect ExoPlayer, a
 * looping BGM ExoPlayer and an OGGSoundPlayer built from the sound pool IDs. reset must run before
 * i() or shared is used. The on/off state is persisted in the default SharedPreferences under
 * SOUND_ON_OFF_KEY and is passed on to the OGGSoundPlayer. The volumes are cached from the user
 * settings, and updateVolume must be called again after those settings change. play and playBGM
 * both gate on the resource ID, the on/off state and the volume, then load a raw resource through
 * playExoPlayer.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.android.exoplayer2.source.ProgressiveMediaSource

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import com.google.android.exoplayer2.util.Util

/**
 * サウンドを管理するクラス
 */
class GR {
    /**
     * volumeSE reads this player's volume, which is separate from questionSoundVolume, the value
     * play uses by default.
     */
    val oggSoundPlayer: OGGSoundPlayer
    val volumeSE: Float
        get() = oggSoundPlayer.volume
    private val exoPlayer: ExoPlayer // 効果音用
    private val bgmExoPlayer: ExoPlayer // BGM用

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

        this.exoPlayer = ExoPlayer.Builder(context).build()
        this.bgmExoPlayer = ExoPlayer.Builder(context).build()

        // BGM loops the same item until stopBGM is called.
        this.bgmExoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_ONE

        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Sound defaults to on when the key has never been written.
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
        // A resource ID of 0 means no sound to play.
        if (resourceID == 0) {
            return
        }
        if (!this.isSoundOn) {
            return
        }

        // A volume of 0.1 or below counts as muted: 0.1 is skipped, 0.15 plays.
        if (volume <= 0.1f) {
            return
        }

        this.playExoPlayer(context, this.exoPlayer, resourceID, volume)
    }

    private fun playExoPlayer(context: Context, exoPlayer: ExoPlayer, resID: Int, volume: Float) {
        // Only one effect plays at a time on a player, so a new call cuts off the current one.
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
        // Produce a DataSource instance through which media data is loaded.
        val cacheDataSourceFactory: DefaultDataSource.Factory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setUserAgent(
                Util.getUserAgent(context, context.packageName)
            )
        )
        // A raw resource URI makes DefaultDataSource read the file from the app's raw resources.
        val mediaItem: MediaItem = MediaItem.Builder()
            .setUri(RawResourceDataSource.buildRawResourceUri(resID))
            .build()

        val exoPlayerMediaSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        exoPlayer.volume = volume
        exoPlayer.setMediaSource(exoPlayerMediaSource)
        // prepare followed by playWhenReady starts playback as soon as the player is ready.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun release() { /*no-op*/
    }

    /**
     * apply writes the preference asynchronously. Turning sound off stops only the BGM, so an
     * effect already playing runs to its end.
     */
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
        if (this.bgmExoPlayer.isPlaying) {
            this.bgmExoPlayer.stop()
        }
    }

    /**
     * 効果音の停止
     */
    @Synchronized
    fun stopSounds() {
        if (this.exoPlayer.isPlaying) {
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
        // Only the cached fields change here. The default volume argument of play is read at each
        // call, so later calls pick up the new value.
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
        // An already playing BGM is not replaced, so a call with a different resID is ignored
        // until stopBGM is called.
        if (this.bgmExoPlayer.isPlaying) {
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
        /**
         * Reading this before reset has been called throws UninitializedPropertyAccessException.
         */
        lateinit var shared: GR
            private set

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
            // Each call builds new players and reloads the stored settings, replacing the previous
            // instance.
            GR.shared = GR(context, soundPoolIDs)
        }
    }
}
