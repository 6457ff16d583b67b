/*
 * Dispatches a click to one of three ImageGridAdapterV2 removal handlers or, for any other action
 * code, opens a BottomSheetDetailFragment on a FragmentActivity. The target must be of the type
 * that the chosen action casts it to, or onClick throws ClassCastException.
 */
package br.com.bradafen.forms;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import br.com.bradafen.gui.fragments.BottomSheetDetailFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final int position;

    /**
     * Arguments arrive as position, action, target, so the first int is the item position and the
     * second is the action code.
     */
    public ActionClickListener(int i, int i2, Object obj) {
        this.action = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        switch (this.action) {
            case 0:
                ImageGridAdapterV2.onAudioRemoveClick((ImageGridAdapterV2) target, i, view);
                return;
            case 1:
                ImageGridAdapterV2.onRemoveClickSimple((ImageGridAdapterV2) target, i, view);
                return;
            case 2:
                ImageGridAdapterV2.onRemoveClickFromAdapter((ImageGridAdapterV2) target, i, view);
                return;
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) target;
                // A null activity makes the click do nothing.
                if (fragmentActivity != null) {
                    new BottomSheetDetailFragment(i).show(fragmentActivity.getSupportFragmentManager(), "BottomSheetDetailFragment");
                    return;
                }
                return;
        }
    }
}
