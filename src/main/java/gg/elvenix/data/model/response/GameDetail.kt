/*
 * Response shape for one offer's detail: every field is nullable, so a missing JSON key simply
 * leaves null for the screen to handle.
 */
package gg.elvenix.data.model.response

import gg.elvenix.data.model.BaseResponse

class GameDetailResponse(val gameDetailData: GameDetail?) : BaseResponse()

class GameDetail(
    val title: String?,
    val description: String?,
    val videoUrl: String?,
    val cardIconImageUrl: String?,
    val offerDetailButtonLabel: String?,
    val bundleID: String?,
    val clickUrl: String?,
    val checkpoints: ArrayList<CheckPoint>?,
    val isPlaytimeHandledByOffer: Boolean?
)
