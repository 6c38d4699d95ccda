/*
 * Gates the more-apps entry on restriction and a resource flag; opening it logs an analytics
 * event, then asks the application's external collaborator to show more apps.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import launcher.ActivityLauncher
import services.AppServices

object MoreAppsFeature {
    @JvmStatic
    fun enabled(context: Context) = !ActivityLauncher.isRestricted &&
            context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)

    @JvmStatic
    fun hasSubject(context: Context) = context.resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)

    fun open(context: Context, pageName: String, screenNameParam: String) {
        // Label example: page "top" and screen "menu" give "at/top/menu".
        AppServices.accessAnalysisTracker().trackEvent(context, "more_apps", "at/$pageName/$screenNameParam")
        QuizApplication.getInstance().externalCollaborator.openMoreApplications(context)
    }
}
