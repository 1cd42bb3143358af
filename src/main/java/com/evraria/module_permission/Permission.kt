/*
 * Asks for runtime permissions, showing the reasons first; each pair holds a permission and the
 * reason shown for it. missing is a function, so the check runs again after the system answers.
 * onGranted runs only when nothing is missing at that point, whatever the individual results were.
 * Cancel on the dialog does nothing.
 */
package com.evraria.module_permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * Runs onGranted at once when every permission is granted. Otherwise shows the reasons of the
 * missing ones, asks the system for them, and runs onGranted once all are granted; nothing when
 * one is refused.
 */
fun requestPermission(
    activity: ComponentActivity,
    permissions: MutableList<Pair<String, String>>,
    onGranted: () -> Unit
) {
    val missing = {
        permissions.filter {
            ContextCompat.checkSelfPermission(activity, it.first) != PackageManager.PERMISSION_GRANTED
        }
    }
    val asked = missing()
    if (asked.isEmpty()) {
        onGranted()
        return
    }
    // A reason shared by several permissions appears only once, one reason per line.
    MessageDialog.show("权限申请", asked.map { it.second }.distinct().joinToString("\n"), "确定", "取消")
        .setOkButtonClickListener { _, _ ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // The launcher is registered only after the tap and unregistered in its own callback,
            // which is why it is lateinit. Unregistering frees the key for the next request.
            launcher = activity.activityResultRegistry.register(
                "requestPermission",
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                launcher.unregister()
                if (missing().isEmpty()) {
                    onGranted()
                }
            }
            launcher.launch(asked.map { it.first }.toTypedArray())
            false
        }
}
