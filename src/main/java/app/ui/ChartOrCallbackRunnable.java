/*
 * Runs one of two deferred tasks, picked by kind, from four untyped slots whose meaning depends on
 * that kind. Kind 0 plots a list of numbers as a line chart for the SpeedTestActivity and puts it
 * in a layout. Any other kind forwards an ExoPlayer load-started event to an AnalyticsCollector.
 * That collector is reached through two LibraryMembers.get lookups.
 */
package app.ui;

import android.util.Pair;
import android.widget.LinearLayout;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartOrCallbackRunnable implements Runnable {

    /**
     * 0 selects the chart branch, and any other value selects the load-event branch; each branch
     * casts first to fourth to its own types.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public ChartOrCallbackRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                List list = (List) this.first;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.second;
                XYMultipleSeriesRenderer xYMultipleSeriesRenderer = (XYMultipleSeriesRenderer) this.third;
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                // One point per ping value, x is the running index
                XYSeries xYSeries = new XYSeries("");
                xYSeries.setTitle("");
                // The values are iterated from a new ArrayList built from the list, so x runs 0,
                // 1, 2 and so on: for [20, 35, 18] the points are (0,20), (1,35), (2,18).
                Iterator it = new ArrayList((Collection) list).iterator();
                double d10 = 0.0d;
                while (it.hasNext()) {
                    Number number = (Number) it.next();
                    xYSeries.add(d10, number.doubleValue());
                    d10 += 1.0d;
                }
                XYMultipleSeriesDataset xYMultipleSeriesDataset = new XYMultipleSeriesDataset();
                xYMultipleSeriesDataset.addSeries(xYSeries);
                GraphicalView lineChartView = ChartFactory.getLineChartView(speedTestActivity.getBaseContext(), xYMultipleSeriesDataset, xYMultipleSeriesRenderer);
                // Inserting at index 0 places the chart before the layout's existing children, and
                // earlier charts are not removed, so each run adds another view.
                linearLayout.addView(lineChartView, 0);
                return;
            default:
                Object eventListener = this.first;
                Pair pair = (Pair) this.second;
                com.google.android.exoplayer2.source.LoadEventInfo loadInfo = (com.google.android.exoplayer2.source.LoadEventInfo) this.third;
                com.google.android.exoplayer2.source.MediaLoadData mediaData = (com.google.android.exoplayer2.source.MediaLoadData) this.fourth;
                ((com.google.android.exoplayer2.analytics.AnalyticsCollector) app.data.LibraryMembers.get(app.data.LibraryMembers.get(eventListener, "this$0"), "eventListener")).onLoadStarted((Integer) pair.first, (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) pair.second, loadInfo, mediaData);
                return;
        }
    }
}
