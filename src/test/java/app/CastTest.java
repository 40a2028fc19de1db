package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.velbevel.neplustv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.google.android.gms.cast.framework.CastState;
import com.velbevel.devplayer.activities.DashboardActivity;

import org.robolectric.Robolectric;

import java.util.Arrays;

import app.data.ParamRunnable;
import app.data.RecentWatchDatabase;
import app.ui.MultiTypeCallback;
import panel.PanelServer;

/** Chromecast (issue 17): a stream cast to the receiver through the Cast framework's own media client. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class CastTest {

    /**
     * Stand-in for the Cast device at the end of a connected CastSession: the framework's link to the receiver
     * (com.google.android.gms.cast.zzr in play-services-cast 21.2.0, what Cast.CastApi's client implements). It
     * keeps the messages the app's RemoteMediaClient sends and can answer on the media channel as a receiver does.
     */
    static final class Receiver implements com.google.android.gms.cast.zzr {
        final List<JSONObject> sent = new ArrayList<>();
        Cast.MessageReceivedCallback media;

        void answer(String json) {
            media.onMessageReceived(null, RemoteMediaClient.NAMESPACE, json);
        }

        @Override public double zza() { return 1; }
        @Override public int zzb() { return -1; }
        @Override public int zzc() { return -1; }
        @Override public ApplicationMetadata zzd() { return null; }
        @Override public Task zze() { return Tasks.forResult(null); }
        @Override public Task zzf() { return Tasks.forResult(null); }
        @Override public Task zzg(String namespace) { return Tasks.forResult(null); }

        @Override
        public Task zzh(String namespace, String message) {
            try {
                sent.add(new JSONObject(message));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task zzi(String namespace, Cast.MessageReceivedCallback callback) {
            if (RemoteMediaClient.NAMESPACE.equals(namespace)) media = callback;
            return Tasks.forResult(null);
        }

        @Override public String zzj() { return ""; }
        @Override public void zzk(com.google.android.gms.cast.zzq listener) { }
        @Override public boolean zzl() { return false; }
        @Override public boolean zzm() { return false; }
        @Override public ApiKey getApiKey() { return null; }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aCastStreamIsLoadedOnTheReceiverAndPlaysFromTheStart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Receiver receiver = new Receiver();
        // The media client of a connected session, joined to its device as CastSession joins them.
        RemoteMediaClient client = new RemoteMediaClient(new com.google.android.gms.cast.internal.zzas(null));
        client.zzr(receiver);
        receiver.zzi(RemoteMediaClient.NAMESPACE, client);
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, "Sea Adventure");
        metadata.addImage(new WebImage(Uri.parse("http://127.0.0.1/cover.jpg")));
        MediaInfo media = new MediaInfo.Builder("http://127.0.0.1/movie/demo/demo1234/201.m3u8")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegurl")
                .setMetadata(metadata).build();

        new ParamRunnable(client, media, app, 2).run();
        idle();

        JSONObject load = receiver.sent.get(receiver.sent.size() - 1);
        assertEquals("LOAD", load.getString("type"));
        assertTrue(load.getBoolean("autoplay"));
        assertEquals(0.0, load.getDouble("currentTime"), 0.0);
        JSONObject sentMedia = load.getJSONObject("media");
        assertEquals("http://127.0.0.1/movie/demo/demo1234/201.m3u8", sentMedia.getString("contentId"));
        assertEquals("Sea Adventure", sentMedia.getJSONObject("metadata").getString("title"));
        assertEquals("http://127.0.0.1/cover.jpg",
                sentMedia.getJSONObject("metadata").getJSONArray("images").getJSONObject(0).getString("url"));

        // The receiver reports that it plays: the app says so once.
        receiver.answer("{\"type\":\"MEDIA_STATUS\",\"requestId\":" + load.getLong("requestId") + ",\"status\":[{"
                + "\"mediaSessionId\":1,\"playbackRate\":1,\"playerState\":\"PLAYING\",\"currentTime\":0,"
                + "\"supportedMediaCommands\":15,\"volume\":{\"level\":1,\"muted\":false},\"media\":"
                + sentMedia + "}]}");
        idle();
        assertEquals(app.getString(R.string.casting_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCastButtonHidesWithoutADeviceAndShowsWithOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PanelServer panel = new PanelServer(0);
        panel.start();
        try {
            DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
            DashboardTest.vpnService(app);
            RecentWatchDatabase store = DashboardTest.store(app);
            store.replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")),
                    Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            idle();
            MultiTypeCallback castState = new MultiTypeCallback(0, dashboard);
            castState.onCastStateChanged(CastState.NO_DEVICES_AVAILABLE);
            assertEquals(View.GONE, dashboard.castButton.getVisibility());
            castState.onCastStateChanged(CastState.NOT_CONNECTED);
            assertEquals(View.VISIBLE, dashboard.castButton.getVisibility());
        } finally {
            panel.stop();
        }
    }
}
