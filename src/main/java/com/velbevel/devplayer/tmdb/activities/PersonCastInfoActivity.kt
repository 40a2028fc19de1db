/*
 * Opens with the name, character and photo the passed cast entry already has, then fills in the
 * biography, birthday and place of birth from TMDB. onCreate reads the entry and starts
 * loadPerson. loadPerson runs fetchPerson on the IO dispatcher and writes to the views back on the
 * main thread. showPhoto handles both the first photo and the fetched one.
 */
package com.velbevel.devplayer.tmdb.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import x3.AppPreferences
import app.ui.FullscreenBaseActivity
import app.ui.ViewClickDispatcher
import com.bumptech.glide.Glide
import com.velbevel.devplayer.tmdb.models.TMDBCastModel
import com.velbevel.neplustv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * A cast member's page: the TMDB person details (biography, birthday, place of birth, photo) of
 * the cast entry given in the "model" extra.
 */
class PersonCastInfoActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_cast_info)
        view<View>(R.id.ivBack).setOnClickListener(ViewClickDispatcher(18, this))

        @Suppress("DEPRECATION")
        val model = intent.getParcelableExtra<TMDBCastModel>("model")
        // Without a cast entry there is nothing to show, so the screen closes at once.
        if (model == null) {
            finish()
            return
        }
        view<TextView>(R.id.tvTitle).text = model.name
        view<TextView>(R.id.tvName).text = model.name
        view<TextView>(R.id.tvCharacter).text = model.character
        showPhoto(model.profilePath)
        loadPerson(model.id.toString())
    }

    /** Fetches the person from TMDB off the main thread and shows what comes back. */
    private fun loadPerson(personId: String) {
        val progress = view<ProgressBar>(R.id.progressBar)
        progress.visibility = View.VISIBLE
        // lifecycleScope cancels the fetch if the screen is destroyed first; after withContext,
        // the views are touched back on the main thread.
        lifecycleScope.launch {
            val person = withContext(Dispatchers.IO) { fetchPerson(personId) }
            progress.visibility = View.GONE
            if (person == null) {
                view<TextView>(R.id.tvBiography).text = getString(R.string.no_details_found)
                return@launch
            }
            // optString gives an empty text for a missing field.
            view<TextView>(R.id.tvBiography).text = person.optString("biography")
            view<TextView>(R.id.tvBirthday).text = person.optString("birthday")
            view<TextView>(R.id.tvPlaceOfBirth).text = person.optString("place_of_birth")
            val photo = person.optString("profile_path")
            // An empty profile path keeps the photo already shown from the cast entry.
            if (photo.isNotEmpty()) showPhoto(photo)
        }
    }

    /**
     * GET {tmdb base}/person/{id}?api_key=… with the base address and key the settings hold.
     * Null when the request fails or the answer is not a person.
     */
    private fun fetchPerson(personId: String): JSONObject? {
        val base = AppPreferences.preferences?.getString("tmdb_base_url", TMDB_BASE_URL) ?: TMDB_BASE_URL
        val key = AppPreferences.preferences?.getString("tmdb_api_key", "") ?: ""
        return try {
            // trimEnd avoids a double slash when the stored base ends in one, so person 42 always
            // lands at base/person/42.
            val request = Request.Builder().url("${base.trimEnd('/')}/person/$personId?api_key=$key").build()
            // use closes the response on every path, including the early null returns.
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                // A body that is not JSON throws here, and the catch below turns it into null.
                JSONObject(response.body?.string() ?: return null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun showPhoto(path: String?) {
        if (path.isNullOrEmpty()) return
        // Full addresses are loaded as given; bare TMDB paths get the 300-pixel-wide image base.
        val url = if (path.startsWith("http")) path else TMDB_IMAGE_URL + path
        Glide.with(this).load(url).into(view<ImageView>(R.id.ivPhoto))
    }

    /** The view with [id] in this screen's layout. */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    companion object {
        const val STATE_DEFAULT = 0
        const val TMDB_BASE_URL = "https://api.themoviedb.org/3"
        const val TMDB_IMAGE_URL = "https://image.tmdb.org/t/p/w300"
    }
}
