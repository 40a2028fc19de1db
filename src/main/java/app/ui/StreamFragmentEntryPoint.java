/*
 * Declares the single no-argument injection call for StreamFragmentActivity.
 */
package app.ui;

/**
 * Cast onto the activity component by StreamFragmentInjector; StreamFragmentActivity gets no fields.
 */
public interface StreamFragmentEntryPoint {
    void injectStreamFragment();
}
