/*
 * Declares the injection entry point that HiltLiveBindingFragment casts its generated component to
 * on first attach.
 */
package app.streams;

public interface FragmentInjector {
    void inject(StreamCategoryFragment fragment);
}
