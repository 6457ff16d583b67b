/*
 * The header's tag gives its child index in groupContainer. The child right after it switches
 * between visible and gone, and tv_arrow gets a matching fixed rotation of 0 or 180 degrees. A
 * half-turn animation then plays toward that angle.
 */
package br.com.bradafen.gui.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Click on a group header that shows or hides the group view placed right after it and turns the
 * arrow.
 */
class ListaConteudoGroupHeaderClickListener implements View.OnClickListener {
    public final ListaConteudoFragment fragment;

    public ListaConteudoGroupHeaderClickListener(ListaConteudoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag must hold the index as decimal text: "4" targets child 5. A null or non-numeric
        // tag throws here before anything changes.
        int headerIndex = Integer.valueOf(view.getTag().toString());
        View arrow = view.findViewById(R.id.tv_arrow);
        fragment.getClass();
        // The group view follows its header in groupContainer, so the header index from its tag
        // plus one finds it.
        int contentIndex = headerIndex + 1;
        try {
            // A missing view at that index throws and is ignored,
            // though the arrow still animates.
            if (fragment.groupContainer.getChildAt(contentIndex).getVisibility() == View.VISIBLE) {
                fragment.groupContainer.getChildAt(contentIndex).setVisibility(View.GONE);
                arrow.setRotation(0.0F);
            } else {
                fragment.groupContainer.getChildAt(contentIndex).setVisibility(View.VISIBLE);
                arrow.setRotation(180.0F);
            }
        } catch (Exception e) {}
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns about its center. The
        // animation adds to the rotation just set: opening sweeps from 0 to 180 degrees, and
        // closing sweeps from -180, drawn like 180, to 0.
        Animation animation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        view.findViewById(R.id.tv_arrow).startAnimation(animation);
    }
}
