/*
 * Shows the offer groups of a placement from the shared games view model and turns offer deep
 * links into navigation to the game detail screen. setupUi takes the view model from AppContainer
 * and gives it a weak reference to this fragment. It also stops the refresh spinner on every
 * placement emission. Both swipe-to-refresh and onResume pass the placement value already held
 * back through updatePlacement, so they re-filter it rather than fetch a new one.
 */
package gg.elvenix.ui.fragments.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import callback.FragmentCallback
import databinding.FragmentGamesBinding
import gg.elvenix.AppContainer
import gg.elvenix.R
import gg.elvenix.data.model.Profile
import gg.elvenix.ui.activities.offerwallActivity.OfferwallActivity
import gg.elvenix.ui.base.BaseFragment
import java.lang.ref.WeakReference
import java.net.URI

class GamesFragment : BaseFragment<FragmentGamesBinding>(), FragmentCallback {
    var viewModel: GamesViewModel? = null

    companion object {
        var instanceCount = 0
        @JvmStatic
        private fun stopRefreshing(gamesFragment: GamesFragment) {
            gamesFragment.binding.swipeRefreshLayout.isRefreshing = false
        }

        @JvmStatic
        private fun onGiveCoinClicked(gamesFragment: GamesFragment, view: View) {
            // Returns without a request or toast when there is no profile or no userKeyId; the 500
            // in the toast matches the fixed amount the view model sends.
            val data = Profile.profileData ?: return

            val userKeyId = data.userKeyId ?: return

            gamesFragment.viewModel?.giveBonusCoinToUserKeyId(userKeyId)
            Toast.makeText(gamesFragment.context, "500 coin given to userkeyId : $userKeyId", Toast.LENGTH_LONG).show()
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentGamesBinding
        get() = FragmentGamesBinding::inflate

    override fun setupUi() {

        viewModel = AppContainer.getInstance().gamesViewModel
        // The weak reference lets the shared view model reach this fragment as navigator without
        // keeping it alive.
        viewModel?.navigatorReference = WeakReference(this)

        // Observing with this fragment as owner removes the observer when the fragment is
        // destroyed.
        viewModel?.placement?.observe(this) { stopRefreshing(this) }

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel?.updatePlacement(requireContext(), viewModel?.placement?.value) }

        binding.giveCoinButton.setOnClickListener { onGiveCoinClicked(this, it) }
    }


    override fun onResume() {
        super.onResume()
        viewModel?.updatePlacement(requireContext(), viewModel?.placement?.value)
    }

    /**
     * Acts only inside OfferwallActivity. For example, a url with host offerDetail and path /abc/x
     * gives offerKeyId "abc", and the other arguments are passed on unchanged. A null or malformed
     * url makes URI or its path fail, and the catch only prints that exception.
     */
    override fun handleOfferDeepLink(url: String?, clickUrl: String?, from: String?, fromTitle: String?) {
        val activity = getActivity()
        if (activity !is OfferwallActivity) return
        try {
            val uri = URI(url)
            val host = uri.host
            val path = uri.path
            val segments = path.removePrefix("/").split("/")
            val offerKeyId = segments.getOrNull(0)
            if (host == "offerDetail" && offerKeyId != null) {
                val args = Bundle().apply {
                    putString("offerKeyId", offerKeyId)
                    putString("clickUrl", clickUrl)
                    putString("from", from)
                    putString("fromTitle", fromTitle)
                }
                activity.navigateTo(
                    activity.navController,
                    R.id.gameDetailFragment,
                    args
                )
            }
        }catch (exception: Exception){
            exception.printStackTrace()
        }
    }

}
