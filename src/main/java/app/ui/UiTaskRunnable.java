/*
 * Runs one of several UI or player tasks, picked by kind, from three untyped slots whose types
 * depend on that kind. Kind 0 animates the speed-test needle and shows the download rate. Kind 1
 * filters a stream list with the typed text. Kinds 2 to 4 pass ExoPlayer or DRM events on to
 * listeners. Any other kind calls a JavaScript function in a WebView.
 */
package app.ui;

import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;

import app.binding.SpeedTestBinding;
import app.speedtest.DownloadTest;
import app.streams.StreamCategoryFragment;
import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.text.DecimalFormat;
import java.util.List;

public final class UiTaskRunnable implements Runnable {

    /**
     * 0 needle and rate, 1 stream filter, 2 upstream-discarded event, 3 DRM error through
     * AnalyticsCollector, 4 DRM error through a dispatcher, anything else the WebView call.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public UiTaskRunnable(Object obj, Object obj2, Object obj3, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.first;
                DecimalFormat decimalFormat = (DecimalFormat) this.second;
                DownloadTest downloadTest = (DownloadTest) this.third;
                // Turn the needle from the previous to the current angle
                RotateAnimation rotateAnimation = new RotateAnimation(speedTestActivity.lastDegree, speedTestActivity.currentDegree, 1, 0.5f, 1, 0.5f);
                speedTestActivity.rotateAnimation = rotateAnimation;
                rotateAnimation.setInterpolator(new LinearInterpolator());
                Animation animation = speedTestActivity.rotateAnimation;
                if (animation != null) {
                    // 100 ms with a linear interpolator keeps each step short and even between
                    // successive speed updates.
                    animation.setDuration(100L);
                }
                ((SpeedTestBinding) speedTestActivity.getBinding()).needle.startAnimation(speedTestActivity.rotateAnimation);
                ((SpeedTestBinding) speedTestActivity.getBinding()).speedText.setText(decimalFormat.format(downloadTest.downloadRate) + " Mbps");
                return;
            case 1:
                StreamCategoryFragment streamCategoryFragment = (StreamCategoryFragment) this.first;
                String str = (String) this.second;
                CharSequence charSequence = (CharSequence) this.third;
                // Filters only while allStreams holds fewer than 5000 entries and StringsKt.isBlank(str) is
                // false. Otherwise the typed text is ignored and the list stays as it was.
                if (streamCategoryFragment.getAllStreams().size() < 5000 && !kotlin.text.StringsKt.isBlank(str)) {
                    streamCategoryFragment.filterStreams(charSequence.toString());
                    return;
                }
                return;
            case 2:
                Object eventListener = this.first;
                Pair pair = (Pair) this.second;
                com.google.android.exoplayer2.source.MediaLoadData mediaData = (com.google.android.exoplayer2.source.MediaLoadData) this.third;
                ((com.google.android.exoplayer2.analytics.AnalyticsCollector) app.data.LibraryMembers.get(app.data.LibraryMembers.get(eventListener, "this$0"), "eventListener")).onUpstreamDiscarded((Integer) pair.first, (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) pair.second, mediaData);
                return;
            case 3:
                Object eventListener2 = this.first;
                Pair pair2 = (Pair) this.second;
                Exception exc = (Exception) this.third;
                ((com.google.android.exoplayer2.analytics.AnalyticsCollector) app.data.LibraryMembers.get(app.data.LibraryMembers.get(eventListener2, "this$0"), "eventListener")).onDrmSessionManagerError((Integer) pair2.first, (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) pair2.second, exc);
                return;
            case 4:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                com.google.android.exoplayer2.drm.DrmSessionEventListener drmListener = (com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second;
                Exception exc2 = (Exception) this.third;
                // The dispatcher supplies the window index and media period id that go with the
                // error.
                drmListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exc2);
                return;
            default:
                WebView webView = (WebView) this.first;
                String str2 = (String) this.second;
                List list = (List) this.third;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("javascript:");
                sb2.append(str2);
                sb2.append("(");
                // With limit -1 every element is joined with commas and the "..." truncation never
                // applies; each element is written in its toString form without quoting, so "seek"
                // and [10, 20] give "javascript:seek(10,20)".
                sb2.append(kotlin.collections.CollectionsKt.joinToString((Iterable) list, ",", "", "", -1, "...", null));
                sb2.append(")");
                webView.loadUrl(sb2.toString());
                return;
        }
    }
}
