/*
 * Declares the single no-argument injection call for the search fragment.
 */
package app.streams;

/**
 * Injector of the search fragment, which gets no fields; BaseMainActivity implements it.
 */
public interface Searchable {
    void injectSearchFragment();
}
