package gamedetail

import android.util.Log
import gg.elvenix.utils.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameDetailViewModel {

    fun getGameDetail(
        onError: () -> Unit
    ) {
        // Without an offer key no request is made and onError runs at once.
        if (!offerKeyId.isNullOrEmpty()) {
            getNavigator()
            launchIO {
                repository.api.getOfferDetail(offerKeyId ?: "", from ?: "").let {
                    // Values are set on the main thread; a failed or bodyless response only logs
                    // and calls onError.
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
            onError()
        }
    }

}
