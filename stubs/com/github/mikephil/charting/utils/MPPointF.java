// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  MPPointF, a point the markers use as their offset.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
