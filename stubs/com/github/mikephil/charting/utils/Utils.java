// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  Utils, only convertDpToPixel.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /** dp to pixels with the display's density. */
    public static float convertDpToPixel(float dp) {
        // This always scales by the system display density. The library uses metrics set by
        // Utils.init and returns dp unchanged until that has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
