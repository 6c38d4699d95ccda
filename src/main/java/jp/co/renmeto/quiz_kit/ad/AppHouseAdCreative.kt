/*
 * A house ad creative for an app: its tracking IDs start with "app/", and promoting it opens the
 * app with this id.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import launcher.ActivityLauncher

class AppHouseAdCreative(id: String, resID: Int) : HouseAdCreative(id, resID) {
    override val impID: String = "app/$id/imp"
    override val clickID: String = "app/$id/click"

    override fun promote(context: Context) {
        ActivityLauncher.openApp(context, id)
    }
}
