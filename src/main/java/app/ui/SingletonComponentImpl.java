package app.ui;

public final class SingletonComponentImpl extends BaseHiltActivity2 {
    public final AppComponent module;
    public final SingletonComponentImpl self = this;
    public xc.a_2<wb.a_2> cachedProvider;

    public SingletonComponentImpl(AppComponent module) {
        this.module = module;
        // The provider is wrapped once per component, and retainedLifecycle always goes through
        // this same instance.
        cachedProvider = ec.a_2.a(new SingletonFactory());
    }

    public static final class SingletonFactory<T> implements xc.a_2<T> {
        @Override
        public final T get() {
            return (T) new ac.d();
        }
    }

    @Override
    public final wb.a_2 retainedLifecycle() {
        return this.cachedProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder bound to this component and its module.
        return new ActivityComponentBuilder(this.module, this.self);
    }
}
