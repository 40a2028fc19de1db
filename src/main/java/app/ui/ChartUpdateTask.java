/*
 * A Runnable whose behaviour is chosen by kind, with four Object fields whose meaning changes per
 * branch. Kind 0 plots a list of upload rates as a line chart and inserts it at the top of a
 * layout. Kind 1 resets the ping, download and upload texts to zero and empties the three chart
 * layouts. Any other kind forwards a load-completed event to an ExoPlayer
 * MediaSourceEventListener. The constructor arguments must match the branch's casts, otherwise run
 * throws ClassCastException.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.binding.SpeedTestBinding;
import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartUpdateTask implements Runnable {
    /**
     * Branch selector for run; the typed constructor always sets 1, and the generic one takes it
     * from the caller.
     */
    public final int kind;
    public final Object downloadContainer;
    public final Object activity;
    public final Object pingContainer;
    public final Object uploadContainer;

    public ChartUpdateTask(SpeedTestActivity activity, LinearLayout uploadChart, LinearLayout downloadChart, LinearLayout pingChart) {
        kind=1;
        this.activity = activity;
        this.uploadContainer = uploadChart;
        this.downloadContainer = downloadChart;
        this.pingContainer = pingChart;
    }

    /**
     * Argument order is download, activity, ping, upload; for kind 0 that slot order carries the
     * rate list, activity, renderer and target layout.
     */
    public ChartUpdateTask(Object downloadContainer, Object activity, Object pingContainer, Object uploadContainer, int i) {
        kind=i;
        this.downloadContainer = downloadContainer;
        this.activity = activity;
        this.pingContainer = pingContainer;
        this.uploadContainer = uploadContainer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // In this branch downloadContainer holds the upload rates, pingContainer the
                // renderer and uploadContainer the layout that receives the chart.
                List uploadRateList = (List) downloadContainer;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) activity;
                XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) pingContainer;
                LinearLayout linearLayout = (LinearLayout) uploadContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadRateList, "$uploadRateList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renderer, "$multiUploadRenderer");
                XYSeries xySeries = new XYSeries("");
                xySeries.setTitle("");
                int index = 0;
                // Iterating a copy keeps this pass independent of changes made to the original
                // list during the loop; each element must be a Number.
                for (Number number : new ArrayList<Number>(uploadRateList)) {
                    double rate = number.doubleValue();
                    // x is the sample's position, so rates [1.5, 2.0] become points (0, 1.5) and
                    // (1, 2.0).
                    Integer position = index;
                    index++;
                    double x;
                    if (position != null) {
                        try {
                            x = position.intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            x = 0.0d;
                        }
                    } else {
                        x = 0.0d;
                    }
                    xySeries.add(x, rate);
                }
                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(xySeries);
                GraphicalView lineChartView = ChartFactory.getLineChartView(speedTestActivity.getBaseContext(), dataset, renderer);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lineChartView, "getLineChartView(baseCon…set, multiUploadRenderer)");
                // Index 0 places the new chart before any views already in the layout; older
                // charts are not removed here.
                linearLayout.addView(lineChartView, 0);
                return;

            case 1:
                // Kind 1 uses the fields by their names: upload, download and ping layouts.
                BaseBindingActivity2 bindingActivity = (SpeedTestActivity) activity;
                ViewGroup linearLayout2 = (LinearLayout) uploadContainer;
                ViewGroup linearLayout3 = (LinearLayout) downloadContainer;
                ViewGroup linearLayout4 = (LinearLayout) pingContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingActivity, "this$0");
                ((SpeedTestBinding) bindingActivity.getBinding()).pingText.setText("0 ms");
                // Each layout is null-checked, so a missing chart container still lets the texts
                // reset.
                if (linearLayout2 != null) {
                    linearLayout2.removeAllViews();
                }
                ((SpeedTestBinding) bindingActivity.getBinding()).downloadText.setText("0 Mbps");
                if (linearLayout3 != null) {
                    linearLayout3.removeAllViews();
                }
                ((SpeedTestBinding) bindingActivity.getBinding()).uploadText.setText("0 Mbps");
                if (linearLayout4 != null) {
                    linearLayout4.removeAllViews();
                }
                return;

            default:
                // For other kinds the fields hold the dispatcher, listener, load info and media
                // load data, and the listener gets the dispatcher's window index and media period
                // id.
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher) downloadContainer;
                com.google.android.exoplayer2.source.MediaSourceEventListener target = (com.google.android.exoplayer2.source.MediaSourceEventListener) activity;
                com.google.android.exoplayer2.source.LoadEventInfo loadInfo = (com.google.android.exoplayer2.source.LoadEventInfo) pingContainer;
                com.google.android.exoplayer2.source.MediaLoadData mediaData = (com.google.android.exoplayer2.source.MediaLoadData) uploadContainer;
                target.onLoadCompleted(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadInfo, mediaData);
                return;
        }
    }
}
