// Stand-in for androidx.viewbinding (not served here): the one member that the base fragments use.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
