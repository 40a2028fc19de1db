/*
 * Declares the single no-argument injection call for the tab fragment.
 */
package app.streams;

/**
 * Injector of the tab fragment, which gets no fields; BaseMainActivity implements it.
 */
public interface Pageable {
    void injectTabFragment();
}
