/*
 * Slides views in and out from opposite edges. A reversed flag, fixed at construction, swaps which
 * side is used.
 */
package br.com.bradafen.gui.transitions;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.transition.Slide;
import android.transition.TransitionValues;
import android.view.Gravity;
import android.view.ViewGroup;

@TargetApi(21)
public class SlidePlus extends Slide {

    /**
     * When false, views enter from the left and leave to the right; when true, they enter from the
     * right and leave to the left.
     */
    public final boolean reversed;

    public SlidePlus(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public final Animator onAppear(ViewGroup sceneRoot, TransitionValues startValues,
                               int startVisibility, TransitionValues endValues, int endVisibility) {
        // The slide edge is inherited state shared by both directions, so it is set again before
        // each call to the superclass.
        setSlideEdge(reversed ? Gravity.RIGHT : Gravity.LEFT);
        return super.onAppear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public final Animator onDisappear(ViewGroup sceneRoot, TransitionValues startValues,
                                  int startVisibility, TransitionValues endValues, int endVisibility) {
        setSlideEdge(reversed ? Gravity.LEFT : Gravity.RIGHT);
        return super.onDisappear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

}
