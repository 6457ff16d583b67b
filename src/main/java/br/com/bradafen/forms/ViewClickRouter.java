/*
 * Sends a click to one of three static ViewMapsForm handlers, picked by the action code fixed at
 * construction, passing the form and the clicked view. One router is made per code and listener,
 * and both fields are final.
 */
package br.com.bradafen.forms;

import android.view.View;

/**
 * Routes the clicks of a ViewMapsForm: 0 (add) picks the location, 1 (the image) clears it and 2
 * (repeat) adds another row.
 */
public final class ViewClickRouter implements View.OnClickListener {
    public final int action;
    public final ViewMapsForm form;

    public ViewClickRouter(ViewMapsForm viewMapsForm, int i) {
        this.action = i;
        this.form = viewMapsForm;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ViewMapsForm.routeSignatureClick(this.form, view);
                return;
            case 1:
                ViewMapsForm.routeClearClick(this.form, view);
                return;
            // Every code other than 0 and 1, negative ones included, goes to the repeat handler.
            default:
                ViewMapsForm.routeRepeatClick(this.form, view);
                return;
        }
    }
}
