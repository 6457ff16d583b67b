/*
 * Intercepts touch events like SwipeRefreshLayout, but it tracks each gesture from ACTION_DOWN.
 * Once the finger has moved sideways further than the touch slop and further than it moved
 * vertically, the layout stops intercepting for the rest of that gesture, so the child keeps it.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout que deixa os gestos horizontais para o conteúdo (carrosséis e pagers dentro da
 * lista): só um arrasto mais vertical que horizontal pode iniciar o "puxar para atualizar".
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture clears the flag, and the flag stays set until the next
                // ACTION_DOWN.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with touchSlop 16: a move of dx 20, dy 5 marks the gesture as
                // horizontal, while dx 20, dy 25 or dx 10, dy 2 falls through to the base class.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        // DOWN, UP and vertical moves still reach the base class, so it can record the start point
        // and trigger the refresh.
        return super.onInterceptTouchEvent(ev);
    }
}
