/*
 * Converts dp to pixels with the display density, rounding to the nearest value; for example, 14
 * dp at density 2.75 gives 39 (38.5 + 0.5).
 */
package br.com.bradafen.widgets.indicator;

import android.content.Context;

/**
 * Conversão de medidas do IndicatorSeekBar.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
