// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  BarLineChartBase, the axes and viewport flags of bar and line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Maps data to pixels linearly and draws no axes, grid, labels or legend. The drag, pinch-zoom and
 * grid-background flags are only stored, unlike in MPAndroidChart, where they drive gestures and
 * drawing.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mDrawGridBackground = false;
    protected boolean mDragEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public float getVisibleXRangeMaximum() {
        return mVisibleXRangeMaximum;
    }

    /** Lowest x shown: the x axis minimum when set, else the data's. */
    protected float xMin() {
        return mXAxis.isAxisMinCustom() ? mXAxis.mAxisMinimum : mData.getXMin();
    }

    /** Highest x shown, at most the visible range past the lowest. */
    protected float xMax() {
        return Math.min(mData.getXMax() + 1f, xMin() + Math.max(mVisibleXRangeMaximum, 1f));
    }

    protected float yMin() {
        float min = Math.min(0f, mData.getYMin());
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            min = Math.min(min, l.getLimit());
        }
        return min;
    }

    protected float yMax() {
        float max = mData.getYMax();
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            max = Math.max(max, l.getLimit());
        }
        return max <= yMin() ? yMin() + 1f : max;
    }

    protected float toPixelX(float x) {
        return getPaddingLeft() + (x - xMin()) / (xMax() - xMin()) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    protected float toPixelY(float y) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + h - (y - yMin()) / (yMax() - yMin()) * h;
    }

    /** Draws the left axis' limit lines across the chart. */
    protected void drawLimitLines(Canvas canvas) {
        // Only the left axis' limit lines are drawn, without labels and before the data, so bars
        // cover them. MPAndroidChart draws limit lines of every axis, with their labels, above the
        // data by default.
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            mRenderPaint.setColor(l.getLineColor());
            mRenderPaint.setStrokeWidth(l.getLineWidth());
            mRenderPaint.setPathEffect(l.getDashPathEffect());
            float y = toPixelY(l.getLimit());
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
    }
}
