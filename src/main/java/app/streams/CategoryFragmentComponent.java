/*
 * Declares the single no-argument injection entry that this fragment's component must provide.
 */
package app.streams;

/**
 * Cast onto the fragment component by HiltBindingFragment; CategoryFragment gets no fields.
 */
public interface CategoryFragmentComponent {
    void inject();
}
