/*
 * Dialog click listener that closes one of two external-player activities, chosen by kind.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 finishes an ExternalPlayerActivity, and any other value finishes a
     * PlayExternalPlayerActivity; the owner must match, or the cast throws.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public FinishOnClickListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        switch (kind) {
            case 0:
                ExternalPlayerActivity externalPlayerActivity = (ExternalPlayerActivity) owner;
                externalPlayerActivity.finish();
                return;
            default:
                PlayExternalPlayerActivity playExternalPlayerActivity = (PlayExternalPlayerActivity) owner;
                playExternalPlayerActivity.finish();
                return;
        }
    }
}
