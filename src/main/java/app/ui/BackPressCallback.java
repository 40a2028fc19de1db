/*
 * Registered as an OnContextAvailableListener, it forwards the context-available event to its
 * owner by calling onBackUpInjected; the context itself is ignored.
 */
package app.ui;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BackPressCallback implements OnContextAvailableListener {
    public final MovieDetailInjectBase owner;

    public BackPressCallback(MovieDetailInjectBase movieDetailInjectBase) {
        this.owner = movieDetailInjectBase;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        MovieDetailInjectBase movieDetailInjectBase = this.owner;
        movieDetailInjectBase.onBackUpInjected();
    }
}
