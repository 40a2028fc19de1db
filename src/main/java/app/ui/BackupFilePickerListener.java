/*
 * Receives the chosen backup file from either a file-picker dialog or an activity result and
 * stores it on the backup activity. Each route clears the other route's value, so only one of
 * filePath or fileUri drives the next step. A dialog selection sets a plain path, nulls the URI
 * and calls onFilePathSelected. A successful activity result sets both the path and the URI and
 * calls onFileUriSelected.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.binding.BackupBinding;
import com.velbevel.devplayer.activities.BackUpActivity;

public final class BackupFilePickerListener
        implements androidx.activity.result.ActivityResultCallback, com.github.angads25.filepicker.controller.DialogSelectionListener {

    public final BackUpActivity activity;

    public BackupFilePickerListener(BackUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedFilePaths(final String[] filePaths) {
        final BackUpActivity activity = this.activity;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only the first selected path is read; an empty array throws
        // ArrayIndexOutOfBoundsException.
        String path = filePaths[0];
        BackupBinding binding = activity.getBinding();
        // A null or empty path leaves filePath, fileUri and the callback untouched and only blanks
        // the text field.
        if (!(path == null || path.length() == 0)) {
            activity.fileUri = null;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "filePath");
            activity.filePath = path;
            activity.onFilePathSelected();
        } else {
            path = "";
        }
        binding.filePathText.setText(path);
    }

    @Override
    public void onActivityResult(final Object obj) {
        final ActivityResult result = (ActivityResult) obj;
        final BackUpActivity activity = this.activity;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Cancelled or failed results are ignored, so the previous selection stays in place.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent intent = result.getData();
            Uri data;
            String path;
            if (intent == null || (data = intent.getData()) == null) {
                path = null;
            } else {
                path = data.getPath();
            }
            if (path == null) {
                path = "";
            }

            activity.filePath = path;
            activity.getBinding().filePathText.setText(activity.filePath);
            // fileUri keeps the whole content URI, while filePath holds only its path part, which
            // is empty when the intent or its data is null.
            activity.fileUri = intent != null ? intent.getData() : null;
            activity.onFileUriSelected();
        }
    }
}
