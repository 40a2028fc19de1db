/*
 * Starts the file player for a FileModel that a MovieDetailActivity's LiveData emits, first
 * marking the model as a video.
 */
package app.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.ndplayer.models.FileModel;
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity;

public final class FileModelObserver implements Observer {

    public final MovieDetailActivity activity;

    public FileModelObserver(MovieDetailActivity movieDetailActivity) {
        this.activity = movieDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null emission is ignored, so nothing is launched until a real model arrives.
        FileModel fileModel = (FileModel) obj;
        MovieDetailActivity movieDetailActivity = this.activity;
        if (fileModel != null) {
            // The model itself is changed before it is packed into the intent under the "model"
            // key.
            fileModel.setType("type_video");
            Intent intent = new Intent(movieDetailActivity, FileExoIJKPlayerActivity.class);
            intent.putExtra("model", fileModel);
            movieDetailActivity.startActivity(intent);
        }
    }
}
