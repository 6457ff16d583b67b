/*
 * Draws a fixed palette as equal-width cells across the padded width and maps the touch x to a
 * cell index. The shared selected index drives both drawing, where the chosen cell is drawn at
 * full height, and the listener, which fires only when the index changes.
 */
package br.com.bradafen.framework.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Linha de cores lado a lado; tocar ou arrastar sobre ela escolhe a cor sob o dedo. A cor escolhida
 * aparece mais alta que as outras.
 */
public class LineColorPicker extends View {

    private final int[] colors = {
            Color.BLACK, Color.parseColor("#9E9E9E"), Color.WHITE, Color.parseColor("#F44336"),
            Color.parseColor("#FF9800"), Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"),
            Color.parseColor("#00BCD4"), Color.parseColor("#2196F3"), Color.parseColor("#9C27B0"),
            Color.parseColor("#E91E63"), Color.parseColor("#795548")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into colors, starting at the first entry and kept within 0 to colors.length - 1 by the
     * clamp in onTouchEvent.
     */
    private int selected = 0;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fractional width so the twelve cells exactly fill the padded width, e.g. 600 px gives 50
        // px each.
        float cell = (float) width / colors.length;
        // As cores não escolhidas ocupam 3/4 da altura; a escolhida, a altura toda.
        float inset = height / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float left = getPaddingLeft() + i * cell;
            // Unselected cells lose inset/2 at top and bottom, e.g. height 80 gives inset 20 and a
            // 10 px margin on each side.
            float top = getPaddingTop() + (i == selected ? 0 : inset / 2f);
            float bottom = getPaddingTop() + height - (i == selected ? 0 : inset / 2f);
            canvas.drawRect(left, top, left + cell, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A zero width would divide by zero below; the gesture is still consumed.
            if (width <= 0) {
                return true;
            }
            // Fraction of the width times the cell count, e.g. x 310 with left padding 10 on a 600
            // px width gives 0.5 * 12 = 6; touches past either edge are clamped next.
            int index = (int) ((event.getX() - getPaddingLeft()) / width * colors.length);
            index = Math.max(0, Math.min(colors.length - 1, index));
            if (index != selected) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(colors[selected]);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
