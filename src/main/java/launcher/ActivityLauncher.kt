/*
 * Wraps the Android calls that start screens, other apps, store pages, URLs and share sheets.
 * Every start goes through startActivity, which adds FLAG_ACTIVITY_NEW_TASK for non-Activity
 * contexts, and the installed checks rely on getLaunchIntentForPackage. The object holds no state
 * of its own.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.UserManager
import android.view.WindowManager
import androidx.core.content.FileProvider
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizApplication
import java.io.File
import java.io.FileOutputStream

/**
 * 画面・他アプリ・URL・共有の起動をまとめる
 */
object ActivityLauncher {

    /** アプリのインストールが禁止されたユーザー (制限付きプロファイルなど) では他アプリへの誘導をしない */
    val isRestricted: Boolean
        get() = (QuizApplication.getInstance().getSystemService(Context.USER_SERVICE) as UserManager)
            .userRestrictions.getBoolean(UserManager.DISALLOW_INSTALL_APPS)

    fun startActivity(context: Context, intent: Intent) {
        // Android throws when an application or service context starts an activity without
        // NEW_TASK, while an Activity keeps the new screen in its own task. An intent that no app
        // handles raises ActivityNotFoundException here, and this method does not catch it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun launch(context: Context, intent: Intent) = startActivity(context, intent)

    /** アプリ aid を起動する。インストールされていなければストアのページを開いて false を返す */
    fun launch(context: Context, aid: String): Boolean = launchApp(context, aid, true)

    fun openApp(context: Context, aid: String) {
        launch(context, aid)
    }

    fun launchApp(context: Context, aid: String, opensDownloadPage: Boolean): Boolean {
        // This is null when the package is absent, has no launcher activity, or is hidden by
        // package visibility rules.
        val intent = context.packageManager.getLaunchIntentForPackage(aid)
        if (intent != null) {
            startActivity(context, intent)
            return true
        }
        if (opensDownloadPage) openDownloadPage(context, aid)
        return false
    }

    fun isAppInstalled(context: Context, aid: String): Boolean =
        context.packageManager.getLaunchIntentForPackage(aid) != null

    fun openDownloadPage(context: Context, aid: String) =
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$aid")))

    fun openUrl(context: Context, url: String, isBrowsable: Boolean, withChooser: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // With this category, only activities that declare CATEGORY_BROWSABLE match.
        if (isBrowsable) intent.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivity(context, if (withChooser) Intent.createChooser(intent, null) else intent)
    }

    /**
     * Masks out the size bits of screenLayout. Only SMALL counts, so NORMAL, LARGE and XLARGE all
     * give false.
     */
    fun isSmallScreen(context: Context): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_SMALL

    /** マルチウィンドウで画面の大きさがアプリ起動時から変わりうる */
    fun shouldInitScreenMetrics(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @Suppress("DEPRECATION")
    fun getDisplaySize(windowManager: WindowManager): Point = Point().also { windowManager.defaultDisplay.getSize(it) }

    fun canShareOnTwitter(context: Context): Boolean = isAppInstalled(context, ShareType.Twitter.packageName)

    /** 画像付きで共有する (画像は FileProvider 経由で渡す) */
    fun share(activity: Activity, shareType: ShareType, title: String, message: String, image: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, message)
        if (image != null) {
            // The file name is fixed in the cache directory, so every share overwrites the last
            // image.
            val file = File(activity.cacheDir, "images/share.png")
            file.parentFile?.mkdirs()
            // use closes the stream even when compress fails. PNG is lossless, so the quality of
            // 100 is ignored.
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority packageName + ".fileprovider" must match a FileProvider that the app
            // declares and that covers the cache directory's images/ folder.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            // The read permission lets the receiving app open the content URI.
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        // A named package sends the intent straight to that app with no chooser, while an empty
        // one shows a chooser titled with title.
        if (shareType.packageName.isNotEmpty()) {
            intent.setPackage(shareType.packageName)
            startActivity(activity, intent)
        } else {
            startActivity(activity, Intent.createChooser(intent, title))
        }
    }
}
