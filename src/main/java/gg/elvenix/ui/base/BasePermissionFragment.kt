/*
 * Routes setupUi to setupViews for subclasses; checkPermissions does nothing when the fragment is
 * not a PermissionListener or usage access is already allowed.
 */
package gg.elvenix.ui.base

import androidx.viewbinding.ViewBinding
import gamedetail.PermissionListener
import permission.PermissionUtils

abstract class BasePermissionFragment<VB : ViewBinding> : BaseFragment<VB>() {

    abstract fun setupViews()

    override fun setupUi() = setupViews()

    /** Asks the fragment, as PermissionListener, for the permission while it is not granted. */
    fun checkPermissions() {
        if (!PermissionUtils.isPermissionGranted(requireContext())) (this as? PermissionListener)?.requestPermissions()
    }
}
