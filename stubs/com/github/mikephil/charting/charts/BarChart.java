// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  BarChart, draws each bar data set as bars from zero.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws plain filled bars and optional shadows but no value texts, so the value-above-bar flag has
 * no effect here, while MPAndroidChart draws each bar's value by default.
 */
public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mHighlightFullBarEnabled = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float xMin() {
        float min = super.xMin();
        // Fit bars widens only the left edge here, whereas MPAndroidChart pads both ends by half a
        // bar width.
        return mFitBars ? Math.min(min, mData.getXMin() - mData.getBarWidth() / 2f) : min;
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawLimitLines(canvas);
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (mDrawBarShadow) {
                    mRenderPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(toPixelX(e.getX() - half), getPaddingTop(), toPixelX(e.getX() + half), toPixelY(0f), mRenderPaint);
                }
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(toPixelX(e.getX() - half), toPixelY(Math.max(e.getY(), 0f)),
                        toPixelX(e.getX() + half), toPixelY(Math.min(e.getY(), 0f)), mRenderPaint);
            }
        }
    }
}
