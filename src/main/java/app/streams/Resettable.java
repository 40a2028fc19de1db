/*
 * Declares the single no-argument injection call for the dialog fragment.
 */
package app.streams;

/**
 * Injector of the dialog fragment, which gets no fields; BaseMainActivity implements it.
 */
public interface Resettable {
    void injectDialogFragment();
}
