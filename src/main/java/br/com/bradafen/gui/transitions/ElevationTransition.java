/*
 * Animates a view's elevation between two scenes. The same key holds the elevation captured before
 * and after the change, and createAnimator interpolates between the two values with a
 * ValueAnimator, applying each frame through setElevation. When no animation is needed, null is
 * returned and the framework skips the view.
 */
package br.com.bradafen.gui.transitions;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(21)
public class ElevationTransition extends Transition {
    /**
     * A single key serves both captures; the start and end maps are separate, so the values never
     * collide.
     */
    private static final String KEY = "my.elevation:transition:elevation";

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Float elevation = view.getElevation();
        transitionValues.values.put(KEY, elevation);
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Float elevation = view.getElevation();
        transitionValues.values.put(KEY, elevation);
    }

    @Override
    public final Animator createAnimator(
            ViewGroup sceneRoot, TransitionValues startValues,
            TransitionValues endValues) {

        // A view present in only one scene has no pair to interpolate.
        if (startValues == null || endValues == null) return null;

        Float elevationStart = (Float) startValues.values.get(KEY);
        Float elevationEnd = (Float) endValues.values.get(KEY);
        if (elevationStart == null || elevationEnd == null) return null;
        // Equal elevations need no animator, which avoids running an animation that changes
        // nothing.
        if (elevationStart.floatValue() == elevationEnd.floatValue()) return null;

        View view = endValues.view;
        ValueAnimator animator = ValueAnimator.ofFloat(elevationStart, elevationEnd);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator ani) {
                // The animated value is boxed because ofFloat was given Float objects.
                float elevation = (Float) ani.getAnimatedValue();
                view.setElevation(elevation);
            }
        });
        return animator;
    }

}
