/*
 * Runs one of several deferred actions that need up to three captured objects, chosen by the
 * opcode passed last to the constructor. Each branch casts first, second and third to the types it
 * expects, and several check them with Intrinsics.checkNotNullParameter, which throws a
 * NullPointerException on null. The branches cover a ping result shown on the speed test screen,
 * loading media on a cast client, updating analytics with the media period queue, and handing a
 * Retrofit response or cancellation to its callback. Opcode values without their own case,
 * including any above 4, take the Retrofit branch.
 */
package app.data;

import android.content.Context;

import app.binding.SpeedTestBinding;

import cast.PlaybackCallback;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.common.collect.ImmutableList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.QueryInterceptorProgram;
import androidx.room.QueryInterceptorDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.android.exoplayer2.source.MediaSource;

import app.speedtest.PingTest;

import system.SystemHelper;

public final class ParamRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * opcode comes last here but is stored first; callers must pass the three objects in the order
     * the chosen branch reads them.
     */
    public ParamRunnable(Object first, Object second, Object third, int opcode) {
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
                PingTest pingTest = (PingTest) this.second;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.third;
                int requestCode = SpeedTestActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(decimalFormat, "$dec");
                Intrinsics.checkNotNullParameter(pingTest, "$pingTest");
                Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                ((SpeedTestBinding) speedTestActivity.getBinding()).pingText.setText(decimalFormat.format(pingTest.latency) + " ms");
                return;

            case 2:
                RemoteMediaClient remoteMediaClient = (RemoteMediaClient) this.first;
                MediaInfo mediaInfo = (MediaInfo) this.second;
                Context context = (Context) this.third;
                Intrinsics.checkNotNullParameter(mediaInfo, "$mediaInfo");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The playback callback is attached only when a client exists. The media info and
                // context are passed to Intrinsics.checkNotNullParameter either way.
                if (remoteMediaClient != null) {
                    remoteMediaClient.registerCallback(new PlaybackCallback(context, remoteMediaClient));
                }
                // Build the load request for the media and send it to the client
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.setMediaInfo(mediaInfo);
                // The request asks for autoplay starting at time 0.
                builder.setAutoplay(Boolean.TRUE);
                builder.setCurrentTime(0L);
                MediaLoadRequestData loadRequestData = builder.build();
                // With no client the request is built and dropped, so nothing is sent.
                if (remoteMediaClient != null) {
                    remoteMediaClient.load(loadRequestData);
                }
                return;

            case 3:
                // MediaPeriodQueue, package-private in ExoPlayer
                Object mediaPeriodQueue = this.first;
                ImmutableList.Builder itemsBuilder = (ImmutableList.Builder) this.second;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.third;
                ((AnalyticsCollector) LibraryMembers.get(mediaPeriodQueue, "analyticsCollector")).updateMediaPeriodQueueInfo(itemsBuilder.build(), mediaPeriodId);
                return;

            case 4:
                ((SystemHelper.Task) this.first).getClass();
                int state = SystemHelper.STATE;
                throw null;

            default:
                // The Callback that Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall.enqueue makes;
                // the call and its delegate are package-private in Retrofit
                Object enqueueCallback = this.first;
                Callback callback = (Callback) this.second;
                Response response = (Response) this.third;
                Call call = (Call) LibraryMembers.get(enqueueCallback, "this$0");
                // A cancelled delegate call turns the response into onFailure with an IOException
                // whose message is Canceled; otherwise the callback gets onResponse with the same
                // response. Either way the callback sees the outer call read by name from this$0,
                // not the delegate.
                if (((Call) LibraryMembers.get(call, "delegate")).isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
        }
    }
}
