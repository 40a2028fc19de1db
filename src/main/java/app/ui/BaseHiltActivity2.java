/*
 * Abstract type with no members that bundles Hilt's activity-retained component, its lifecycle
 * entry point, the activity component builder entry point and the generated-component marker under
 * one class.
 */
package app.ui;

public abstract class BaseHiltActivity2 implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
