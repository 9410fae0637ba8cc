/*
 * Reports usage access by asking AppOpsManager about this app's uid and package.
 */
package permission

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

object PermissionUtils {
    /** Usage access, which grant-permission offers ask for. */
    fun isPermissionGranted(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts, so the default mode reads as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
