/*
 * Checks and requests the storage and VPN permissions. Each check returns true at once when
 * nothing is missing. Otherwise it starts the system request and returns false, so the caller must
 * wait for the result that comes back tagged with REQUEST_STORAGE or REQUEST_VPN. Which storage
 * permissions count depends on the running SDK level.
 */
package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The permissions the app asks for: storage (backups, recordings) and the VPN.
 */
object PermissionUtils {

    /**
     * The request codes come back with the results. They only need to differ from each other and
     * from other codes the same activity uses.
     */
    const val REQUEST_STORAGE = 101
    const val REQUEST_VPN = 102

    /** None from Android 13 on, which never grants READ_EXTERNAL_STORAGE and needs none for the app's own folder. */
    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) emptyArray()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Whether the storage permission is granted; asks for nothing. */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        storagePermissions().all {
            // all on an empty array is true, so from Android 13 on this always reports granted.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /** Whether the storage permission is granted; when it is not, the user is asked for it. */
    @JvmStatic
    fun checkStoragePermission(activity: Activity): Boolean {
        if (hasStoragePermission(activity)) return true
        // From Android 13 on this line is never reached, because the check above already passed.
        ActivityCompat.requestPermissions(activity, storagePermissions(), REQUEST_STORAGE)
        return false
    }

    /** Whether the app may open a VPN; when it may not yet, the system asks the user. */
    @JvmStatic
    fun checkPermission(activity: Activity): Boolean {
        // VpnService.prepare returns null when the user has already allowed this app to run a VPN;
        // otherwise it returns the system consent screen's intent.
        val intent = VpnService.prepare(activity) ?: return true
        activity.startActivityForResult(intent, REQUEST_VPN)
        return false
    }
}
