/*
 * Checks the app's start under Robolectric. The Application must be the injecting AppActivity with
 * its generated component, and the launcher must go from Splash to Welcome. Every manifest content
 * provider must be creatable in manifest order. An injecting screen must receive its fields from
 * the shared component, and its view model through the provider. The provider test clears
 * process-wide state in its finally block so later tests start fresh.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SplashActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel;
import com.velbevel.neplustv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.AppComponent;
import app.ui.PlayerSelectionInjectListener;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsThroughTheLauncherOnTheWelcomeScreen() {
        Context context = ApplicationProvider.getApplicationContext();
        // The Application from the manifest is itself an AppActivity, so the cast holds; injected
        // shows that its injection ran at creation.
        AppActivity app = (AppActivity) context;
        assertTrue(app.generatedComponent() instanceof AppComponent);
        assertTrue(app.injected);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen finishes during setup and has already asked for the next screen, which
        // the shadow records without launching.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // visible plus an idle of the main looper lets posted work set the views' visibilities
        // before they are read.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvLoadYourPlaylistUrl).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvLoginWithXtreamCodeApi).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvLocalMedia).getVisibility());
        // On a fresh start the three entry options show and the VPN button stays gone.
        assertEquals(View.GONE, welcome.findViewById(R.id.buttonVpn).getVisibility());
    }

    @Test
    public void aPhoneStartsEveryProviderTheManifestDeclares() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        try {
            // In the manifest's order, as a phone starts them before the app: WorkManager starts once.
            for (android.content.pm.ProviderInfo provider : context.getPackageManager().getPackageInfo(
                    context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
                // create(provider) attaches the manifest's ProviderInfo, authority included, as
                // the system does when it starts a provider.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
            // The providers above must have left a WorkManager that can be obtained for this
            // context.
            assertNotNull(androidx.work.WorkManager.getInstance(context));
        } finally {
            // Stops WorkManager, so its background work does not reach into later tests.
            BackgroundTest.stopWorkManager();
            // FileProvider keeps its roots (this test's folders) per process: the next test is a new start.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        }
    }

    @Test
    public void anInjectingScreenIsInjectedOnceAndItsViewModelComesThroughTheFactory() {
        ActivityController<PlayerSelectionActivity> controller = Robolectric.buildActivity(PlayerSelectionActivity.class).setup();
        PlayerSelectionActivity activity = controller.get();
        // The same component the Application generated, whose providers the screens are injected
        // from.
        AppComponent component = (AppComponent) ((AppActivity) ApplicationProvider.getApplicationContext()).generatedComponent();
        assertTrue(activity.injected);
        Object database = activity.externalPlayerDataBase;
        // The activity holds the very instance the component's provider returns, so every call to
        // that provider hands out one shared object.
        assertSame(component.parentalDbProvider.get(), database);
        // A repeated context-available callback leaves the injected fields as they are.
        activity.externalPlayerDataBase = null;
        // After the field is cleared, a second callback must not inject again: the null stays, so
        // injection happens once per activity.
        new PlayerSelectionInjectListener(activity).onContextAvailable(activity);
        assertEquals(null, activity.externalPlayerDataBase);

        ExternalPlayerViewModel viewModel = new ViewModelProvider(activity).get(ExternalPlayerViewModel.class);
        assertNotNull(viewModel);
        // A second request on the same owner returns the stored instance instead of building a new
        // one.
        assertSame(viewModel, new ViewModelProvider(activity).get(ExternalPlayerViewModel.class));
    }
}
