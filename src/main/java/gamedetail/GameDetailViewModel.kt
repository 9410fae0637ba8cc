/*
 * Loads one offer's detail for the screen. Callers set offerKeyId and from, then call
 * getGameDetail. It fetches on the IO dispatcher and publishes the result into gameDetail, title
 * and description on the main thread. checkpointItems reads the current gameDetail, so it reflects
 * whatever the last successful fetch stored.
 */
package gamedetail

import android.util.Log
import androidx.lifecycle.MutableLiveData
import gg.elvenix.data.model.response.CheckPoint
import gg.elvenix.data.model.response.GameDetail
import gg.elvenix.utils.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ApiRepository
import viewmodel.BaseViewModel

class GameDetailViewModel(val repository: ApiRepository) : BaseViewModel() {

    var offerKeyId: String? = null
    var from: String? = null
    val gameDetail = MutableLiveData<GameDetail?>(null)
    val title = MutableLiveData<String?>(null)
    val description = MutableLiveData<String?>(null)

    /**
     * Returns an empty list until a successful fetch has stored a detail with checkpoints.
     */
    fun checkpointItems(): List<CheckPoint> = gameDetail.value?.checkpoints ?: emptyList()

    fun getGameDetail(
        onError: () -> Unit
    ) {
        if (!offerKeyId.isNullOrEmpty()) {
            getNavigator()
            launchIO {
                repository.apiService.getOfferDetail(offerKeyId ?: "", from ?: "").let {
                    // LiveData values are set through value, which must happen on the main thread,
                    // hence the switch back from IO.
                    withContext(Dispatchers.Main) {
                        if (it.isSuccessful && it.body() != null) {
                            gameDetail.value = it.body()?.gameDetailData
                            title.value = gameDetail.value?.title
                            description.value = gameDetail.value?.description
                        } else {
                            Log.e("GameDetailViewModel", "error")
                            onError()
                        }
                        getNavigator()
                    }
                }
            }
        } else {
            // Without an offer key no request is made, and onError runs at once on the calling
            // thread.
            onError()
        }
    }

}
