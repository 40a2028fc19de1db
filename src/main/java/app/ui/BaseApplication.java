/*
 * Base application that owns the app-wide dependency component and injects the application once at
 * start. The component manager builds an AppComponent, wrapping this instance in an
 * application-context module, through its supplier when generatedComponent needs it.
 */
package app.ui;

import android.app.Application;

import com.velbevel.devplayer.activities.AppActivity;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() { public Object get() { return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this)); } });
    public boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The flag limits injection to one run, and injection happens before super.onCreate so
        // injected members are ready for the rest of start-up.
        if (!this.injected) {
            this.injected = true;
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            AppActivity app = (AppActivity) this;
            injector.injectApplication();
        }
        super.onCreate();
    }
}
