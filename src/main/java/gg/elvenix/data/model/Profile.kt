/*
 * Process-wide singleton holding the current profile; isGuest is false whenever profileData is
 * null.
 */
package gg.elvenix.data.model

import gg.elvenix.data.model.response.ProfileData

object Profile {
    var profileData: ProfileData? = null
    var isLogin: Boolean = false
        private set

    fun clearProfile() {
        profileData = null
    }

    fun isGuest(): Boolean {
        return profileData?.isGuest == true
    }
}
