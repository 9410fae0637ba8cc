/*
 * Builds one Retrofit client with Gson conversion and declares the API calls; the suspend methods
 * return the raw Response, so callers check success and body themselves, while network failures
 * throw.
 */
package repository

import gg.elvenix.data.model.BaseResponse
import gg.elvenix.data.model.DeviceInfo
import gg.elvenix.data.model.response.GameDetailResponse
import gg.elvenix.data.model.response.PlacementResponse
import gg.elvenix.data.model.response.ProfileData
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class ApiRepository {
    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        /** The API server: here the stand-in of stubs/api_server.py on this machine. */
        const val BASE_URL = "http://127.0.0.1:8765/"
    }
}

interface ApiService {
    @POST("auth/device")
    suspend fun signInDevice(@Body deviceInfo: DeviceInfo): Response<ProfileData>

    /**
     * offerKeyId becomes a path segment and from a query parameter, for example
     * offers/dragon?from=home.
     */
    @GET("offers/{offerKeyId}")
    suspend fun getOfferDetail(@Path("offerKeyId") offerKeyId: String, @Query("from") from: String): Response<GameDetailResponse>

    @GET("placements/{placementId}")
    suspend fun getPlacementDetails(@Path("placementId") placementId: String): Response<PlacementResponse>

    /**
     * Adds coins with the amount as a query parameter; the response carries only the base fields.
     */
    @POST("users/{userKeyId}/coins")
    suspend fun giveBonusCoinToUserKeyId(@Path("userKeyId") userKeyId: String, @Query("amount") amount: Int): Response<BaseResponse>
}
