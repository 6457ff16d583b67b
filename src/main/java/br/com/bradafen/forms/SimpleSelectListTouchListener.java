/*
 * Forwards a touch to a SimpleSelectListFormView: action 0 goes to the large-list handler and
 * every other code to the small-list handler, and the handler's return value decides whether the
 * touch is consumed.
 */
package br.com.bradafen.forms;

import android.view.MotionEvent;
import android.view.View;

public final class SimpleSelectListTouchListener implements View.OnTouchListener {
    public final int action;
    public final SimpleSelectListFormView view;

    public SimpleSelectListTouchListener(SimpleSelectListFormView simpleSelectListFormView, int i) {
        this.action = i;
        this.view = simpleSelectListFormView;
    }

    @Override
    public final boolean onTouch(View view2, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                return this.view.largeListTouched(view2, motionEvent);
            default:
                return this.view.smallListTouched(view2, motionEvent);
        }
    }
}
