/*
 * Declares the single no-argument injection call for the application.
 */
package app.ui;

/**
 * Injector of the application; BaseApplication.onCreate calls it once through the app component.
 */
public interface ApplicationInjector {
    void injectApplication();
}
