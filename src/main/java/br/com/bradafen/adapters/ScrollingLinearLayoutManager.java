/*
 * Lays out items horizontally and makes smooth-scroll time scale with how far the target is.
 * `smoothScrollToPosition` measures a reference distance from an attached child. The inner
 * scroller then converts each pixel distance to time using that distance and a fixed 100 ms.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    /**
     * The scroll time, in ms, that corresponds to the reference distance.
     */
    public final int scrollDuration = 100;

    public ScrollingLinearLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView tableView, RecyclerView.State state, int position) {
        // Uses the second attached child (index 1); with fewer than two children, the method
        // returns without scrolling.
        View firstVisibleItem = tableView.getChildAt(1);

        if (firstVisibleItem != null) {
            int itemHeight = firstVisibleItem.getHeight();
            // Distance is the item height times the number of positions between the child and the
            // target. For example, a child at position 3 with a height of 120 and a target of 7
            // gives 480.
            int distance = Math.abs((tableView.getChildLayoutPosition(firstVisibleItem) - position) * itemHeight);

            // When the child is already at the target, its Y offset is used as the distance.
            if (distance == 0) {
                distance = (int) Math.abs(firstVisibleItem.getY());
            }

            SmoothScroller requestedScroller = new SmoothScroller(tableView.getContext(), distance, scrollDuration);
            requestedScroller.setTargetPosition(position);

            startSmoothScroll(requestedScroller);
        }
    }

    public class SmoothScroller extends LinearSmoothScroller {
        public final float referenceDistance;
        public final float referenceTime;

        public SmoothScroller(Context context, int referenceDistance, int referenceTimeMillis) {
            super(context);
            this.referenceDistance = referenceDistance;
            this.referenceTime = referenceTimeMillis;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Time is proportional to pixels. With a reference distance of 480, a dx of 240 takes
            // 50 ms.
            return (int) ((dx / referenceDistance) * referenceTime);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates the scroll direction to the outer layout manager.
            return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
