/*
 * Boots the app inside Robolectric as a manual tool rather than as a check. It picks the activity
 * from the "activity" system property or from the launcher intent, adds string extras from
 * "extras", wires the VPN service binding and launches the activity. It then follows screens that
 * finish after starting another one. It prints the final screen's class and visible text, and
 * writes a PNG of its decor view under target/screenshots. Native graphics mode makes the drawn
 * bitmap hold real pixels, and the qualifiers fix the screen size used when the view has none yet.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as a phone would: the Application from the manifest, then the launcher activity,
 * following the screens it opens. Saves a picture of the last screen and prints its visible text.
 * <pre>
 *   mvn -q test -Dtest=StartApp                                   # the launcher
 *   mvn -q test -Dtest=StartApp -Dactivity=com.velbevel.devplayer.activities.DashboardActivity -Dextras=KEY=value,KEY2=value2
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // An empty or unset property means the launcher intent; otherwise the value must be a
        // fully qualified activity class of this app.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // Each pair is split at its first '=', so "A=b=c" adds extra A with value "b=c"; entries
        // without '=', including the empty string from an unset property, are skipped, and every
        // value is a String.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // The system hands the screens that bind it (the Dashboard) the app's VPN service.
        Intent vpn = new Intent(context, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE");
        // Maps exactly this start-service intent to the component and binder of an OpenVPNService
        // set up here, so a screen binding with it gets a connected service; it must run before
        // launch, because screens bind while starting.
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(vpn,
                new ComponentName(context, OpenVPNService.class), Robolectric.setupService(OpenVPNService.class).onBind(vpn));
        Activity activity = launch(intent);
        // Follows the screens a screen opens as it finishes (a splash screen), five at most.
        for (int i = 0; i < 5 && activity.isFinishing(); i++) {
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Falls back when the view has no size: 411dp by 891dp at xhdpi's density of 2 gives 822
        // by 1782 pixels.
        int w = root.getWidth() > 0 ? root.getWidth() : 822, h = root.getHeight() > 0 ? root.getHeight() : 1782;
        // Exact measure specs and layout give the whole hierarchy this size before drawing,
        // whatever its previous layout was.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the screen's simple class name, so a later run that ends on the
        // same screen overwrites the picture.
        File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; the cast is unchecked because the class is loaded from
        // a string.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible attaches the window, so the decor view can be measured and drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Lets posted and delayed work run, as time passes on a phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints depth-first in child order, so texts appear in hierarchy order, each indented by
        // two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
