// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  IFillFormatter, where a filled line chart's area ends.
package com.github.mikephil.charting.formatter;

public interface IFillFormatter {

    /**
     * Only the minimum and maximum are passed here, while the library's method receives the line
     * data set and the chart's data provider.
     */
    float getFillLinePosition(float yMin, float yMax);
}
