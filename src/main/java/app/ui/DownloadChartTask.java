/*
 * Builds a line chart from a list of download rates and inserts it as the first child of a layout,
 * using the activity's base context and a renderer supplied by the caller. It mirrors kind 0 of
 * ChartUpdateTask but is typed for the download chart. Because it adds views, it must run on the
 * UI thread.
 */
package app.ui;

import android.widget.LinearLayout;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class DownloadChartTask implements Runnable {
    public final SpeedTestActivity activity;
    public final List downloadRateList;
    public final XYMultipleSeriesRenderer renderer;
    public final LinearLayout container;

    /**
     * The list is kept by reference, so rates the caller adds later appear in the chart the next
     * time run executes.
     */
    public DownloadChartTask(ArrayList arrayList, SpeedTestActivity activity, XYMultipleSeriesRenderer renderer, LinearLayout linearLayout) {
        this.downloadRateList = arrayList;
        this.activity = activity;
        this.renderer = renderer;
        this.container = linearLayout;
    }

    @Override
    public final void run() {
        List list = downloadRateList;
        SpeedTestActivity speedTestActivity = activity;
        XYMultipleSeriesRenderer renderer = this.renderer;
        LinearLayout linearLayout = container;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$downloadRateList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renderer, "$multiDownloadRenderer");
        XYSeries xySeries = new XYSeries("");
        xySeries.setTitle("");
        int index = 0;
        // Looping over a copy shields this pass from changes to the shared list; an element that
        // is not a Number throws ClassCastException.
        for (Number number : new ArrayList<Number>(list)) {
            double rate = number.doubleValue();
            // Position becomes x: [4.0, 6.5, 5.1] plots (0, 4.0), (1, 6.5), (2, 5.1).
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
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lineChartView, "getLineChartView(baseCon…t, multiDownloadRenderer)");
        // Index 0 puts the newest chart before older views; nothing here removes previous charts,
        // so repeated runs stack them.
        linearLayout.addView(lineChartView, 0);
    }
}
