package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine, not served here): the colour and line
 * width of one series.
 */
public class XYSeriesRenderer {

    private int mColor = Color.BLUE;
    private float mLineWidth = 1;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
