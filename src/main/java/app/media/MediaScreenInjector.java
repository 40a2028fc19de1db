/*
 * Declares a no-argument injection hook; no activity is passed in.
 */
package app.media;

/**
 * Injector of the local-media MainActivity, which gets no fields.
 */
public interface MediaScreenInjector {
    void injectMainActivity();
}
