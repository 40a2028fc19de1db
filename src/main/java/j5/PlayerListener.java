package j5;

/**
 * Injector of InfoFragment, which gets no fields; BaseMainActivity implements it.
 */
public interface PlayerListener {
    void injectInfoFragment();
}
