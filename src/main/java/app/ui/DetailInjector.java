package app.ui;

/**
 * Injector of AccountInfoActivity (through HiltInjectListener), which gets no fields.
 */
public interface DetailInjector {
    void injectAccountInfoActivity();
}
