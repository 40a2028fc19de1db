/*
 * Robolectric tests that check several small components one at a time. The components are a text
 * check over an okio buffer, the shared random source, a touch listener that turns a sphere
 * renderer's pitch, a wrapper that routes keyboard-committed content between a view and an input
 * connection, and a file-list adapter whose rows can be marked. Each test builds its own objects
 * from the application context. Each asserts on what the caller can see, plus the renderer's
 * public pitch fields. The file-list test empties the static marked-item list first, because that
 * list lives longer than a single test.
 */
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

import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.widget.MaterialCheckbox;
import com.velbevel.neplustv.R;

import app.dispatch.CallbackDispatcher;
import app.dispatch.CommitContentWrapper;
import app.filepicker.FileListAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfContainedTest {

    @Test
    public void textDetectorTellsTextFromBinaryAndLeavesTheSourceUnread() {
        // The buffer holds 30 bytes of UTF-8 text, including a newline and a tab, so the check has
        // to accept those control characters as text.
        Buffer text = new Buffer().writeUtf8("{\"user_info\": {\"auth\": 1}}\n\tok");
        assertTrue(TextDetector.INSTANCE.isText(text));
        // The size is still 30 after isText returns, which shows the check peeks at the buffer
        // rather than consuming it.
        assertEquals(30, text.size());
        // A buffer containing a zero byte and other low control bytes is reported as not text.
        assertFalse(TextDetector.INSTANCE.isText(new Buffer().write(new byte[] {0x47, 0x49, 0x46, 0x00, 0x01, 0x02})));
        // A code point cut off at the end of the 64-byte prefix is not text.
        assertFalse(TextDetector.INSTANCE.isText(new Buffer().writeByte(0xE2)));
    }

    @Test
    public void randomSourceDrawsFromThePlatformSource() {
        // The loop asks SHARED up to eight times for a value different from DEFAULT's first draw.
        // The test fails only if all eight draws equal that one value.
        int first = RandomSource.Companion.getDEFAULT().nextInt2();
        boolean differs = false;
        for (int i = 0; i < 8 && !differs; i++) {
            differs = RandomSource.Companion.getSHARED().nextInt2() != first;
        }
        assertTrue(differs);
    }

    @Test
    public void dragTurnsTheRendererAndPitchStopsAt45Degrees() {
        // The renderer takes the view and the listener takes the renderer, so scroll events land
        // in the renderer's touchPitch and pitchMatrix fields.
        SphericalSurfaceView view = new SphericalSurfaceView(ApplicationProvider.getApplicationContext());
        SphericalSurfaceView.Renderer renderer = new SphericalSurfaceView.Renderer(view);
        TouchRotationListener listener = new TouchRotationListener(ApplicationProvider.getApplicationContext(), renderer);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0);
        listener.onDown(down);
        // The move event is 2000 pixels below the down event and distanceY is -2000, far enough
        // that pitch runs past its bound and the clamp to -45 can be observed.
        listener.onScroll(down, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, 2100f, 0), 0f, -2000f);
        // yaw starts at pi, so a downward drag tilts the view up until the clamp.
        assertEquals(-45f, renderer.touchPitch, 0.001f);
        // A nonzero entry at index 5 shows the pitch matrix was written as well as the pitch
        // field.
        assertNotEquals(0f, renderer.pitchMatrix[5], 0f);
    }

    @Test
    public void committedContentGoesToTheViewAndOnlyDeclinedContentToTheWrappedConnection() {
        EditText view = new EditText(ApplicationProvider.getApplicationContext());
        AtomicInteger wrapped = new AtomicInteger();
        // The stub counts every call that reaches the wrapped connection and declines each one by
        // returning false.
        BaseInputConnection connection = new BaseInputConnection(view, true) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, android.os.Bundle opts) {
                wrapped.incrementAndGet();
                return false;
            }
        };
        // The dispatcher is given the EditText, so the wrapper can offer committed content to that
        // view before falling back to the connection.
        CommitContentWrapper wrapper = new CommitContentWrapper(connection, new CallbackDispatcher(0, view));
        InputContentInfo gif = new InputContentInfo(Uri.parse("content://keyboard/1.gif"), new ClipDescription("gif", new String[] {"image/gif"}));
        // A receive listener that returns null consumes the whole payload, so the commit reports
        // success and the wrapped connection is never called.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> null);
        assertTrue(wrapper.commitContent(gif, 0, null));
        assertEquals(0, wrapped.get());
        // A view that leaves the content unhandled lets the wrapped connection see it.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> payload);
        // Returning the payload leaves it unconsumed, so the wrapper passes it on. The stub then
        // declines it, so the commit reports false and the counter reaches 1.
        assertFalse(wrapper.commitContent(gif, 0, null));
        assertEquals(1, wrapped.get());
    }

    @Test
    public void fileRowsCanBeMarkedAndFolderRowsCannot() {
        // The rows are inflated with the app theme applied through this wrapper.
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        FileListItem folder = new FileListItem();
        folder.setFilename("Movies");
        folder.setLocation("/sdcard/Movies");
        folder.setDirectory(true);
        FileListItem file = new FileListItem();
        file.setFilename("home.ovpn");
        file.setLocation("/sdcard/home.ovpn");
        ArrayList<FileListItem> items = new ArrayList<>();
        items.add(folder);
        items.add(file);
        AtomicInteger clicks = new AtomicInteger();
        // MarkedItemList is static, so it is emptied before the adapter is built; otherwise marks
        // from other tests could make hasItem pass or fail.
        MarkedItemList.clearSelectionList();
        // The adapter calls the third argument when a mark changes, and clicks counts those calls.
        FileListAdapter adapter = new FileListAdapter(items, context, clicks::incrementAndGet);
        LinearLayout parent = new LinearLayout(context);
        View folderRow = adapter.getView(0, null, parent);
        // Folder rows keep their checkbox invisible, so only file rows can be marked.
        assertEquals(View.INVISIBLE, folderRow.findViewById(R.id.file_mark).getVisibility());
        View fileRow = adapter.getView(1, null, parent);
        // A file row's type line starts with the last-edit label string.
        assertTrue(((TextView) fileRow.findViewById(R.id.ftype)).getText().toString().startsWith(context.getString(R.string.last_edit)));
        MaterialCheckbox mark = fileRow.findViewById(R.id.file_mark);
        // Two clicks on the same checkbox add the location to the marked list and then remove it.
        // The callback count is checked after the first click only.
        mark.performClick();
        assertTrue(MarkedItemList.hasItem("/sdcard/home.ovpn"));
        assertEquals(1, clicks.get());
        mark.performClick();
        assertFalse(MarkedItemList.hasItem("/sdcard/home.ovpn"));
    }
}
