/*
 * A house ad creative that links to a web URI. Its impression and click IDs start with "web/".
 * Promoting it sends an ACTION_VIEW intent for uri through ActivityLauncher.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import launcher.ActivityLauncher

class WebHouseAdCreative(id: String, val uri: Uri, resID: Int) : HouseAdCreative(id, resID) {
    override val impID: String = "web/$id/imp"
    override val clickID: String = "web/$id/click"

    override fun promote(context: Context) {
        ActivityLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, uri))
    }
}
