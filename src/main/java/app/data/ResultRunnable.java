/*
 * Runs one of several deferred actions that carry three captured objects, chosen by the opcode
 * passed last to the constructor. Apart from the speed test upload display, the branches forward
 * ExoPlayer events: a downstream format change to the analytics collector, and input format
 * changes to an audio or video renderer listener fetched by name from its event dispatcher. Each
 * branch casts first, second and third to the types it needs, so callers must pair them with the
 * matching opcode.
 */
package app.data;

import android.util.Pair;

import app.binding.SpeedTestBinding;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;


import androidx.room.QueryInterceptorProgram;
import androidx.room.QueryInterceptorDatabase;

import com.google.android.exoplayer2.Format;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import app.speedtest.UploadTest;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class ResultRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * As in ParamRunnable, opcode is the last constructor argument; first, second and third must
     * match the types the chosen branch casts them to.
     */
    public ResultRunnable(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                QueryInterceptorDatabase database = (QueryInterceptorDatabase) this.first;
                SupportSQLiteQuery query = (SupportSQLiteQuery) this.second;
                QueryInterceptorProgram queryInterceptorProgram = (QueryInterceptorProgram) this.third;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNullParameter(queryInterceptorProgram, "$queryInterceptorProgram");
                query.getSql();
                throw null;

            case 1:
                NumberFormat decimalFormat = (DecimalFormat) this.first;
                UploadTest uploadTest = (UploadTest) this.second;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.third;
                int requestCode = SpeedTestActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(decimalFormat, "$dec");
                Intrinsics.checkNotNullParameter(uploadTest, "$uploadTest");
                Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                StringBuilder builder = new StringBuilder();
                double speed = uploadTest.speed;
                double rounded = 0.0;
                try {
                    // Rounds to two decimals half-up, e.g. 3.14159 becomes 3.14; a NaN or infinite
                    // speed makes the BigDecimal constructor throw NumberFormatException, caught
                    // below.
                    rounded = new BigDecimal(speed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception unused) {
                    // Values that cannot be rounded are shown as 0
                }
                // The rounded value is formatted again with the captured DecimalFormat before Mbps
                // is appended, so the final digit count follows that format's pattern.
                builder.append(decimalFormat.format(rounded));
                builder.append(" Mbps");
                ((SpeedTestBinding) speedTestActivity.getBinding()).uploadText.setText(builder.toString());
                return;

            case 2:
                // MediaSourceList.ForwardingEventListener, package-private in ExoPlayer
                Object listener = this.first;
                Pair pair = (Pair) this.second;
                MediaLoadData mediaLoadData = (MediaLoadData) this.third;
                // The collector is two hops away by name: the listener's this$0 holds the
                // eventListener field.
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) LibraryMembers.get(LibraryMembers.get(listener, "this$0"), "eventListener");
                // pair.first must be an Integer and pair.second a MediaPeriodId; they become the
                // window index and period id of the downstream format event.
                int intValue = ((Integer) pair.first).intValue();
                analyticsCollector.onDownstreamFormatChanged(intValue, (MediaSource.MediaPeriodId) pair.second, mediaLoadData);
                return;

            case 3:
                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                Format trackFormat = (Format) this.second;
                DecoderReuseEvaluation decoderResult = (DecoderReuseEvaluation) this.third;
                // The dispatcher's listener is read by name; the two calls below go to it directly
                // on the thread running this.
                AudioRendererEventListener audioListener = (AudioRendererEventListener) LibraryMembers.get(audioDispatcher, "listener");
                // The listener hears the new format alone first, then with the decoder result.
                audioListener.onAudioInputFormatChanged(trackFormat);
                audioListener.onAudioInputFormatChanged(trackFormat, decoderResult);
                return;

            // Opcode 4 and any value not listed land here, which expects a video event dispatcher.
            default:
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) this.first;
                Format format = (Format) this.second;
                DecoderReuseEvaluation result = (DecoderReuseEvaluation) this.third;
                // Same pattern as the audio branch, with the dispatcher's listener read by name
                // before both calls.
                VideoRendererEventListener videoListener = (VideoRendererEventListener) LibraryMembers.get(videoDispatcher, "listener");
                // The listener hears the new format alone first, then with the decoder result.
                videoListener.onVideoInputFormatChanged(format);
                videoListener.onVideoInputFormatChanged(format, result);
                return;
        }
    }
}
