/*
 * Keeps the navigator weakly, so getNavigator gives null once it is collected.
 */
package viewmodel

import java.lang.ref.WeakReference

open class BaseViewModel {
    var navigatorReference: WeakReference<Any>? = null

    fun getNavigator() = navigatorReference?.get()
}
