/*
 * Draws bare lines only, with no axes, labels, legend or grid, and ignores the renderer's axis
 * ranges, unlike AChartEngine's chart view.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for AChartEngine's GraphicalView (org.achartengine, not served here): a view that draws each
 * series of the dataset as a line, scaled so that all points fill the view (y from 0 up), with the colour
 * and width of the series' renderer.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = 0;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            return;
        }
        double spanX = maxX > minX ? maxX - minX : 1;
        double spanY = maxY > 0 ? maxY : 1;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            if (s < mRenderer.getSeriesRendererCount()) {
                XYSeriesRenderer renderer = mRenderer.getSeriesRendererAt(s);
                mPaint.setColor(renderer.getColor());
                mPaint.setStrokeWidth(renderer.getLineWidth());
            }
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = getPaddingLeft() + (float) ((series.getX(i) - minX) / spanX) * width;
                float y = getPaddingTop() + height - (float) (series.getY(i) / spanY) * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, mPaint);
        }
    }
}
