/*
 * Declares the call that fills a BaseMediaContentFragment's injected fields.
 */
package app.streams;

/**
 * Injector of BaseMediaContentFragment: parental settings, pop-up helper, player database and settings repository.
 */
public interface Filterable {
    void injectBaseMediaContentFragment(BaseMediaContentFragment fragment);
}
