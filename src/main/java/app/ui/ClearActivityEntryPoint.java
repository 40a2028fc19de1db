/*
 * Declares one no-argument inject call on the activity component.
 */
package app.ui;

/**
 * Cast onto the activity component by ClearActivityInjector; ClearActivity gets no fields.
 */
public interface ClearActivityEntryPoint {
    void inject();
}
