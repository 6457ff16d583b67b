// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  Chart, the base view: data, no-data text, description and marker; draws a plain picture of the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws only the no-data text or the subclass's data. The description and marker are stored but
 * never drawn, and there is no touch handling or highlighting, unlike MPAndroidChart, which draws
 * the description label and shows the marker on a highlighted entry.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData = null;
    private String mNoDataText = "No chart data available.";
    protected String mDescription = "Description Label";
    protected IMarker mMarker;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setMarkerView(IMarker v) {
        setMarker(v);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        drawData(canvas);
    }

    /** Draws the data sets inside the view's bounds. */
    protected abstract void drawData(Canvas canvas);
}
