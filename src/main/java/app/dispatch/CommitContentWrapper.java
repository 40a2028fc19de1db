/*
 * Wraps an input connection so that rich content an input method commits goes first to a callback,
 * which can consume it; only content the callback declines reaches the wrapped connection.
 */
package app.dispatch;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitContentWrapper extends InputConnectionWrapper {
    public final ContentCallback callback;

    public CommitContentWrapper(InputConnection ic, CallbackDispatcher callback) {
        // false makes the wrapper immutable, so the connection set here stays its target.
        super(ic, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // The content info is only wrapped from API 25 on
        InputContentInfoCompat contentInfo = inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? null : InputContentInfoCompat.wrap(inputContentInfo);
        // A true result ends here with success and the wrapped connection never sees the content;
        // below API 25 the callback receives a null content info.
        if (callback.onCommitContent(contentInfo, flags, bundle)) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
