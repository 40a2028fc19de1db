package app.ui;

import android.app.Application;

import com.velbevel.devplayer.activities.AppActivity;

public abstract class BaseApplication extends Application implements dc.b_2 {
    public final dagger.hilt.android.internal.managers.d componentManager = new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {});
    public boolean injected = false;

    @Override // dc.b_2
    public final Object g() {
        return this.componentManager.g();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injection runs at most once per instance and before super.onCreate. The cast requires
        // the concrete application to be an AppActivity.
        if (!this.injected) {
            this.injected = true;
            ApplicationInjector injector = (ApplicationInjector) g();
            AppActivity app = (AppActivity) this;
            injector.inject();
        }
        super.onCreate();
    }
}
