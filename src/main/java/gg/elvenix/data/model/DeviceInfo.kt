/*
 * Describes the running device as a Gson-serializable record sent under the camel-case keys. The
 * create factory supplies only the hardware id, the Phone-or-Tablet type and the JVM's http.agent
 * property. Every other field takes its default from the default locale, Build constants or
 * emulator detection at construction time.
 */
package gg.elvenix.data.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import gg.elvenix.utils.DeviceTypeUtils
import gg.elvenix.utils.DeviceUtils
import java.util.Locale

/**
 * Defaults are evaluated once per instance, so a later locale change shows only in a newly built
 * object. userAgent is the only var, so it can be replaced after creation.
 */
data class DeviceInfo(
    @SuppressLint("HardwareIds")
    @SerializedName("deviceHwId")
    val deviceHwId: String,
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("appVersion")
    val appVersion: String = "10000",
    @SerializedName("appBuildNumber")
    val appBuildNumber: String = "10001",
    @SerializedName("languageCode")
    val languageCode: String = Locale.getDefault().language,
    @SerializedName("countryCode")
    val countryCode: String = Locale.getDefault().country,
    @SerializedName("osType")
    val osType: String = "Android",
    @SerializedName("osVersion")
    val osVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("manufacturer")
    val manufacturer: String = Build.MANUFACTURER,
    @SerializedName("brand")
    val brand: String = Build.BRAND,
    @SerializedName("model")
    val model: String = Build.MODEL,
    @SerializedName("userAgent")
    var userAgent: String?,
    @SerializedName("isPhysicalDevice")
    val isPhysicalDevice: Boolean = !DeviceUtils.isEmulator()
) {
    companion object {

        /**
         * userAgent is null when the http.agent property is unset; deviceType is "Tablet" only
         * when isTablet returns true.
         */
        @SuppressLint("HardwareIds")
        fun create(context: Context) = DeviceInfo(
            deviceHwId = DeviceUtils.getHardwareId(context),
            deviceType = if (DeviceTypeUtils.isTablet(context)) "Tablet" else "Phone",
            userAgent = System.getProperty("http.agent")
        )
    }
}
