/*
 * Declares the single no-argument injection call for SplashActivity.
 */
package app.ui;

/**
 * Injector of SplashActivity, which gets no fields; AppActivityContract implements it.
 */
public interface SplashInjector {
    void injectSplashActivity();
}
