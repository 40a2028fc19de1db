package app.ui;

/**
 * Declares no members of its own and only combines the listed interfaces.
 */
public abstract class BaseHiltActivity2 implements xb.RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, dc.ComponentMarker {
}
