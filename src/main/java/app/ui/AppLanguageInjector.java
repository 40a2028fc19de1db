/*
 * Declares the single no-argument injection call for AppLanguageActivity.
 */
package app.ui;

/**
 * Injector of AppLanguageActivity, which gets no fields; AppActivityContract implements it.
 */
public interface AppLanguageInjector {
    void injectAppLanguageActivity();
}
