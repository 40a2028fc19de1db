package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import app.random.RandomSource;
import app.rotation.SphericalSurfaceView;
import app.rotation.TouchRotationListener;
import app.text.TextDetector;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfContainedTest {

    @Test
    public void textDetectorTellsTextFromBinaryAndLeavesTheSourceUnread() {
        Buffer text = new Buffer().writeUtf8("{\"user_info\": {\"auth\": 1}}\n\tok");
        assertTrue(TextDetector.INSTANCE.isText(text));
        assertEquals(30, text.size());
        assertFalse(TextDetector.INSTANCE.isText(new Buffer().write(new byte[] {0x47, 0x49, 0x46, 0x00, 0x01, 0x02})));
        // A code point cut off at the end of the 64-byte prefix is not text.
        assertFalse(TextDetector.INSTANCE.isText(new Buffer().writeByte(0xE2)));
    }

    @Test
    public void randomSourceDrawsFromThePlatformSource() {
        int first = RandomSource.Companion.getDEFAULT().nextInt2();
        boolean differs = false;
        for (int i = 0; i < 8 && !differs; i++) {
            differs = RandomSource.Companion.getSHARED().nextInt2() != first;
        }
        assertTrue(differs);
    }

    @Test
    public void dragTurnsTheRendererAndPitchStopsAt45Degrees() {
        SphericalSurfaceView view = new SphericalSurfaceView(ApplicationProvider.getApplicationContext());
        SphericalSurfaceView.Renderer renderer = new SphericalSurfaceView.Renderer(view);
        TouchRotationListener listener = new TouchRotationListener(ApplicationProvider.getApplicationContext(), renderer);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0);
        listener.onDown(down);
        listener.onScroll(down, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, 2100f, 0), 0f, -2000f);
        // yaw starts at pi, so a downward drag tilts the view up until the clamp.
        assertEquals(-45f, renderer.touchPitch, 0.001f);
        assertNotEquals(0f, renderer.pitchMatrix[5], 0f);
    }
}
