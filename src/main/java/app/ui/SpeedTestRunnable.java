/*
 * A Runnable with three behaviours selected by kind, storing its inputs in untyped fields whose
 * meaning changes per branch. Kind 0 animates the speedometer needle between the activity's start
 * and end degrees and shows the upload rate. Kind 1 shows the download rate rounded to two
 * decimals. Any other kind registers a playback callback on a Cast session's remote client and
 * loads media with autoplay from the start. The two speed-test branches update views, so they must
 * run on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.binding.SpeedTestBinding;
import app.speedtest.DownloadTest;
import app.speedtest.UploadTest;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class SpeedTestRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object second;
    public final Object payload;
    /**
     * Typed constructor for the download branch: kind is fixed at 1, the format goes into second
     * and the test into payload.
     */
    public SpeedTestRunnable(SpeedTestActivity activity, DownloadTest downloadTest, DecimalFormat dec) {
        this.kind=1;
        second=dec;
        payload = downloadTest;
        this.activity = activity;
    }

    /**
     * For kind 0 the arguments are activity, DecimalFormat, UploadTest; for kinds other than 0 and
     * 1 they are MediaInfo, CastSession, Context.
     */
    public SpeedTestRunnable(Object activity, Object second, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.second = second;
        this.payload = payload;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) activity;
                DecimalFormat uploadFormat = (DecimalFormat) second;
                UploadTest uploadTest = (UploadTest) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadFormat, "$dec");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadTest, "$uploadTest");
                // Pivot type 1 with 0.5f is relative to the view itself, so the needle turns about
                // its own centre from startDegree to endDegree.
                RotateAnimation rotateAnimation = new RotateAnimation(speedTestActivity.startDegree, speedTestActivity.endDegree, 1, 0.5f, 1, 0.5f);
                // The new animation is stored on the activity, replacing the previous one; its 100
                // ms linear timing keeps each needle step short.
                speedTestActivity.rotateAnimation = rotateAnimation;
                rotateAnimation.setInterpolator(new LinearInterpolator());
                Animation animation = speedTestActivity.rotateAnimation;
                if (animation != null) {
                    animation.setDuration(100);
                }
                SpeedTestBinding binding = speedTestActivity.getBinding();
                RotateAnimation animation2 = speedTestActivity.rotateAnimation;
                binding.needle.startAnimation(animation2);
                // Only DecimalFormat's own rounding applies here, so with "#.##" an upload rate of
                // 3.456 shows as "3.46 Mbps".
                String uploadRate = uploadFormat.format(uploadTest.getRate()) + " Mbps";
                speedTestActivity.getBinding().uploadText.setText(uploadRate);
                return;
            case 1:
                DecimalFormat downloadFormat = (DecimalFormat) second;
                DownloadTest downloadTest = (DownloadTest) payload;
                SpeedTestActivity testActivity = (SpeedTestActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadFormat, "$dec");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadTest, "$downloadTest");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(testActivity, "this$0");
                StringBuilder textBuilder = new StringBuilder();
                // BigDecimal(double) throws for NaN or infinity; that case shows the formatted
                // 0.0, which is "0 Mbps" with "#.##".
                double rate = downloadTest.rate;
                double rounded = 0.0d;
                BigDecimal decimal;
                try {
                    decimal = new BigDecimal(rate);
                } catch (Exception ex) {
                    String fallback = textBuilder.append(downloadFormat.format(rounded)).append(" Mbps").toString();
                    testActivity.getBinding().downloadText.setText(fallback);
                    return;
                }
                // Rounding HALF_UP before formatting makes 7.125 show as 7.13, where
                // DecimalFormat's default HALF_EVEN would give 7.12.
                rounded = decimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                String downloadRate = textBuilder.append(downloadFormat.format(rounded)).append(" Mbps").toString();
                testActivity.getBinding().downloadText.setText(downloadRate);
                return;
            default:
                MediaInfo mediaInfo = (MediaInfo) activity;
                CastSession session = (CastSession) second;
                Context context = (Context) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaInfo, "$mediaInfo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "$it");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                RemoteMediaClient client = session.getRemoteMediaClient();
                // A null remote client skips both the callback registration and the load, so
                // nothing is cast.
                if (client != null) {
                    client.registerCallback(new cast.PlaybackCallback(context, client));
                }
                MediaLoadRequestData.Builder requestBuilder = new MediaLoadRequestData.Builder();
                requestBuilder.setMediaInfo(mediaInfo);
                // Autoplay with a start time of 0 begins playback at once from the beginning.
                requestBuilder.setAutoplay(Boolean.TRUE);
                requestBuilder.setCurrentTime(0L);
                MediaLoadRequestData data = requestBuilder.build();
                if (client != null) {
                    client.load(data);
                }
                return;
        }
    }
}
