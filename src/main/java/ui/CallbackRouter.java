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

import app.binding.BackupBinding;
import bindings.StreamCatBinding;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer;
import com.google.android.exoplayer2.ext.opus.OpusDecoder;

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
        h6.s_2.a_2, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner,
        com.google.android.exoplayer2.source.rtsp.b_2.a_2, w8.l_2.b_2.a_2, m0.d, NodeVisitor {
    /**
     * Every method shares this switch value: a() knows 5 and 6, apply() knows 2 and 3, e() knows
     * 8, and any other value takes each method's default branch. So target must have the type that
     * branch casts to.
     */
    public final int type;
    public final Object target;

    public CallbackRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 5: {
                com.google.android.exoplayer2.trackselection.TrackSelectionParameters payload = (com.google.android.exoplayer2.trackselection.TrackSelectionParameters) this.target;
                com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) obj;
                int ignored = l6.g0_2.l0;
                listener.onTrackSelectionParametersChanged(payload);
                return;
            }
            case 6: {
                l6.g0_2.b_2 inner = (l6.g0_2.b_2) this.target;
                ((com.google.android.exoplayer2.Player.Listener) obj).onMediaMetadataChanged(inner.this$0.getMediaMetadata());
                return;
            }
            default:
                ((com.google.android.exoplayer2.Player.Listener) obj).onCues((com.google.android.exoplayer2.text.CueGroup) this.target);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.type) {
                case 2: {
                    y5.b_2 backend = (y5.b_2) this.target;
                    y5.b_2.a_2 request = (y5.b_2.a_2) obj;
                    com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 s; only the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. 301, 302 and 307 are handed back with their
                    // Location so the caller decides whether to resend.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"));
                    // The body below is always gzipped, so this header must stay in step with the
                    // GZIPOutputStream.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            // Both streams are closed before the response code is read. Closing
                            // the gzip stream writes its trailer, and the server needs the
                            // complete body before it answers.
                            OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                ab.d dataEncoder = backend.a_5;
                                com.google.android.datatransport.cct.internal.BatchedLogRequest requestBody = request.b;
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                                com.google.firebase.encoders.json.JsonDataEncoderBuilder encoderConfig = dataEncoder.a;
                                ab.f_2 jsonEncoder = new ab.f_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                                jsonEncoder.e(requestBody);
                                jsonEncoder.g();
                                jsonEncoder.b.flush();
                            } catch (Throwable t) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable suppressed) {
                                    t.addSuppressed(suppressed);
                                }
                                throw t;
                            }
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
                        com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend",
                                "Couldn't open connection, returning with 500", e);
                        return new y5.b_2.b_3(500, null, 0L);
                    } catch (com.google.firebase.encoders.EncodingException | IOException e) {
                        com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend",
                                "Couldn't encode request, returning with 400", e);
                        return new y5.b_2.b_3(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusLine = "Status Code: " + responseCode;
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", statusLine);
                    String contentTypeLine = "Content-Type: " + httpURLConnection.getHeaderField("Content-Type");
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", contentTypeLine);
                    String contentEncodingLine = "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding");
                    com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", contentEncodingLine);
                    // Only these three codes carry a URL; a 303 or 308 falls through to the plain
                    // non-200 result with no URL.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new y5.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    if (responseCode != 200) {
                        return new y5.b_2.b_3(responseCode, null, 0L);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    y5.b_2.b_3 response;
                    try {
                        // The body is unzipped only when the server labels it gzip, even though
                        // every request asks for gzip.
                        InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            response = new y5.b_2.b_3(responseCode, null, com.google.android.datatransport.cct.internal.LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).getNextRequestWaitMillis());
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
                    com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) this.target;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    com.google.android.datatransport.Encoding ignored = com.google.android.datatransport.Encoding.of("proto");
                    // Clears every dropped-event row, then writes store.b.a() into
                    // last_metrics_upload_ms. The value is joined into the SQL text rather than
                    // bound.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.getTime()).execute();
                    return null;
                }
                default: {
                    // Groups cursor rows by the long in column 0. Each key gets its own set,
                    // created the first time the key appears, and columns 1 and 2 form the entry
                    // added to it.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    com.google.android.datatransport.Encoding ignored = com.google.android.datatransport.Encoding.of("proto");
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(j));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(j), set);
                        }
                        set.add(new h6.s_2.b_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions from the network and database code leave apply() as the same
            // exception object, unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onRefresh() {
        StreamCatFragment fragment = (StreamCatFragment) this.target;
        int ignored = StreamCatFragment.STATE_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A fragment with no context ignores the pull-to-refresh entirely, without even stopping
        // the indicator.
        Context context = fragment.getContext();
        if (context != null) {
            androidx.viewbinding.ViewBinding binding = fragment.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            // Stops the refresh indicator only when the layout's flag is set, then reloads
            // categories in either case.
            if (((StreamCatBinding) binding).swipeRefreshLayout.isRefreshing()) {
                androidx.viewbinding.ViewBinding currentBinding = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
                ((StreamCatBinding) currentBinding).swipeRefreshLayout.setRefreshing(false);
            }
            StreamCatViewModel viewModel = (StreamCatViewModel) fragment.viewModelLazy.getValue();
            String categoryType = fragment.categoryType;
            // The context must be the Hilt fragment wrapper; any other Context fails this cast.
            viewModel.loadCategories((ViewComponentManager.FragmentContextWrapper) context, categoryType);
        }
    }

    public final void c(Display display) {
        com.google.android.exoplayer2.video.VideoFrameReleaseHelper helper = (com.google.android.exoplayer2.video.VideoFrameReleaseHelper) this.target;
        if (display != null) {
            // Frame period in nanoseconds, and 80 % of it. At 60 Hz, 1e9 / 60 truncates to
            // 16666666 and l becomes 13333332.
            helper.k = (long) (1.0E9d / display.getRefreshRate());
            helper.l = helper.k * 80L / 100L;
        } else {
            com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Both periods become unset.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        BackUpActivity backUpActivity = (BackUpActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        int ignored = BackUpActivity.STATE_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backUpActivity, "this$0");
        // -1 is Activity.RESULT_OK. A cancelled picker leaves the previous selection and text
        // untouched.
        if (result.getResultCode() == -1) {
            String path = "";
            // selectedPath is cleared on every successful pick, and selectedUri is null when the
            // result has no intent.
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
            // Shows an empty string when the intent, its data or the data's path is null.
            binding.filePathText.setText(path);
            // Runs last so it sees the new selectedUri and path text.
            backUpActivity.onFileUriSelected();
        }
    }

    @Override
    public final void releaseOutputBuffer(com.google.android.exoplayer2.decoder.DecoderOutputBuffer buffer) {
        switch (this.type) {
            // Type 8 hands the buffer to the OpusDecoder's j(); every other type treats target as
            // ExoplayerCuesDecoder.
            case 8:
                ((OpusDecoder) this.target).j((SimpleDecoderOutputBuffer) buffer);
                return;
            default: {
                com.google.android.exoplayer2.text.ExoplayerCuesDecoder decoder = (com.google.android.exoplayer2.text.ExoplayerCuesDecoder) this.target;
                com.google.android.exoplayer2.text.SubtitleOutputBuffer outputBuffer = (com.google.android.exoplayer2.text.SubtitleOutputBuffer) buffer;
                outputBuffer.clear();
                decoder.b.add(outputBuffer);
                return;
            }
        }
    }

    @Override
    public final void head(Node node, int depth) {
        // Passes the node and depth to Element.h with target as the Consumer; any other target
        // type fails the cast.
        Element.h((Consumer) this.target, node, depth);
    }

    @Override
    public final void tail(Node node, int depth) {
        NodeVisitor.super.tail(node, depth);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
