/*
 * Declares the single no-argument injection call for SettingActivity.
 */
package app.ui;

/**
 * Injector of SettingActivity, which gets no fields; AppActivityContract implements it.
 */
public interface SettingInjector {
    void injectSettingActivity();
}
