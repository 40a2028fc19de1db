/*
 * Entry point with a single no-argument injection method for the external player list.
 */
package app.ui;

public interface ShowExternalPlayerListEntryPoint {
    void inject();
}
