/*
 * Declares the single no-argument injection call for that activity.
 */
package app.ui;

/**
 * Cast onto the activity component by AddedPlayerInjectListener; AddedExternalPlayerActivity gets no fields.
 */
public interface AddedExternalPlayerInjector {
    void injectAddedExternalPlayerActivity();
}
