/*
 * Base activity that adds a sound on/off item to the options menu. When isGearButtonShown is true,
 * the toolbar's up navigation is replaced by a gear that opens GearMenuFragment. The sound icon is
 * chosen in onPrepareOptionsMenu from GR.shared.isSoundOn, so the toggle path and updateControls
 * call invalidateOptionsMenu to redraw it. Activities showing the gear also notify the local
 * notification service when they are destroyed.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import unnamed.GearMenuFragment

abstract class GearMenuActivity : CommonActivity() {
    protected abstract val isGearButtonShown: Boolean
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null when the inflated menu lacks the item, and the safe call then
        // skips the icon update.
        menu.findItem(R.id.qk_menu_sound_onoff)?.setIcon(
            if (GR.shared.isSoundOn) {
                R.drawable.ic_volume_up_white_24dp
            } else {
                R.drawable.ic_volume_off_white_24dp
            }
        )
        return true
    }

    override fun onCreateLeftButton() {
        if (isGearButtonShown) {
            toolbar.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar.setNavigationContentDescription(R.string.qk_settings)
            toolbar.setNavigationOnClickListener {
                GearMenuFragment().show(supportFragmentManager, "gearMenuDialog")
            }

            // Up is disabled so the navigation slot shows only the gear. Without the gear, the up
            // arrow is enabled instead.
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onDestroy() {
        if (isGearButtonShown) {
            QuizApplication.getInstance().localNotificationService.onApplicationDestroy(this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.qk_menu_sound_onoff -> {
                // With QuestionSoundFeature enabled, the item opens SettingsActivity and the sound
                // state and menu are left unchanged here.
                if (QuestionSoundFeature.enabled()) {
                    SettingsActivity.start(this)
                } else {
                    // Toggled first so the isSoundOn check below sees the new value. Example:
                    // sound on, tap, sound off, stopBGM, and the icon changes to volume_off.
                    GR.shared.toggleSoundOn(applicationContext)

                    if (GR.shared.isSoundOn) {
                        GR.shared.playStudyBGM(applicationContext)
                    } else {
                        GR.shared.stopBGM()
                    }
                    invalidateOptionsMenu()
                }
            }
        }

        // super's result is returned even after the sound item is handled, so the base handling
        // still sees every item.
        return super.onOptionsItemSelected(item)
    }

    override fun updateControls() {
        super.updateControls()
        invalidateOptionsMenu()
    }
}
