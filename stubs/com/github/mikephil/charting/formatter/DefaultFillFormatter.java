// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  DefaultFillFormatter: fills down to zero, or to the nearest bound when all values lie on one side.
package com.github.mikephil.charting.formatter;

public class DefaultFillFormatter implements IFillFormatter {

    @Override
    public float getFillLinePosition(float yMin, float yMax) {
        // Every branch here returns zero: yMin >= 0 makes Math.min(0f, yMin) zero, and the last
        // case has yMax <= 0. The library's formatter can instead return the chart's axis minimum
        // or maximum when no data crosses zero.
        if (yMax > 0 && yMin < 0) {
            return 0f;
        }
        return yMin >= 0 ? Math.min(0f, yMin) : Math.max(0f, yMax);
    }
}
