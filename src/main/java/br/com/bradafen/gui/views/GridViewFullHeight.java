/*
 * A GridView that, when its height is WRAP_CONTENT, measures every row instead of scrolling, so it
 * can sit inside a scrolling parent. Other heights use the given measure spec unchanged.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridViewFullHeight extends GridView {
    public GridViewFullHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;

        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps its mode in the top two bits, so shifting by 2 gives the largest
            // size that fits in the spec.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
