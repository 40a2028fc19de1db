/*
 * Declares the single no-argument injection call for AppUpdateActivity.
 */
package app.ui;

/**
 * Injector of AppUpdateActivity, which gets no fields; AppActivityContract implements it.
 */
public interface AppUpdateInjector {
    void injectAppUpdateActivity();
}
