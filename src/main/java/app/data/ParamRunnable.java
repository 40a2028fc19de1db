package app.data;

import android.content.Context;

import app.binding.SpeedTestBinding;

import cast.PlaybackCallback;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import fragments.LiveCategoryFragment;

import http.HttpCall;
import http.HttpResult;
import http.ResponseHandler;
import http.ResponseTask;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import ld.k_2;

import app.data.n_2;

import player.PlayerEngine;

import query.QueryCommand;

import source.MediaSourceEvents;

import speedtest.PingTest;

import system.SystemHelper;

/**
 * Runs the action picked by opcode with up to three arguments. Each case casts first, second and
 * third to its own types, and a mismatch throws ClassCastException.
 */
public final class ParamRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The opcode comes last here, unlike in ActionRunnable, where it comes first.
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
                DataStore dataStore = (DataStore) this.first;
                QueryCommand benditQuery = (QueryCommand) this.second;
                n_2 queryObserver = (n_2) this.third;
                k_2.f(dataStore, "this$0");
                k_2.f(benditQuery, "$query");
                k_2.f(queryObserver, "$queryInterceptorProgram");
                benditQuery.getText();
                throw null;

            case 1:
                NumberFormat decimalFormat = (DecimalFormat) this.first;
                PingTest pingTest = (PingTest) this.second;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.third;
                int requestCode = SpeedTestActivity.REQUEST_CODE;
                k_2.f(decimalFormat, "$dec");
                k_2.f(pingTest, "$pingTest");
                k_2.f(speedTestActivity, "this$0");
                ((SpeedTestBinding) speedTestActivity.getBinding()).pingText.setText(decimalFormat.format(pingTest.latency) + " ms");
                return;

            case 2:
                RemoteMediaClient remoteMediaClient = (RemoteMediaClient) this.first;
                MediaInfo mediaInfo = (MediaInfo) this.second;
                Context context = (Context) this.third;
                k_2.f(mediaInfo, "$mediaInfo");
                k_2.f(context, "$context");
                // The playback callback is attached only when a client exists. The media info and
                // context are passed to k_2.f either way.
                if (remoteMediaClient != null) {
                    remoteMediaClient.s(new PlaybackCallback(context, remoteMediaClient));
                }
                // Build the load request for the media and send it to the client
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.a = mediaInfo;
                builder.c = Boolean.TRUE;
                builder.d = 0L;
                MediaLoadRequestData loadRequestData = builder.a();
                // The request is built even without a client, but it is sent only when one exists.
                if (remoteMediaClient != null) {
                    remoteMediaClient.p(loadRequestData);
                }
                return;

            case 3:
                PlayerEngine playerEngine = (PlayerEngine) this.first;
                LiveCategoryFragment.Builder itemsBuilder = (LiveCategoryFragment.Builder) this.second;
                MediaSourceEvents.Key key = (MediaSourceEvents.Key) this.third;
                // The item list is built at run time, not when the runnable was created.
                playerEngine.tracker.update(itemsBuilder.build(), key);
                return;

            case 4:
                ((SystemHelper.Task) this.first).getClass();
                int state = SystemHelper.STATE;
                throw null;

            // Opcode 5 and any value not listed land here.
            default:
                ResponseTask responseTask = (ResponseTask) this.first;
                ResponseHandler handler = (ResponseHandler) this.second;
                HttpResult result = (HttpResult) this.third;
                HttpCall.Job job = responseTask.owner;
                // Cancellation is checked at delivery time. A job cancelled after its result
                // arrived gets an IOException instead, and exactly one of the two handler methods
                // is called.
                if (job.state.isCanceled()) {
                    handler.onError(job, new IOException("Canceled"));
                } else {
                    handler.onResult(job, result);
                }
                return;
        }
    }
}
