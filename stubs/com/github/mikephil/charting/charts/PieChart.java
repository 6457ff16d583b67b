// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  PieChart, draws the data set's entries as slices with their labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawHole = true;
    protected float mHoleRadiusPercent = 50f;
    private float mCenterTextSize = Utils.convertDpToPixel(12f);
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = Utils.convertDpToPixel(13f);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total == 0f) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mLabelPaint.setColor(mEntryLabelColor);
        mLabelPaint.setTextSize(mEntryLabelTextSize);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mRenderPaint.setStyle(Paint.Style.FILL);
        float angle = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mRenderPaint);
            if (e.getLabel() != null) {
                double mid = Math.toRadians(angle + sweep / 2f);
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * radius * 0.6f,
                        cy + (float) Math.sin(mid) * radius * 0.6f, mLabelPaint);
            }
            angle += sweep;
        }
        // Only a plain hole is painted over the slices here; the center text, whose size is stored
        // above, and the translucent ring around the hole are never drawn, unlike MPAndroidChart,
        // which draws both.
        if (mDrawHole) {
            mRenderPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mRenderPaint);
        }
    }
}
