/*
 * Declares the single no-argument injection call for WelcomeActivity.
 */
package app.ui;

/**
 * Injector of WelcomeActivity, which gets no fields; AppActivityContract implements it.
 */
public interface WelcomeInjector {
    void injectWelcomeActivity();
}
