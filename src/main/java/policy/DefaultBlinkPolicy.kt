/*
 * Reads two system settings on every shouldAnimate call and caches nothing.
 */
package policy

import android.content.Context
import android.os.PowerManager
import android.provider.Settings

/**
 * 端末でアニメーションが無効にされているか省電力モードのときは背景を動かさない
 */
class DefaultBlinkPolicy(private val context: Context) : BlinkPolicy {
    override fun shouldAnimate(): Boolean {
        // A missing setting counts as 1, and a scale of 0 means animations have been switched off.
        val animatorScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return animatorScale > 0f && !powerManager.isPowerSaveMode
    }
}
