package com.velbevel.ndplayer.player

import android.net.Uri
import android.os.Bundle
import app.media.MediaInjector
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity
import com.velbevel.ndplayer.models.FileModel
import java.io.File

/**
 * Plays a local file, given as the FileModel extra "model", in the ExoPlayer screen.
 */
class FileExoIJKPlayerActivity : StreamExoIJKPlayerActivity() {

    override fun inject() {
        (generatedComponent() as MediaInjector).injectFileExoIJKPlayerActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val model = intent.getParcelableExtra<FileModel>("model")
        if (model != null) {
            val path = model.path
            val uri = if (path.startsWith("content:") || path.startsWith("file:")) path else Uri.fromFile(File(path)).toString()
            intent.putStringArrayListExtra("urls", arrayListOf(uri))
            intent.putStringArrayListExtra("names", arrayListOf(model.name))
            intent.putStringArrayListExtra("ids", arrayListOf(path))
            intent.putExtra("type", model.type ?: "type_video")
        }
        super.onCreate(savedInstanceState)
    }
}
