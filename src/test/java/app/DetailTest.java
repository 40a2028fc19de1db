/*
 * Opens movie and series detail screens the way a user does, by tapping the first row of a
 * StreamFragmentActivity list, against a PanelServer and a TmdbServer started for each test. setUp
 * stores the login, the TMDB base URL and key, and one movie and one series through
 * DashboardTest's helpers. tapFirst, next and waitFor chain each step: a tap records a started
 * intent, next checks its target and builds that activity, and waitFor idles until background
 * loads have arrived. Tests then check favourites, online, resumed and offline playback, the cast
 * page, the YouTube trailer, seasons and episodes, the folding plot and retrying a failed load.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;
import com.velbevel.devplayer.activities.YouTubePlayerActivity;
import com.velbevel.devplayer.tmdb.activities.PersonCastInfoActivity;
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.neplustv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.data.RecentWatchDatabase;
import app.binding.SeriesDetailBinding;
import app.streams.StreamCategoryFragment;
import panel.PanelServer;
import tmdb.TmdbServer;

/** The movie and series detail screens, a cast member's page and the trailer, reached from the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class DetailTest {

    private PanelServer panel;
    private TmdbServer tmdb;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Both servers are started before the login is stored, because their baseUrl values are
        // part of that stored data.
        panel = new PanelServer(0);
        panel.start();
        tmdb = new TmdbServer(0);
        tmdb.start();
        app = ApplicationProvider.getApplicationContext();
        // The content below is replaced per test where needed; this default gives movie 201 in
        // Action and series 301 in Drama.
        DashboardTest.logIn(app, panel.baseUrl(), "demo", "demo1234");
        // The TMDB address and key, as the settings hold them.
        DashboardTest.settings(app).putString("tmdb_base_url", tmdb.baseUrl()).putString("tmdb_api_key", "key").commit();
        RecentWatchDatabase store = DashboardTest.store(app);
        store.replaceContent("movie", Arrays.asList(DashboardTest.category("10", "Action")),
                Arrays.asList(DashboardTest.stream("201", "Sea Adventure", "10", "movie")));
        store.replaceContent("series", Arrays.asList(DashboardTest.category("20", "Drama")),
                Arrays.asList(DashboardTest.stream("301", "The Engineers", "20", "series")));
    }

    @After
    public void tearDown() {
        // Both servers are stopped so no port stays bound into the next test.
        panel.stop();
        tmdb.stop();
    }

    /** Opens the list of a kind and taps its first stream, as a user does; returns the screen that opens. */
    private <T extends Activity> T tapFirst(String type, Class<T> screen) {
        // The list screen only needs the kind in its "type" extra; it loads every category of that
        // kind.
        Intent intent = new Intent(app, StreamFragmentActivity.class).putExtra("type", type);
        StreamFragmentActivity list = Robolectric.buildActivity(StreamFragmentActivity.class, intent).setup().get();
        ListsTest.idle();
        StreamCategoryFragment fragment =
                (StreamCategoryFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        // Row 0 is the first stream of the kind, such as movie 201 with the default content.
        click(fragment.getView().findViewById(R.id.recyclerView), 0);
        T detail = next(list, screen);
        // The screen has its panel info and its TMDB cast (or has given up on them).
        RecyclerView cast = detail.findViewById(R.id.rvCast);
        // A failed panel load shows a retry dialog instead of the cast, so either outcome ends the
        // wait.
        waitFor(() -> cast.getAdapter() != null || ShadowDialog.getLatestDialog() != null);
        return detail;
    }

    /** Lets time pass until the loads on the io threads have brought what the condition waits for. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to fifty idle rounds, each running three seconds of looper time; stops as soon as the
        // condition holds.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            ListsTest.idle();
        }
        // Checked once more after the loop, so a load that never arrives fails here instead of at
        // a later, less telling line.
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous one.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The activity is built from the recorded intent, so it receives the same extras the app
        // passed.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        ListsTest.idle();
        return activity;
    }

    private static void click(RecyclerView list, int position) {
        // Measured and laid out at 800 by 1600 pixels so the view holder for the position exists
        // before it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMovieShowsItsPanelInfoAndItsTmdbCast() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        assertEquals("Sea Adventure", text(movie, R.id.tvTitle));
        assertEquals("A captain and her crew cross a stormy sea.", text(movie, R.id.tvPlot));
        assertEquals(2, ((RecyclerView) movie.findViewById(R.id.rvCast)).getAdapter().getItemCount());
    }

    @Test
    public void aMovieTmdbDoesNotKnowShowsNoCast() {
        DashboardTest.store(app).replaceContent("movie", Arrays.asList(DashboardTest.category("11", "Comedy")),
                Arrays.asList(DashboardTest.stream("202", "Laugh Track", "11", "movie")));
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        assertEquals("Laugh Track", text(movie, R.id.tvTitle));
        assertEquals(0, ((RecyclerView) movie.findViewById(R.id.rvCast)).getAdapter().getItemCount());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after every tap so the work the click posts has run before the next assertion.
        ListsTest.idle();
    }

    /** Stores an offline copy of a stream or episode where the recordings go. */
    private File offlineCopy(String id) throws Exception {
        // The app looks for offline copies as <id>.mp4 under Recordings in the external files
        // directory; an empty file is enough for the question to appear.
        File folder = new File(app.getExternalFilesDir(null), "Recordings");
        folder.mkdirs();
        File file = new File(folder, id + ".mp4");
        file.createNewFile();
        return file;
    }

    private static AlertDialog question() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an AlertDialog that is still showing, so a dialog
        // already closed is not mistaken for a new question.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void theFavouriteButtonAddsTheMovieAndRemovesItAgain() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        RecentWatchDatabase store = DashboardTest.store(app);
        // The screen's own look-up of the favourite has come back before the tap.
        ListsTest.idle();
        click(movie, R.id.layoutFavourite);
        // The first tap stores the favourite and flips the label to "remove"; the second undoes
        // both.
        assertTrue(store.isFavourite("201", "movie"));
        assertEquals(movie.getString(R.string.remove_favourite), text(movie, R.id.tvFavourite));
        click(movie, R.id.layoutFavourite);
        assertFalse(store.isFavourite("201", "movie"));
        assertEquals(movie.getString(R.string.add_favourite), text(movie, R.id.tvFavourite));
    }

    @Test
    public void playWithoutAnOfflineCopyPlaysTheMovieFromThePanel() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        click(movie, R.id.layoutPlay);
        Intent played = shadowOf(movie).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), played.getComponent().getClassName());
        // The panel URL is built as /movie/<username>/<password>/<id>.mp4, giving
        // /movie/demo/demo1234/201.mp4 for this login and movie.
        assertEquals(panel.baseUrl() + "/movie/demo/demo1234/201.mp4", played.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void aMovieLeftPartWayAsksToCancelResumeOrStartOverWhenResuming() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        utils.PlayerUtils positions = new utils.PlayerUtils();
        // Stores a stop at 60 s of a 600 s movie for stream 201.
        positions.saveResumePosition(movie, "201", "Sea Adventure", "movie", 60_000L, 600_000L);
        // With the "resume" setting off (as it starts) the movie plays from the beginning at once.
        click(movie, R.id.layoutPlay);
        // Consumes that start, so the queue is empty before the dialog checks.
        assertNotNull(shadowOf(movie).getNextStartedActivity());
        DashboardTest.settings(app).putBoolean("resumeEnable", true).commit();
        click(movie, R.id.layoutPlay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sea Adventure", ((TextView) dialog.findViewById(R.id.tv_video_name)).getText().toString());
        dialog.findViewById(R.id.ic_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and starts no player.
        org.junit.Assert.assertNull(shadowOf(movie).getNextStartedActivity());
        int[] buttons = {R.id.buttonNegative, R.id.buttonPositive};
        // The negative button resumes and keeps the 60 000 ms position; the positive button starts
        // over and resets it to 0.
        long[] kept = {60_000L, 0L};
        for (int i = 0; i < buttons.length; i++) {
            click(movie, R.id.layoutPlay);
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(StreamExoIJKPlayerActivity.class.getName(),
                    shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
            assertEquals(kept[i], positions.getResumePosition(movie, "201"));
        }
    }

    @Test
    public void anOfflineCopyIsPlayedAfterTheQuestion() throws Exception {
        File copy = offlineCopy("201");
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        click(movie, R.id.layoutPlay);
        // The question's positive button is labelled "play offline".
        assertEquals(movie.getString(R.string.play_offline),
                question().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListsTest.idle();
        Intent played = shadowOf(movie).getNextStartedActivity();
        assertEquals(FileExoIJKPlayerActivity.class.getName(), played.getComponent().getClassName());
        com.velbevel.ndplayer.models.FileModel file = played.getParcelableExtra("model");
        // The file player gets the offline copy's absolute path, typed "type_video".
        assertEquals(copy.getAbsolutePath(), file.getPath());
        assertEquals("type_video", file.getType());
    }

    @Test
    public void backClearsTheFlagsAndClosesTheMovie() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        // Set to true first so the test shows that the back tap clears it.
        movie.setExiting(true);
        click(movie, R.id.ivBack);
        assertFalse(movie.isBackEnabled());
        assertFalse(movie.isExiting());
        assertTrue(movie.isFinishing());
    }

    @Test
    public void aCastMemberOpensTheirTmdbDetails() {
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        // Row 0 is the first cast member TMDB returned for the movie.
        click((RecyclerView) movie.findViewById(R.id.rvCast), 0);
        PersonCastInfoActivity person = next(movie, PersonCastInfoActivity.class);
        // The page loads its details in the background; the hidden progress bar marks that they
        // arrived.
        waitFor(() -> person.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Ada Example", text(person, R.id.tvName));
        assertEquals("Captain Rowe", text(person, R.id.tvCharacter));
        assertEquals("Ada Example is an actress known for sea and space adventures.", text(person, R.id.tvBiography));
        assertEquals("Lyon, France", text(person, R.id.tvPlaceOfBirth));
    }

    @Test
    public void theTrailerLoadsItsVideoIdInTheYouTubePlayer() {
        // Both settings are read when the detail screen opens: the first shows the trailer button,
        // the second turns on the player's controls.
        DashboardTest.settings(app).putBoolean("enableMovieTrailer", true).putBoolean("showMovieTrailerControls", true).commit();
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        assertEquals(View.VISIBLE, movie.findViewById(R.id.layoutWatchTrailer).getVisibility());
        click(movie, R.id.layoutWatchTrailer);
        YouTubePlayerActivity trailer = next(movie, YouTubePlayerActivity.class);
        // The trailer id the panel returns for the movie reaches the trailer screen unchanged.
        assertEquals(PanelServer.TRAILER, trailer.getTrailerUrl());
        // The network is there (the player waits for the system to say so), then the web player says it is
        // ready, as its page would; the screen's listener loads the video at 0 s.
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        ListsTest.idle();
        WebView web = webView(trailer.getWindow().getDecorView());
        // The page's player shows its controls, as the trailer setting says
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("\"controls\":1"));
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        ListsTest.idle();
        // The video is loaded through a javascript: URL with its id and a start of 0.0 seconds.
        assertEquals("javascript:loadVideo('" + PanelServer.TRAILER + "',0.0)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void autoPlayTrailerStartsItself() {
        DashboardTest.settings(app).putBoolean("enableMovieTrailer", true).putBoolean("autoPlayMovieTrailer", true).commit();
        MovieDetailActivity movie = tapFirst("movie", MovieDetailActivity.class);
        // Auto-play starts the trailer screen during the detail screen's start, passing the id in
        // "youtube_trailer".
        assertEquals(PanelServer.TRAILER, shadowOf(movie).getNextStartedActivity().getStringExtra("youtube_trailer"));
    }

    @Test
    public void aTrailerScreenWithoutAnIdCloses() {
        // Built with no intent extras, so there is no trailer id and the screen finishes itself.
        YouTubePlayerActivity trailer = Robolectric.buildActivity(YouTubePlayerActivity.class).setup().get();
        assertTrue(trailer.isFinishing());
    }

    private static WebView webView(View view) {
        // Depth-first search through the view tree; returns the first WebView found, or null if
        // there is none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSeriesShowsItsSeasonsAndAnotherSeasonCanBeChosen() {
        SeriesDetailActivity series = tapFirst("series", SeriesDetailActivity.class);
        SeriesDetailBinding binding = series.getBinding();
        // The season label is the string sessons followed by the season number; season 1 shows two
        // episodes and two cast members.
        assertEquals(series.getString(R.string.sessons) + " 1", binding.tvSeason.getText().toString());
        assertEquals(2, binding.rvEpisodes.getAdapter().getItemCount());
        assertEquals(2, binding.rvCast.getAdapter().getItemCount());
        binding.tvSeason.performClick();
        RecyclerView seasons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Row 1 of the season dialog is season 2; choosing it updates the label and closes the
        // dialog.
        click(seasons, 1);
        assertEquals(series.getString(R.string.sessons) + " 2", binding.tvSeason.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Its cancel icon closes it with the season kept.
        binding.tvSeason.performClick();
        // Cancelling closes the dialog without touching the season chosen before.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(series.getString(R.string.sessons) + " 2", binding.tvSeason.getText().toString());
    }

    @Test
    public void anEpisodePlaysFromThePanel() {
        SeriesDetailActivity series = tapFirst("series", SeriesDetailActivity.class);
        click(series.getBinding().rvEpisodes, 1);
        Intent played = shadowOf(series).getNextStartedActivity();
        assertEquals(StreamExoIJKPlayerActivity.class.getName(), played.getComponent().getClassName());
        // The player gets the season's episodes, the tapped one to play first.
        assertEquals(2, played.getStringArrayListExtra("urls").size());
        // Row 1 is episode 30112, so its URL /series/demo/demo1234/30112.mp4 sits at the "index"
        // position.
        assertEquals(panel.baseUrl() + "/series/demo/demo1234/30112.mp4",
                played.getStringArrayListExtra("urls").get(played.getIntExtra("index", -1)));
        // Its series is the one recently watched.
        assertEquals("301", DashboardTest.store(app).getStreams("-2", "recent", "series").get(0).getStreamId());
    }

    @Test
    public void anEpisodeWithAnOfflineCopyAsksAndPlaysItOnlineOnRequest() throws Exception {
        // Only the first episode, 30111, has an offline copy, so only tapping row 0 asks the
        // question.
        offlineCopy("30111");
        SeriesDetailActivity series = tapFirst("series", SeriesDetailActivity.class);
        click(series.getBinding().rvEpisodes, 0);
        // The negative button chooses online playback from the panel.
        question().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ListsTest.idle();
        // "Online" plays the episode from the panel.
        Intent online = shadowOf(series).getNextStartedActivity();
        assertEquals(panel.baseUrl() + "/series/demo/demo1234/30111.mp4",
                online.getStringArrayListExtra("urls").get(online.getIntExtra("index", -1)));
        click(series.getBinding().rvEpisodes, 0);
        // The positive button plays the offline copy in the file player.
        question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListsTest.idle();
        assertEquals(FileExoIJKPlayerActivity.class.getName(),
                shadowOf(series).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLongPlotFoldsWithReadMoreAndShowLess() {
        SeriesDetailActivity series = tapFirst("series", SeriesDetailActivity.class);
        TextView description = series.getBinding().description;
        String folded = description.getText().toString();
        // The folded plot ends in "... " followed by the read_more string; that suffix carries the
        // clickable span.
        assertTrue(folded.endsWith("... " + series.getString(R.string.read_more)));
        // The span is clicked directly because a touch on the TextView would not reach it here.
        span(description).onClick(description);
        assertTrue(description.getText().toString().endsWith("show less"));
        span(description).onClick(description);
        // Clicking again returns the text to exactly its folded form.
        assertEquals(folded, description.getText().toString());
    }

    private static ClickableSpan span(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes the first clickable span in the text; folded and unfolded text each carry one.
        return text.getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    @Test
    public void aFailedLoadOffersToLoadAgain() throws Exception {
        // The port is kept so the panel can come back at the same address the stored login points
        // to.
        int port = panel.port();
        panel.stop();
        SeriesDetailActivity series = tapFirst("series", SeriesDetailActivity.class);
        // With the panel down the episode list stays empty and tapFirst has ended its wait on the
        // retry dialog.
        assertEquals(0, series.getBinding().rvEpisodes.getAdapter().getItemCount());
        panel = new PanelServer(port);
        panel.start();
        // The retry loads from the restarted panel, and the season's two episodes appear.
        question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> series.getBinding().rvEpisodes.getAdapter().getItemCount() == 2);
    }
}
