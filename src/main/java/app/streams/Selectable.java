/*
 * Declares the single no-argument injection call for the detail fragment.
 */
package app.streams;

/**
 * Injector of the detail fragment, which gets no fields; BaseMainActivity implements it.
 */
public interface Selectable {
    void injectDetailFragment();
}
