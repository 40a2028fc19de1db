/*
 * Holds a deferred action made of a selector, an int code and two untyped operands, and performs
 * it when run. The code is reused differently per branch: as the diagnostics result code for kind
 * 0, as the first argument to makeToast for kind 1, and as the extra value in the second
 * DRM-acquired callback otherwise. The general constructor takes code before kind, while the
 * three-argument one fixes kind 0 for reporting a diagnostics result with a NameNotFoundException.
 */
package app.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import utils.AppConstants;

/**
 * Runs one of several deferred actions; {@code kind} selects which one.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Extra int passed along by each branch; its meaning depends on kind.
     */
    public final int code;

    /**
     * Argument order differs from the field order: code comes first, then kind.
     */
    public DispatchTask(int code, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.code = code;
    }

    @Override
    public final void run() {
        Object f = this.first;
        int r = this.kind;
        int flag = this.code;
        Object v = this.second;
        switch (r) {
            case 0:
                ((ProfileInstaller.DiagnosticsCallback) f).onResultReceived(flag, v);
                return;
            case 1:
                {
                    String message = (String) f;
                    Activity activity = (Activity) v;
                    // Nothing is shown for a null or empty message or a null activity; otherwise
                    // makeToast receives code, 1, the activity and the message.
                    if (message != null && message.length() != 0 && activity != null
                            && !(message == null || message.length() == 0)) {
                        // Reading the field makes sure the class is initialized.
                        int type = AppConstants.DEFAULT_VALUE;
                        AppConstants.makeToast(flag, 1, activity, message).show();
                    }
                    return;
                }
            default:
                {
                    // Any kind other than 0 or 1 expects a DRM dispatcher in first and a DRM
                    // listener in second.
                    DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) f;
                    DrmSessionEventListener listener = (DrmSessionEventListener) v;
                    int index = dispatcher.windowIndex;
                    // The listener is told twice: first through the two-argument overload, then
                    // through the three-argument one that also receives code.
                    listener.onDrmSessionAcquired(index, dispatcher.mediaPeriodId);
                    listener.onDrmSessionAcquired(index, dispatcher.mediaPeriodId, flag);
                    return;
                }
        }
    }

    /**
     * Shortcut for kind 0: when run, the callback receives code and the exception as its data.
     */
    public DispatchTask(ProfileInstaller.DiagnosticsCallback callback, int code, PackageManager.NameNotFoundException error) {
        this.kind = 0;
        this.first = callback;
        this.code = code;
        this.second = error;
    }
}
