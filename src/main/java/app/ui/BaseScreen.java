package app.ui;

/**
 * Declares no members and only combines the listed interfaces.
 */
public abstract class BaseScreen implements ScreenInjector, yb.FragmentFactories.FactoryEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2, dc.ComponentMarker {
}
