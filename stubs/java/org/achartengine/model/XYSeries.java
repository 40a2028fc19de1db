package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's XYSeries (org.achartengine, not served here): one titled line of (x, y)
 * points, in the order they were added.
 */
public class XYSeries {

    private String mTitle;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public synchronized void add(double x, double y) {
        // Points keep the order they were added in, and a repeated x stays as a second point.
        // AChartEngine's series keeps its points ordered by x.
        points.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
