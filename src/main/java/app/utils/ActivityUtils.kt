/*
 * Loads the empty-list picture into an ImageView through Glide, tied to the given context's
 * lifecycle; a null context leaves the view as it was.
 */
package app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velbevel.neplustv.R

/**
 * Screen helpers of the stream lists.
 */
object ActivityUtils {

    /** Loads the "no data" picture (animated when it is a GIF) into the empty-list view. */
    @JvmStatic
    fun loadGif(context: Context?, imageView: ImageView) {
        if (context == null) return
        Glide.with(context).load(R.drawable.ic_no_data).into(imageView)
    }
}
