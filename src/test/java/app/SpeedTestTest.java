/*
 * Runs the speed-test screen under Robolectric against a local SpeedTestServer. Before each
 * activity is built, the server-list URL is written into the app's shared preferences. One test
 * measures a full run and then a restart. The other points the list at a port with nothing
 * listening and expects the failure path. Results are posted from background threads to the paused
 * main looper, so both tests keep sleeping and idling it until the start button is enabled again,
 * which they treat as the end of a run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.binding.SpeedTestBinding;
import com.velbevel.devplayer.activities.SpeedTestActivity;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import speedtest.SpeedTestServer;

/** The speed test against the speed-test stand-in, found through the setting "speedtest_servers_url". */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * Writes synchronously with commit, so the URL is stored before the activity is built; callers
     * must call this before buildActivity.
     */
    private static void setServerList(String url) {
        ApplicationProvider.getApplicationContext().getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
                .edit().putString("speedtest_servers_url", url).commit();
    }

    /** Lets the test threads run, handing their view changes to the main thread, until the button is enabled again. */
    private static void runUntilEnabled(SpeedTestBinding binding) throws InterruptedException {
        // Gives up after 60 seconds, so a run that never re-enables the button ends the loop; the
        // caller's assertTrue on isEnabled then fails instead of hanging.
        long end = System.currentTimeMillis() + 60_000;
        do {
            // Sleeping first gives the background threads time to work, and the do-while idles at
            // least once even when the button is already enabled.
            Thread.sleep(50);
            // Robolectric's paused main looper runs nothing on its own; idle runs every task
            // posted so far, which is how the measured figures reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!binding.startButton.isEnabled() && System.currentTimeMillis() < end);
    }

    @Test
    public void startMeasuresPingDownloadAndUploadAgainstTheNearestServer() throws Exception {
        // Port 0 lets the system choose a free port, and serverListUrl carries whatever port was
        // chosen, so no fixed port is needed.
        SpeedTestServer server = new SpeedTestServer(0);
        try {
            setServerList(server.serverListUrl());
            // setup runs create, start and resume, so the screen is fully shown before the click.
            SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            SpeedTestBinding binding = activity.getBinding();

            binding.startButton.performClick();
            // The click disables the button synchronously, before any looper work, marking a run
            // in progress.
            assertFalse(binding.startButton.isEnabled());
            shadowOf(Looper.getMainLooper()).idle();
            runUntilEnabled(binding);

            assertTrue(binding.startButton.isEnabled());
            // A finished run relabels the button with the restart string resource.
            assertEquals(activity.getString(com.velbevel.neplustv.R.string.restart_test), binding.startButton.getText().toString());
            assertTrue(binding.hostLocationText.getText().toString(),
                    binding.hostLocationText.getText().toString().startsWith("Host Location: Berlin, Germany [Distance: 57"));
            // The character class accepts either a dot or a comma, so the check holds whatever
            // decimal separator the locale formats with.
            assertTrue(binding.pingText.getText().toString(), binding.pingText.getText().toString().matches("[0-9.,]+ ms"));
            assertTrue(binding.downloadText.getText().toString(), binding.downloadText.getText().toString().matches("[0-9.,]+ Mbps"));
            assertTrue(binding.uploadText.getText().toString(), binding.uploadText.getText().toString().matches("[0-9.,]+ Mbps"));
            // Each chart container holds a GraphicalView as its first child once its series has
            // been drawn.
            assertTrue(binding.pingChart.getChildAt(0) instanceof GraphicalView);
            assertTrue(binding.downloadChart.getChildAt(0) instanceof GraphicalView);
            assertTrue(binding.uploadChart.getChildAt(0) instanceof GraphicalView);

            // Restart: the new run first resets the figures and the charts, then measures again.
            binding.startButton.performClick();
            // The screen's tasks run one at a time, so the reset is seen before the new figures replace it.
            for (int i = 0; i < 2000 && !"0 ms".equals(binding.pingText.getText().toString()); i++) {
                // When nothing is queued, a short sleep lets the background thread post more;
                // otherwise exactly one task runs, so the loop stops on the task that shows "0 ms"
                // before later tasks overwrite it, for at most 2000 turns.
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(5);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            assertEquals("0 ms", binding.pingText.getText().toString());
            assertEquals("0 Mbps", binding.downloadText.getText().toString());
            // The sum is zero only if the reset emptied all three chart containers.
            assertEquals(0, binding.pingChart.getChildCount() + binding.downloadChart.getChildCount() + binding.uploadChart.getChildCount());
            runUntilEnabled(binding);
            assertTrue(binding.pingChart.getChildAt(0) instanceof GraphicalView);
        } finally {
            // Stops the server even when an assertion fails, so its port and threads do not carry
            // over into later tests.
            server.stop();
        }
    }

    @Test
    public void withoutConnectionSaysNoConnectionAndReenablesTheButton() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that was just free and now has no
        // listener, so connecting to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        setServerList("http://127.0.0.1:" + port + "/speedtest-servers-static.php");
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        SpeedTestBinding binding = activity.getBinding();

        binding.startButton.performClick();
        runUntilEnabled(binding);

        assertTrue(binding.startButton.isEnabled());
        // With the server list unreachable, the run ends with this toast instead of figures, and
        // the button is enabled again.
        assertEquals("No Connection...", ShadowToast.getTextOfLatestToast());
    }
}
