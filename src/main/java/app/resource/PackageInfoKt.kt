package app.resource

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * [PackageManager.getPackageInfo] を API レベルに応じて呼び出す拡張関数。
 *
 * @param packageName パッケージ名
 * @param flags ビットフラグ
 *
 * @return パッケージ情報
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    // API 33 added the PackageInfoFlags overload and deprecated the int one, so older devices
    // still need the int call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    }
    else {
        @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
    }
}
