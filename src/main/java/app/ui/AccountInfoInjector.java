/*
 * One no-argument method, called on the activity component at most once per activity.
 */
package app.ui;

/**
 * Injector of AccountInfoActivity (through AccountInfoInjectListener), which gets no fields.
 */
public interface AccountInfoInjector {
    void injectAccountInfoActivity();
}
