/*
 * Holds the games screen's placement and the calls that fetch it or grant bonus coins. Requests
 * run through launchCoroutine. Fetched results move to the main dispatcher before updatePlacement
 * sets the LiveData, because setValue must run on the main thread. updatePlacement prunes offers
 * and groups in place before publishing, so callers see the filtered object.
 */
package gg.elvenix.ui.fragments.games

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import gg.elvenix.data.model.response.Placement
import gg.elvenix.utils.launchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionUtils
import repository.ApiRepository
import viewmodel.BaseViewModel

class GamesViewModel(val apiRepository: ApiRepository) : BaseViewModel() {

    /**
     * Starts as null; observers receive every published value, null included.
     */
    val placement = MutableLiveData<Placement?>(null)


    fun giveBonusCoinToUserKeyId(userKeyId: String) {
        val amount = 500
        launchCoroutine {
            apiRepository.apiService.giveBonusCoinToUserKeyId(userKeyId, amount)
        }
    }

    /**
     * onComplete runs only when the response succeeds with a body; any other response is only
     * logged.
     */
    fun getPlacementDetailsByPlacementId(context: Context, placementId: String, onComplete: (() -> Unit)?) {
        getNavigator()
        launchCoroutine {
            val response = apiRepository.apiService.getPlacementDetails(placementId)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful && response.body() != null) {
                    updatePlacement(
                        context,
                        response.body()?.placement
                    )
                    onComplete?.invoke()

                } else
                    Log.e("getDashboardData", "error")
                getNavigator()
            }
        }
    }

    /**
     * Example: an active group with two offers, one whose action contains claim/grantPermission.
     * With the permission granted, one offer remains and the group is kept. If both were such
     * offers, the group would be left empty and dropped. A group whose isActive is null is always
     * dropped.
     */
    fun updatePlacement(context: Context, placement: Placement?) {
        // Grant-permission offers are hidden while the permission check passes
        if (PermissionUtils.isPermissionGranted(context) && placement != null) {
            placement.offerGroups?.forEach { offerGroup ->
                offerGroup.offers = offerGroup.offers?.filterNot { offer ->
                    offer.action?.contains("claim/grantPermission") == true
                }?.toMutableList()
            }
        }
        // With a null placement this step is skipped and null is published.
        placement?.offerGroups = placement?.offerGroups?.filter { offerGroup ->
            offerGroup.isActive == true && offerGroup.offers.isNullOrEmpty().not()
        }?.toMutableList()
        this.placement.value = placement
    }
}
