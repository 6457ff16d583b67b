/*
 * Turns swipe paging off and on with a single flag that the pager checks on every touch: when the
 * flag is off, the pager neither intercepts nor handles touches, so children such as a chart keep
 * the gesture.
 */
package br.com.bradafen.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager cujo deslizar entre páginas pode ser desligado (disableScroll) e religado
 * (enableScroll), por exemplo enquanto o dedo está sobre um gráfico dentro da página.
 * setCurrentItem continua trocando de página.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until disableScroll is called; only the two public
     * methods change it.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll() {
        scrollEnabled = false;
    }

    public void enableScroll() {
        scrollEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while the flag is off the pager's own gesture tracking never sees the
        // event.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
