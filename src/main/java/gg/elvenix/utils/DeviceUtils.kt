/*
 * Device checks: the emulator test reads the build fingerprint and hardware name, and
 * getHardwareId falls back to an empty string when ANDROID_ID is null.
 */
package gg.elvenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceUtils {
    fun isEmulator() = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "ranchu"

    @SuppressLint("HardwareIds")
    fun getHardwareId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
