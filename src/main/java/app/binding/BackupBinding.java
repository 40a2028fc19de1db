/*
 * Holds typed references to the views of activity_backup, built either by inflating the layout or
 * by binding an existing root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_backup: the app bar, the backup button, the restore file chooser with the
 * picked file's path (filePathText), the restore button and the progress shown while working.
 */
public final class BackupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final Button backupButton;
    @NonNull
    public final Button chooseFileButton;
    @NonNull
    public final TextView filePathText;
    @NonNull
    public final Button restoreButton;
    @NonNull
    public final ProgressBar progressBar;

    public BackupBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar, @NonNull Button backupButton,
            @NonNull Button chooseFileButton, @NonNull TextView filePathText, @NonNull Button restoreButton,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backupButton = backupButton;
        this.chooseFileButton = chooseFileButton;
        this.filePathText = filePathText;
        this.restoreButton = restoreButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Typed as LinearLayout because bind casts the root to it.
        return rootView;
    }

    @NonNull
    public static BackupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand, so the call returns the layout's own root rather
        // than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first missing id throws a NullPointerException naming it.
     */
    @NonNull
    public static BackupBinding bind(@NonNull View rootView) {
        // The order here fixes the indexes used below: views[0] is the app bar include and
        // views[5] the progress bar. Reordering one list without the other miscasts the views.
        int[] ids = {R.id.appBar, R.id.btnBackup, R.id.btnChooseFile, R.id.tvFilePath, R.id.btnRestore,
                R.id.progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches the whole tree below the root, but not the root itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts assume the layout's types, so a view of another class throws
        // ClassCastException here. The app bar include is bound in turn by AppBarBinding.
        return new BackupBinding((LinearLayout) rootView, AppBarBinding.bind(views[0]), (Button) views[1],
                (Button) views[2], (TextView) views[3], (Button) views[4], (ProgressBar) views[5]);
    }
}
