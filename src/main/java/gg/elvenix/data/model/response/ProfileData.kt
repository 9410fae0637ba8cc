/*
 * Signed-in device profile: the user key used in API paths, and a guest flag.
 */
package gg.elvenix.data.model.response

class ProfileData(val userKeyId: String?, val isGuest: Boolean?)
