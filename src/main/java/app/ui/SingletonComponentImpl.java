/*
 * Holds the app component and caches one activity-retained lifecycle. The DoubleCheck provider
 * creates the lifecycle on the first getActivityRetainedLifecycle call and returns that same
 * object afterwards, while activityComponentBuilder makes a new ServiceFactory on each call.
 */
package app.ui;

public final class SingletonComponentImpl extends BaseHiltActivity2 {
    public final AppComponent module;
    public final SingletonComponentImpl self = this;
    public javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> cachedProvider;

    public SingletonComponentImpl(AppComponent module) {
        this.module = module;
        cachedProvider = dagger.internal.DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    public static final class RetainedLifecycleProvider<T> implements javax.inject.Provider<T> {
        @Override
        public final T get() {
            return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.cachedProvider.get();
    }

    @Override
    public final ServiceFactory activityComponentBuilder() {
        return new ServiceFactory(this.module, this.self);
    }
}
