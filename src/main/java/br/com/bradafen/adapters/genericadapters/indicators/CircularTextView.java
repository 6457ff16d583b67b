/*
 * Paints a filled circle behind the text of a text view. The circle is centred in the measured
 * bounds and sized to the shorter side. Its color comes from a theme attribute, with a fixed
 * default when the attribute is unset. The color can be replaced later, which redraws the view.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.bradafen.R;
import br.com.bradafen.framework.utils.Utils;

public class CircularTextView extends TextView {

    public final Paint paint;

    public int circleColor;

    public CircularTextView(Context context, @Nullable AttributeSet attr) {
        super(context, attr);

        // Only index 0 of the styleable array is read, and it is read as the circle color.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attr,
                R.styleable.attrsB,
                0, 0
        );

        try {
            circleColor = a.getColor(
                    0,
                    Utils.parseColor("#0099cc")
            );
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading the color
            // throws.
            a.recycle();
        }

        paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int viewWidthHalf = this.getMeasuredWidth() / 2;
        int viewHeightHalf = this.getMeasuredHeight() / 2;

        int radius;
        // The radius is half the shorter side minus 10 px; a 100x60 view gives halves 50 and 30,
        // so the radius is 20.
        if (viewWidthHalf > viewHeightHalf)
            radius = viewHeightHalf - 10;
        else
            radius = viewWidthHalf - 10;

        paint.setColor(circleColor);
        canvas.drawCircle(viewWidthHalf, viewHeightHalf, radius, paint);
        // The text is drawn after the circle so it stays on top of it.
        super.onDraw(canvas);
    }


    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
        requestLayout();
    }

}
