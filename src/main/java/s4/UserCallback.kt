package s4

import com.velbevel.devplayer.firebase.models.FirePanelResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import x3.AppPreferences

/**
 * Result of UploadWorker's document request. "statusChecked" is true only when the document was
 * read; an error answer or a failed request stores false, as UploadWorker does when the request
 * cannot be sent. The document's "dns" is stored under "dns".
 */
class UserCallback : Callback<FirePanelResponse> {
    override fun onResponse(call: Call<FirePanelResponse>, response: Response<FirePanelResponse>) {
        val checked = response.isSuccessful && response.body() != null
        // The servers the document offers (the "dns" field), kept for the login's server choice.
        response.body()?.fields?.dns?.stringValue?.let { AppPreferences.editor?.putString("dns", it) }
        AppPreferences.editor?.putBoolean("statusChecked", checked)?.apply()
    }

    override fun onFailure(call: Call<FirePanelResponse>, t: Throwable) {
        t.printStackTrace()
        AppPreferences.editor?.putBoolean("statusChecked", false)?.apply()
    }
}
