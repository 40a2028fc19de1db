/*
 * Checks only the series counts; a null dataset or renderer throws NullPointerException, where
 * AChartEngine throws IllegalArgumentException.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for AChartEngine's ChartFactory (org.achartengine, not served here): makes the view of a line
 * chart. The dataset and the renderer must have one entry per series.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        if (dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
        return new GraphicalView(context, dataset, renderer);
    }
}
