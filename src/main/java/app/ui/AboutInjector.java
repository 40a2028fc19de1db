/*
 * Declares the single no-argument injection call for AboutActivity.
 */
package app.ui;

/**
 * Injector of AboutActivity, which gets no fields; AppActivityContract implements it.
 */
public interface AboutInjector {
    void injectAboutActivity();
}
