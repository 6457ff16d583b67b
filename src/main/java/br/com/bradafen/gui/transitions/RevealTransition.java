/*
 * Reveals views in a circle centred on the view when they appear, and shrinks the circle back to
 * the centre when they disappear. Both directions use half the view's diagonal as the full radius,
 * so the circle covers every corner.
 */
package br.com.bradafen.gui.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

@TargetApi(21)
public class RevealTransition extends Visibility {

    /**
     * Half the diagonal is the distance from the centre to a corner. For a 300 by 400 view, the
     * root of 90000 plus 160000 is 500, giving 250.
     */
    public static float computeRadius(View view) {
        return (float) Math.sqrt((float) (view.getWidth() * view.getWidth()) + (view.getHeight() * view.getHeight())) / 2;
    }

    @Override
    public final Animator onAppear(ViewGroup sceneRoot, final View view,
                               TransitionValues startValues, TransitionValues endValues) {
        float xStart = 0.0f;
        float xEnd = computeRadius(view);
        final float startAlpha = view.getAlpha();
        // The view stays transparent until the reveal actually starts, so it does not show
        // uncropped in the gap before the animation begins.
        view.setAlpha(0.f);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2,
                view.getHeight() / 2, xStart, xEnd);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view's own alpha is restored once clipping is in effect.
                view.setAlpha(startAlpha);
            }
        });
        return animator;
    }

    @Override
    public final Animator onDisappear(ViewGroup sceneRoot, View view,
                                  TransitionValues startValues, TransitionValues endValues) {
        // The disappear reveal runs from the full radius down to zero, the reverse of onAppear.
        float xStart = computeRadius(view);
        float xEnd = 0.0f;
        return ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2,
                view.getHeight() / 2, xStart, xEnd);
    }
}
