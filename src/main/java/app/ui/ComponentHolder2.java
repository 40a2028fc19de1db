package app.ui;

public final class ComponentHolder2 {
    public final AppComponent module;
    public final ActivityComponentImpl dependency;

    /**
     * Only the app component and the activity component are kept.
     */
    public ComponentHolder2(AppComponent appComponent, SingletonComponentImpl componentImpl, ActivityComponentImpl activityComponentImpl) {
        this.module = appComponent;
        this.dependency = activityComponentImpl;
    }
}
