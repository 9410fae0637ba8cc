/*
 * Counts large and extra-large screen size classes as tablets, since the size constants rise in
 * order.
 */
package gg.elvenix.utils

import android.content.Context
import android.content.res.Configuration

object DeviceTypeUtils {
    fun isTablet(context: Context) =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
