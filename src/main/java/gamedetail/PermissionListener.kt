/*
 * Callback a fragment implements so checkPermissions can ask it to request usage access.
 */
package gamedetail

interface PermissionListener {
    fun requestPermissions()
}
