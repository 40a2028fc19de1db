/*
 * Exercises the app's Chromecast paths under Robolectric by wiring the real RemoteMediaClient and
 * SessionManager to the hand-built Receiver and PlayServices classes declared here. Receiver
 * records every JSON message the media client sends and can push replies back on the media
 * namespace. PlayServices keeps the session listeners the framework registers and lets a test
 * announce sessions starting, resuming and ending. install puts a CastContext that reaches
 * PlayServices into CastContext's static zzd field, and the After hook clears that field so one
 * test's context never carries into the next. Tests check the last LOAD the receiver got, the
 * toasts, the cast button, and the session the dashboard holds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.velbevel.devplayer.activities.CatchUpActivity;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.data.ParamRunnable;
import app.data.RecentWatchDatabase;
import app.ui.MultiTypeCallback;
import panel.PanelServer;

/** Chromecast: a stream cast to the receiver through the Cast framework's own media client. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class CastTest {

    /**
     * Stand-in for the Cast device at the end of a connected CastSession: the framework's link to the receiver
     * (com.google.android.gms.cast.zzr in play-services-cast 21.2.0, what Cast.CastApi's client implements). It
     * keeps the messages the app's RemoteMediaClient sends and can answer on the media channel as a receiver does.
     */
    static final class Receiver implements com.google.android.gms.cast.zzr {
        /**
         * Every message passed to zzh, parsed into JSON and kept in arrival order; the tests read
         * the last entry as the newest request, such as the LOAD.
         */
        final List<JSONObject> sent = new ArrayList<>();
        /**
         * The callback registered through zzi for RemoteMediaClient.NAMESPACE; it stays null until
         * that registration, so answer throws a NullPointerException if called first.
         */
        Cast.MessageReceivedCallback media;

        /**
         * Hands json to the registered media callback as if the device had sent it; the CastDevice
         * argument is passed as null.
         */
        void answer(String json) {
            media.onMessageReceived(null, RemoteMediaClient.NAMESPACE, json);
        }

        /**
         * The remaining overrides return fixed values or tasks that are already complete with a
         * null result, so any such call from the media client finishes at once.
         */
        @Override public double zza() { return 1; }
        @Override public int zzb() { return -1; }
        @Override public int zzc() { return -1; }
        @Override public ApplicationMetadata zzd() { return null; }
        @Override public Task zze() { return Tasks.forResult(null); }
        @Override public Task zzf() { return Tasks.forResult(null); }
        @Override public Task zzg(String namespace) { return Tasks.forResult(null); }

        /**
         * The namespace is ignored, so messages on every namespace are kept; a message that is not
         * valid JSON fails the test with an AssertionError instead of being dropped.
         */
        @Override
        public Task zzh(String namespace, String message) {
            try {
                sent.add(new JSONObject(message));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            return Tasks.forResult(null);
        }

        /**
         * Only the media-namespace callback is kept; callbacks for other namespaces are
         * acknowledged and discarded, and a second media registration replaces the first.
         */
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

    /**
     * Stand-in for Google Play services' Cast module behind the framework's SessionManager (zzam in
     * play-services-cast-framework 21.2.0, the session manager the module serves): it keeps the session-manager
     * listeners the framework hands it and calls them as the module does when a session starts, resumes or ends;
     * its current session is the one the framework reports. It stands for the module's shared CastContext too.
     */
    static final class PlayServices implements com.google.android.gms.cast.framework.zzam {
        /**
         * The session-manager listeners added through zzi, in registration order; zzl removes
         * them, and started, resumed and ended call each of them.
         */
        final List<com.google.android.gms.cast.framework.zzao> listeners = new ArrayList<>();
        /**
         * The session zzf returns. A test may assign it directly to model a session that was
         * already running, and started, resumed and ended keep it up to date.
         */
        Session current;

        /** The CastContext the module would give the app, whose session manager is this stand-in's. */
        static PlayServices install(Context app) throws Exception {
            PlayServices services = new PlayServices();
            // The Unsafe singleton is read by reflection so that allocateInstance can create a
            // CastContext without running any of its constructors; the only field this code then
            // sets on the new context is zzg.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            CastContext context = (CastContext) unsafe.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(unsafe, CastContext.class);
            // The instance field zzg gets a SessionManager built over this object, so the
            // manager's calls land in the overrides below.
            Field manager = CastContext.class.getDeclaredField("zzg");
            manager.setAccessible(true);
            manager.set(context, new SessionManager(services, app));
            // Stores the context in CastContext's static zzd field; noSharedCastContext sets that
            // field back to null after each test.
            shared(context);
            return services;
        }

        /**
         * The field is static, so set takes null as its target object, and passing a null context
         * clears the field.
         */
        static void shared(CastContext context) throws Exception {
            Field shared = CastContext.class.getDeclaredField("zzd");
            shared.setAccessible(true);
            shared.set(null, context);
        }

        /**
         * current is set before any listener is called, so a listener that asks for the current
         * session during its callback already sees the new one. The loop walks a copy of the list,
         * so a listener that unregisters through zzl during the loop does not change the list
         * being iterated.
         */
        void started(Session session, String id) throws Exception {
            current = session;
            for (com.google.android.gms.cast.framework.zzao l : new ArrayList<>(listeners)) {
                l.zzi(ObjectWrapper.wrap(session), id);
            }
        }

        /**
         * Same order as started: current is set first, then each listener's zzf gets the wrapped
         * session and false.
         */
        void resumed(Session session) throws Exception {
            current = session;
            for (com.google.android.gms.cast.framework.zzao l : new ArrayList<>(listeners)) {
                l.zzf(ObjectWrapper.wrap(session), false);
            }
        }

        /**
         * current is cleared only when the ending session is the current one, so a late end of an
         * older session leaves the newer one in place; every listener is still told through zzc
         * with 0.
         */
        void ended(Session session) throws Exception {
            if (current == session) current = null;
            for (com.google.android.gms.cast.framework.zzao l : new ArrayList<>(listeners)) {
                l.zzc(ObjectWrapper.wrap(session), 0);
            }
        }

        /**
         * The reported cast state is always NOT_CONNECTED, whatever current holds; zzf wraps
         * current, which may be null, and zzg always wraps null.
         */
        @Override public int zze() { return CastState.NOT_CONNECTED; }
        @Override public IObjectWrapper zzf() { return ObjectWrapper.wrap(current); }
        @Override public IObjectWrapper zzg() { return ObjectWrapper.wrap(null); }
        @Override public void zzh(com.google.android.gms.cast.framework.zzac listener) { }
        @Override public void zzi(com.google.android.gms.cast.framework.zzao listener) { listeners.add(listener); }
        @Override public void zzj(boolean stopCasting, boolean notify) { }
        @Override public void zzk(com.google.android.gms.cast.framework.zzac listener) { }

        /**
         * Matches on the identity of the object each listener's zzb unwraps to, not on the
         * listener objects themselves. Only the first match is removed, and the method returns
         * right after remove, so the list is never iterated again once it has changed.
         */
        @Override
        public void zzl(com.google.android.gms.cast.framework.zzao listener) throws android.os.RemoteException {
            Object target = ObjectWrapper.unwrap(listener.zzb());
            for (com.google.android.gms.cast.framework.zzao l : listeners) {
                if (ObjectWrapper.unwrap(l.zzb()) == target) {
                    listeners.remove(l);
                    return;
                }
            }
        }

        /**
         * Bundle handling and the binder are not used by these tests; asBinder returns null.
         */
        @Override public void zzm(Bundle bundle) { }
        @Override public IBinder asBinder() { return null; }
    }

    /** A session the module reports: connected when it has a media client linked to a receiver. */
    static final class ModuleSession extends CastSession {
        /**
         * May be null; a session built with a null client reports itself as not connected.
         */
        final RemoteMediaClient client;

        /**
         * Builds the session with default CastOptions; the tests compare sessions by object
         * identity, not by id.
         */
        ModuleSession(Context app, String id, RemoteMediaClient client) {
            super(app, "cast", id, new CastOptions.Builder().build(), null, null);
            this.client = client;
        }

        /**
         * Connection depends only on having a client. The dashboard test passes null to get
         * sessions that are present but disconnected, while the catch-up test passes a linked
         * client so the app can cast through it.
         */
        @Override public boolean isConnected() { return client != null; }
        @Override public RemoteMediaClient getRemoteMediaClient() { return client; }
    }

    /**
     * Clears the static CastContext that install set, so later tests in the same JVM start without
     * one.
     */
    @After
    public void noSharedCastContext() throws Exception {
        PlayServices.shared(null);
    }

    /**
     * Reads DashboardActivity's private castSession field by reflection and returns whatever the
     * dashboard holds, which is null when it holds no session.
     */
    private static Object session(DashboardActivity dashboard) throws Exception {
        Field field = DashboardActivity.class.getDeclaredField("castSession");
        field.setAccessible(true);
        return field.get(dashboard);
    }

    /**
     * Advances the paused main looper by one simulated second and runs every task posted or due
     * within it; tests call this after actions whose effects are posted rather than run inline.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aCastStreamIsLoadedOnTheReceiverAndPlaysFromTheStart() throws Exception {
        // No session or dashboard is involved: the media client is linked straight to a Receiver
        // and given to ParamRunnable, so only the load request and the status reply are tested.
        Application app = ApplicationProvider.getApplicationContext();
        Receiver receiver = new Receiver();
        // The media client of a connected session, joined to its device as CastSession joins them.
        RemoteMediaClient client = new RemoteMediaClient(new com.google.android.gms.cast.internal.zzas(null));
        client.zzr(receiver);
        // The client itself becomes the media callback through the Receiver's zzi, which is what
        // lets answer() reach it.
        receiver.zzi(RemoteMediaClient.NAMESPACE, client);
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, "Sea Adventure");
        metadata.addImage(new WebImage(Uri.parse("http://127.0.0.1/cover.jpg")));
        // The stream and cover addresses are only compared with what the LOAD carries; nothing is
        // fetched from them.
        MediaInfo media = new MediaInfo.Builder("http://127.0.0.1/movie/demo/demo1234/201.m3u8")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegurl")
                .setMetadata(metadata).build();

        // run executes on the test thread; idle then lets any posted work finish before the sent
        // list is read.
        new ParamRunnable(client, media, app, 2).run();
        idle();

        // The newest message is taken as the load request; the checks below expect autoplay on and
        // a start position of exactly 0.0, with zero tolerance.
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
        // The reply reuses the LOAD's requestId and echoes the media that was sent, with state
        // PLAYING; idle lets the resulting toast be posted before the latest toast is read.
        idle();
        assertEquals(app.getString(R.string.casting_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCastButtonHidesWithoutADeviceAndShowsWithOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PanelServer panel = new PanelServer(0);
        panel.start();
        // The try/finally stops the panel server even when an assertion fails.
        try {
            DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
            DashboardTest.vpnService(app);
            // One live category with one stream gives the dashboard content to show.
            RecentWatchDatabase store = DashboardTest.store(app);
            store.replaceContent("live", Arrays.asList(DashboardTest.category("1", "News")),
                    Arrays.asList(DashboardTest.stream("101", "News One", "1", "live")));
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            idle();
            // The callback is driven directly with cast states, so no CastContext needs to be
            // installed for this test.
            MultiTypeCallback castState = new MultiTypeCallback(0, dashboard);
            // NO_DEVICES_AVAILABLE must hide the button and NOT_CONNECTED must show it again, so
            // the button follows the state in both directions.
            castState.onCastStateChanged(CastState.NO_DEVICES_AVAILABLE);
            assertEquals(View.GONE, dashboard.castButton.getVisibility());
            castState.onCastStateChanged(CastState.NOT_CONNECTED);
            assertEquals(View.VISIBLE, dashboard.castButton.getVisibility());
        } finally {
            panel.stop();
        }
    }

    @Test
    public void sessionsStartedResumedAndEndedKeepTheDashboardsCurrentSession() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PanelServer panel = new PanelServer(0);
        panel.start();
        try {
            DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
            DashboardTest.vpnService(app);
            // Installed before the dashboard is built, so the context is already in place when the
            // dashboard starts.
            PlayServices services = PlayServices.install(app);
            // A session already running when the dashboard opens is taken up.
            CastSession running = new ModuleSession(app, "running", null);
            // Set directly without calling started, so no listener is told about it; the assertion
            // below shows the dashboard holds it anyway after setup.
            services.current = running;
            ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class).setup();
            DashboardActivity dashboard = screen.get();
            idle();
            // assertSame checks that the dashboard holds the very same object, not just an equal
            // one.
            assertSame(running, session(dashboard));

            CastSession started = new ModuleSession(app, "started", null);
            // started calls every registered listener, so the dashboard switches to the new
            // session.
            services.started(started, "started");
            assertSame(started, session(dashboard));
            // A late end of the older session keeps the newer one.
            services.ended(running);
            assertSame(started, session(dashboard));
            // Ending the session the dashboard holds leaves it with none.
            services.ended(started);
            assertNull(session(dashboard));
            CastSession resumed = new ModuleSession(app, "resumed", null);
            services.resumed(resumed);
            assertSame(resumed, session(dashboard));

            // A stopped dashboard no longer listens.
            screen.pause().stop();
            assertTrue(services.listeners.isEmpty());
            // With no listener left, this end reaches nobody, so the dashboard keeps resumed even
            // though PlayServices.current becomes null.
            services.ended(resumed);
            assertSame(resumed, session(dashboard));
        } finally {
            panel.stop();
        }
    }

    @Test
    public void aCatchUpProgrammePlaysWithChromecastOnTheConnectedSession() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PanelServer panel = new PanelServer(0);
        panel.start();
        try {
            // commit writes synchronously, so the login is stored before the activity reads it.
            app.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).edit()
                    .putString("url", panel.baseUrl()).putString("username", "demo").putString("password", "demo1234")
                    .commit();
            Receiver receiver = new Receiver();
            RemoteMediaClient client = new RemoteMediaClient(new com.google.android.gms.cast.internal.zzas(null));
            client.zzr(receiver);
            receiver.zzi(RemoteMediaClient.NAMESPACE, client);
            PlayServices services = PlayServices.install(app);
            // The current session has a linked client, so it reports itself as connected and the
            // Chromecast entry can appear.
            services.current = new ModuleSession(app, "tv", client);

            // Settings' cast format: .m3u8.
            app.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE).edit()
                    .putString("cast_live_format", ".m3u8").commit();
            CatchUpActivity activity = Robolectric.buildActivity(CatchUpActivity.class).setup().visible().get();
            RecyclerView listings = activity.findViewById(R.id.rvListings);
            // Waits until the adapter is set and rows are laid out before any row is read.
            PlayerTest.waitFor(() -> listings.getAdapter() != null && listings.getChildCount() > 0);
            // The panel's data set names no channel images: the channel shown gets one.
            activity.getSelectedChannel().setStreamIcon(panel.baseUrl() + "/101.png");
            // The first row's title is kept so it can be compared with the metadata title in the
            // LOAD.
            String title = ((android.widget.TextView) listings.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
            assertTrue(listings.getChildAt(0).performLongClick());
            idle();

            // VLC, MX Player and, with the connected session, Chromecast.
            ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
            // Three entries, with Chromecast at index 2; performItemClick then picks position 2
            // with id 2 and no view.
            assertEquals(3, menu.getAdapter().getCount());
            assertEquals(app.getString(R.string.chromecast), ((android.view.MenuItem) menu.getAdapter().getItem(2)).getTitle().toString());
            menu.performItemClick(null, 2, 2);
            idle();

            JSONObject load = receiver.sent.get(receiver.sent.size() - 1);
            assertEquals("LOAD", load.getString("type"));
            JSONObject sentMedia = load.getJSONObject("media");
            // The contentId is the panel's timeshift address; its .m3u8 ending comes from the
            // cast_live_format preference set above, and its content type is application/x-mpegURL
            // with that exact capitalisation.
            assertTrue(sentMedia.getString("contentId").startsWith(panel.baseUrl() + "/timeshift/demo/demo1234/60/"));
            assertTrue(sentMedia.getString("contentId").endsWith("/101.m3u8"));
            assertEquals("application/x-mpegURL", sentMedia.getString("contentType"));
            assertEquals(title, sentMedia.getJSONObject("metadata").getString("title"));
            // The image in the LOAD metadata is the stream icon set on the selected channel.
            assertEquals(panel.baseUrl() + "/101.png",
                    sentMedia.getJSONObject("metadata").getJSONArray("images").getJSONObject(0).getString("url"));
        } finally {
            panel.stop();
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
