/*
 * Preloads the given raw sounds into a SoundPool with up to four streams and game usage. It plays
 * them by resource ID at the user-set volume unless switched off.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume

/**
 * 効果音 (res/raw の ogg) を SoundPool で鳴らす
 */
class OGGSoundPlayer(context: Context, soundResIDs: IntArray) {
    private val soundPool = SoundPool.Builder().setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build()
    /**
     * Loading starts at construction; the map goes from resource ID to SoundPool sound ID.
     */
    private val soundIDs = soundResIDs.associateWith { soundPool.load(context, it, 1) }
    private var isOn = true

    /** 効果音の音量 (ユーザー設定値) */
    var volume: Float = SESoundVolume.currentValue(context).volume
        private set

    fun setOn(isOn: Boolean) {
        this.isOn = isOn
    }

    fun updateVolume(context: Context) {
        // The volume is otherwise read only at construction, so this must be called after the
        // setting changes.
        volume = SESoundVolume.currentValue(context).volume
    }

    fun play(resID: Int) {
        // Resource IDs not passed to the constructor are ignored, as are plays while switched off
        // or at zero volume.
        val soundID = soundIDs[resID] ?: return
        if (isOn && volume > 0f) soundPool.play(soundID, volume, volume, 1, 0, 1f)
    }
}
