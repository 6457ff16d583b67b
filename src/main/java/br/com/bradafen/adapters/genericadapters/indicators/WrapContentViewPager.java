/*
 * A ViewPager whose height follows its first child. The child is measured with no height limit,
 * and the pager is then measured at exactly that height. setCurrentItem passes straight through to
 * ViewPager.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager
{
    public WrapContentViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Size the pager to the height of its first child
        try {
            View childAt = this.getChildAt(0);

            // With no children yet, the incoming height spec is used unchanged.
            if(childAt != null) {
                // Mode 0 is UNSPECIFIED, so the child reports its natural height for the given
                // width.
                childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        catch (Exception i)
        {
            // If measuring fails, the original height spec is kept and the pager still measures.
            i.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
