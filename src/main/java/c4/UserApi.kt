/*
 * Retrofit.create implements this interface; the returned Call runs the GET, and the client's
 * converter turns the body into FirePanelResponse.
 */
package c4

import com.velbevel.devplayer.firebase.models.FirePanelResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The Firestore REST document the app reads. path is taken relative to the client's base URL,
 * so an empty path reads the base document itself.
 */
interface UserApi {
    @GET
    fun getDocument(@Url path: String): Call<FirePanelResponse>
}
