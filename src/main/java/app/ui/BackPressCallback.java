package app.ui;

import callbacks.ContextCallback;

public final class BackPressCallback implements ContextCallback {
    public final MovieDetailInjectBase owner;

    public BackPressCallback(MovieDetailInjectBase movieDetailInjectBase) {
        this.owner = movieDetailInjectBase;
    }

    /**
     * Forwards straight to the owner's onBackUpInjected and keeps no state of its own.
     */
    @Override
    public final void onContextReady() {
        MovieDetailInjectBase movieDetailInjectBase = this.owner;
        movieDetailInjectBase.onBackUpInjected();
    }
}
