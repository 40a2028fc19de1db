/*
 * Declares a no-argument injection hook; implementations have nothing to set.
 */
package app.extras;

/**
 * Injector of PersonCastInfoActivity, which gets no fields.
 */
public interface ExtrasInjector {
    void injectPersonCastInfoActivity();
}
