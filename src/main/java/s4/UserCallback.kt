package s4

import com.velbevel.devplayer.firebase.models.FirePanelResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import x3.AppPreferences

/**
 * Result of UploadWorker's document request. "statusChecked" is true only when the document was
 * read; an error answer or a failed request stores false, as UploadWorker does when the request
 * cannot be sent.
 */
class UserCallback : Callback<FirePanelResponse> {
    override fun onResponse(call: Call<FirePanelResponse>, response: Response<FirePanelResponse>) {
        val checked = response.isSuccessful && response.body() != null
        AppPreferences.editor?.putBoolean("statusChecked", checked)?.apply()
    }

    override fun onFailure(call: Call<FirePanelResponse>, t: Throwable) {
        t.printStackTrace()
        AppPreferences.editor?.putBoolean("statusChecked", false)?.apply()
    }
}
