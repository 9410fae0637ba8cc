/*
 * Hosts the navigation graph, signs the device in on the first start when no profile is held, and
 * forwards a launch link once to the fragment currently on screen, which must implement
 * FragmentCallback to receive it.
 */
package gg.elvenix.ui.activities.offerwallActivity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import callback.FragmentCallback
import gg.elvenix.AppContainer
import gg.elvenix.R
import gg.elvenix.data.model.DeviceInfo
import gg.elvenix.data.model.Profile
import gg.elvenix.utils.launchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfferwallActivity : FragmentActivity() {
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offerwall)
        val navHost = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        navController = navHost.navController

        if (Profile.profileData == null) {
            val deviceInfo = DeviceInfo.create(this)
            // The sign-in runs on the IO dispatcher; a failed HTTP response gives a null body and
            // leaves the profile unset.
            launchCoroutine {
                val response = AppContainer.getInstance().apiRepository.apiService.signInDevice(deviceInfo)
                withContext(Dispatchers.Main) { Profile.profileData = response.body() }
            }
        }

        // The link the app was launched with goes once to the fragment on screen.
        if (savedInstanceState == null && intent.data != null) {
            // Runs the pending fragment transaction so the start destination is added before the
            // primary navigation fragment is read.
            navHost.childFragmentManager.executePendingTransactions()
            (navHost.childFragmentManager.primaryNavigationFragment as? FragmentCallback)?.handleOfferDeepLink(
                intent.dataString, intent.getStringExtra("clickUrl"), intent.getStringExtra("from"), intent.getStringExtra("fromTitle")
            )
        }
    }

    /**
     * navigateTo ignores the activity's own controller and uses the one passed in.
     */
    fun navigateTo(navController: NavController, id: Int, args: Bundle?) = navController.navigate(id, args)
}
