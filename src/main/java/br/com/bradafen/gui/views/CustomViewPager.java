/*
 * A ViewPager whose swiping can be switched off. While swipeLocked is true, both touch handlers
 * return false, so the pager neither intercepts nor handles touch events and pages do not change
 * by dragging.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Read on every touch event, so changing it takes effect on the next gesture.
     */
    public boolean swipeLocked = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeLocked)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (swipeLocked)
            return false;
        else
            return super.onTouchEvent(ev);
    }
}
