/*
 * Empty abstract class joining ApplicationInjector with Hilt context-fix, retained-component
 * builder and generated-component interfaces.
 */
package app.ui;

public abstract class BaseScreen implements ApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
