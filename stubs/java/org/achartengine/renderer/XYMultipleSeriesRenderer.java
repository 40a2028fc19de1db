package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine, not served here): one series
 * renderer per series of the dataset, in the same order.
 */
public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> mRenderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }
}
