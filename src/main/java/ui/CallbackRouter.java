/*
 * Routes several unrelated library and UI callbacks through one class: each instance carries a
 * type code and a target object, and each callback method casts target to the class it needs.
 * invoke() and apply() switch on type, releaseOutputBuffer() tells type 8 apart from the rest, and
 * the other callbacks ignore type entirely. apply() covers an HTTP upload for the datatransport
 * backend, a SQLite metrics reset, and grouping of cursor rows into metadata sets. Library types
 * that are not visible here are reached through LibraryMembers and the reflective httpResponse()
 * and metadata() helpers. A type paired with the wrong target class fails only with a
 * ClassCastException when the callback fires.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.LibraryMembers;
import app.binding.BackupBinding;
import bindings.StreamCatBinding;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import fragments.StreamCatFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

// Shared callback implementation; the behaviour is chosen by {@link #type}.
public final class CallbackRouter implements androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener,
        com.google.android.datatransport.runtime.retries.Function, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner,
        // SQLiteEventStore.Function and VideoFrameReleaseHelper.DisplayHelper.Listener are not visible outside
        // their packages, so apply() stands on the retries Function and c(Display) is a plain method.
        NodeVisitor {
    /**
     * Picks the branch in invoke(), apply() and releaseOutputBuffer(). invoke() knows 5 and 6,
     * apply() knows 2 and 3, and releaseOutputBuffer() knows 8. Any other value falls to each
     * method's default branch.
     */
    public final int type;
    /**
     * The object each callback acts on. Its runtime class depends on type and on which method is
     * called: for example a TrackSelectionParameters for invoke() type 5, or a Map for apply()'s
     * default branch.
     */
    public final Object target;

    public CallbackRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // obj is cast to Player.Listener in every branch, and target supplies the payload. Types
        // other than 5 and 6, including apply()'s 2 and 3, land in the default branch and so must
        // carry a CueGroup.
        switch (this.type) {
            case 5: {
                com.google.android.exoplayer2.trackselection.TrackSelectionParameters payload = (com.google.android.exoplayer2.trackselection.TrackSelectionParameters) this.target;
                com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) obj;
                listener.onTrackSelectionParametersChanged(payload);
                return;
            }
            // Unlike type 5, the metadata is not stored in target. It is read from the player
            // reached through target's this$0 when the event runs, so listeners get the metadata
            // current at dispatch.
            case 6: {
                // ExoPlayerImpl and its ComponentListener are package-private.
                Object inner = this.target;
                ((com.google.android.exoplayer2.Player.Listener) obj).onMediaMetadataChanged(((com.google.android.exoplayer2.Player) LibraryMembers.get(inner, "this$0")).getMediaMetadata());
                return;
            }
            default:
                ((com.google.android.exoplayer2.Player.Listener) obj).onCues((com.google.android.exoplayer2.text.CueGroup) this.target);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch runs inside one try whose catch rethrows through sneakyThrow. Checked
        // IOException and ReflectiveOperationException therefore leave apply() unwrapped, even
        // though the Function signature declares none.
        try {
            switch (this.type) {
                case 2: {
                    // CctTransportBackend.doSend. The backend and its HttpRequest and HttpResponse are
                    // package-private, so the request is read through this view and the responses are
                    // built by httpResponse().
                    final class HttpRequestView {
                        /**
                         * obj is the backend's request object. Its url, requestBody and apiKey
                         * members are read once, when the view is constructed.
                         */
                        final URL a = (URL) LibraryMembers.get(obj, "url");
                        final com.google.android.datatransport.cct.internal.BatchedLogRequest b = (com.google.android.datatransport.cct.internal.BatchedLogRequest) LibraryMembers.get(obj, "requestBody");
                        final String c = (String) LibraryMembers.get(obj, "apiKey");
                    }
                    // target is the backend itself, which also supplies readTimeout and
                    // dataEncoder below.
                    Object backend = this.target;
                    HttpRequestView request = new HttpRequestView();
                    com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend's readTimeout.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout((Integer) LibraryMembers.get(backend, "readTimeout"));
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is instead returned to
                    // the caller as a response carrying the Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"));
                    // The body is gzip-compressed JSON, which matches the GZIPOutputStream
                    // wrapping below. A gzip reply is undone when the response is read.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The key header is sent only when the request carries a key; a null key
                    // leaves it out.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The nested try blocks hand-roll try-with-resources. The gzip stream is
                    // closed before the raw stream, and an exception thrown by close is attached
                    // as suppressed to the first error instead of replacing it.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                com.google.firebase.encoders.DataEncoder dataEncoder = (com.google.firebase.encoders.DataEncoder) LibraryMembers.get(backend, "dataEncoder");
                                com.google.android.datatransport.cct.internal.BatchedLogRequest requestBody = request.b;
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                                // The JSON encoder writes the body and flushes its writer when done.
                                dataEncoder.encode(requestBody, bufferedWriter);
                            } catch (Throwable t) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable suppressed) {
                                    t.addSuppressed(suppressed);
                                }
                                throw t;
                            }
                            // Closing the gzip stream writes its trailer, so it has to happen
                            // before the underlying stream is closed.
                            gZIPOutputStream.close();
                        } catch (Throwable t) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable suppressed) {
                                    t.addSuppressed(suppressed);
                                }
                            }
                            throw t;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are IOExceptions, so this
                        // clause must stay ahead of the IOException clause. An unreachable or
                        // unresolvable host becomes a 500 response with no redirect and zero wait,
                        // rather than an exception.
                        com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend",
                                "Couldn't open connection, returning with 500", e);
                        return httpResponse(500, null, 0L);
                    } catch (com.google.firebase.encoders.EncodingException | IOException e) {
                        // Encoding failures and any other I/O error while writing become a 400
                        // response, so the caller always gets a response object for send-side
                        // failures.
                        com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend",
                                "Couldn't encode request, returning with 400", e);
                        return httpResponse(400, null, 0L);
                    }
                    // The status and two response headers are logged at info level before the
                    // method decides what to return.
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusLine = "Status Code: " + responseCode;
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", statusLine);
                    String contentTypeLine = "Content-Type: " + httpURLConnection.getHeaderField("Content-Type");
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", contentTypeLine);
                    String contentEncodingLine = "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding");
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", contentEncodingLine);
                    // For example, a 307 yields httpResponse(307, Location URL, 0). A missing or
                    // malformed Location makes new URL throw MalformedURLException, which leaves
                    // apply() through sneakyThrow.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return httpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, is passed back as is with no
                    // redirect and zero wait, and the body is not read.
                    if (responseCode != 200) {
                        return httpResponse(responseCode, null, 0L);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    Object response;
                    try {
                        // The reply is unzipped only when the server labels it gzip; otherwise the
                        // raw stream is parsed directly.
                        InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // Only getNextRequestWaitMillis from the parsed LogResponse is kept;
                            // it becomes the third constructor argument.
                            response = httpResponse(responseCode, null, com.google.android.datatransport.cct.internal.LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).getNextRequestWaitMillis());
                        } catch (Throwable t) {
                            if (gZIPInputStream != null) {
                                try {
                                    gZIPInputStream.close();
                                } catch (Throwable suppressed) {
                                    t.addSuppressed(suppressed);
                                }
                            }
                            throw t;
                        }
                        if (gZIPInputStream != null) {
                            gZIPInputStream.close();
                        }
                    } catch (Throwable t) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable suppressed) {
                                t.addSuppressed(suppressed);
                            }
                        }
                        throw t;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                }
                case 3: {
                    // Type 3 gets the event store's database as obj. It deletes every row of
                    // log_event_dropped and stamps last_metrics_upload_ms with the store's
                    // wall-clock time.
                    com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) this.target;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time is concatenated into the SQL as a long literal, and the UPDATE has
                    // no WHERE clause, so it touches every row of global_log_event_state.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + ((com.google.android.datatransport.runtime.time.Clock) LibraryMembers.get(store, "wallClock")).getTime()).execute();
                    return null;
                }
                default: {
                    // The default branch groups cursor rows by the long in column 0. target maps
                    // each id to a Set of metadata built from columns 1 and 2. For example, rows
                    // (7,a,x), (7,b,y), (9,a,z) leave 7 -> {(a,x),(b,y)} and 9 -> {(a,z)}.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(j));
                        // A set is created only the first time an id appears. Later rows with that
                        // id, including ids already in the map before this call, add to the
                        // existing set.
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(j), set);
                        }
                        set.add(metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onRefresh() {
        // Ignores type; target must be a StreamCatFragment.
        StreamCatFragment fragment = (StreamCatFragment) this.target;
        int ignored = StreamCatFragment.STATE_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // A fragment with no context does nothing, and its spinner is left as it is.
        if (context != null) {
            androidx.viewbinding.ViewBinding binding = fragment.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            // The pull-to-refresh spinner is stopped straight away rather than when loading ends;
            // categories are then reloaded for the fragment's categoryType.
            if (((StreamCatBinding) binding).swipeRefreshLayout.isRefreshing()) {
                androidx.viewbinding.ViewBinding currentBinding = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
                ((StreamCatBinding) currentBinding).swipeRefreshLayout.setRefreshing(false);
            }
            StreamCatViewModel viewModel = (StreamCatViewModel) fragment.viewModelLazy.getValue();
            String categoryType = fragment.categoryType;
            // The context is cast to Hilt's FragmentContextWrapper, so any other context class
            // throws ClassCastException here.
            viewModel.loadCategories((ViewComponentManager.FragmentContextWrapper) context, categoryType);
        }
    }

    /**
     * Ignores type. It recomputes target's vsync period and offset from the display and writes
     * both back through LibraryMembers.set.
     */
    public final void c(Display display) {
        // vsyncDurationNs (k) and vsyncOffsetNs (l) are private; they are set on this view and written back.
        final class VideoFrameReleaseHelperView {
            long k;
            long l;
        }
        VideoFrameReleaseHelperView helper = new VideoFrameReleaseHelperView();
        if (display != null) {
            // The period is one second divided by the refresh rate. At 60 Hz, 1e9/60 truncates to
            // 16,666,666 ns.
            helper.k = (long) (1.0E9d / display.getRefreshRate());
            // The offset is 80% of the period, multiplied before dividing to keep integer
            // precision: 16,666,666 * 80 / 100 = 13,333,332 ns.
            helper.l = helper.k * 80L / 100L;
        } else {
            com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Both periods become unset.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }
        LibraryMembers.set(this.target, "vsyncDurationNs", helper.k);
        LibraryMembers.set(this.target, "vsyncOffsetNs", helper.l);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Ignores type; target must be a BackUpActivity. Any result other than RESULT_OK, such as
        // a cancelled picker, changes nothing.
        BackUpActivity backUpActivity = (BackUpActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        int ignored = BackUpActivity.STATE_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backUpActivity, "this$0");
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            String path = "";
            // filePath is cleared on every successful pick. fileUri is taken from the returned
            // intent and becomes null when no intent came back.
            backUpActivity.filePath = "";
            Intent intent = result.getData();
            backUpActivity.fileUri = intent != null ? intent.getData() : null;
            BackupBinding binding = backUpActivity.getBinding();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String dataPath = data.getPath();
                    if (dataPath != null) {
                        path = dataPath;
                    }
                }
            }
            // The label falls back to an empty string when the intent, its URI or the URI's path
            // is missing, so it is always overwritten.
            binding.filePathText.setText(path);
            // Called after fileUri and the label are set, so it sees the new selection.
            backUpActivity.onFileUriSelected();
        }
    }

    @Override
    public final void releaseOutputBuffer(com.google.android.exoplayer2.decoder.DecoderOutputBuffer buffer) {
        switch (this.type) {
            // Type 8 hands the buffer to the OpusDecoder's j(); every other type treats target as
            // ExoplayerCuesDecoder.
            case 8:
                // The buffer is passed back by name to the target decoder's releaseOutputBuffer
                // through LibraryMembers.call.
                LibraryMembers.call((SimpleDecoder) this.target, "releaseOutputBuffer", (SimpleDecoderOutputBuffer) buffer);
                return;
            default: {
                com.google.android.exoplayer2.text.ExoplayerCuesDecoder decoder = (com.google.android.exoplayer2.text.ExoplayerCuesDecoder) this.target;
                com.google.android.exoplayer2.text.SubtitleOutputBuffer outputBuffer = (com.google.android.exoplayer2.text.SubtitleOutputBuffer) buffer;
                // Clearing resets the buffer before it is queued on the decoder's
                // availableOutputBuffers for reuse.
                outputBuffer.clear();
                ((java.util.Deque) LibraryMembers.get(decoder, "availableOutputBuffers")).add(outputBuffer);
                return;
            }
        }
    }

    @Override
    public final void head(Node node, int depth) {
        // Ignores type. Only Element nodes reach the Consumer in target; text, comment and other
        // nodes are skipped.
        if (node instanceof Element) ((Consumer) this.target).accept(node);
    }

    @Override
    public final void tail(Node node, int depth) {
        // Uses the interface's default tail, so leaving a node has no effect.
        NodeVisitor.super.tail(node, depth);
    }

    // Builds a CctTransportBackend.HttpResponse, whose class and constructor are package-private.
    private static Object httpResponse(int code, URL redirectUrl, long nextRequestMillis) throws ReflectiveOperationException {
        // The constructor is looked up on every call, and setAccessible is needed because it is
        // not public. A missing class or constructor throws ReflectiveOperationException, which
        // apply() rethrows.
        java.lang.reflect.Constructor<?> constructor = Class.forName("com.google.android.datatransport.cct.CctTransportBackend$HttpResponse")
                .getDeclaredConstructor(int.class, URL.class, long.class);
        constructor.setAccessible(true);
        return constructor.newInstance(code, redirectUrl, nextRequestMillis);
    }

    // Builds a SQLiteEventStore.Metadata (key, value), whose class and constructor are private.
    private static Object metadata(String key, String value) throws ReflectiveOperationException {
        // Same reflective pattern as httpResponse(); apply()'s default branch calls it once per
        // cursor row.
        java.lang.reflect.Constructor<?> constructor = Class.forName("com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$Metadata")
                .getDeclaredConstructor(String.class, String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(key, value);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original Throwable be thrown unchanged. The declared return value is never produced; it
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
