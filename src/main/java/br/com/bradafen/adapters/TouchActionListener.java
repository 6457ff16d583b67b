/*
 * Handles touches by a fixed mode. Mode 0 does nothing and mode 1 hides the soft keyboard through
 * LoginActivity; both return false so the view still handles the touch. Any other mode consumes
 * the event.
 */
package br.com.bradafen.adapters;

import android.view.MotionEvent;
import android.view.View;

import br.com.bradafen.gui.LoginActivity;

public final class TouchActionListener implements View.OnTouchListener {
    public final int mode;

    public TouchActionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(mode) {
            case 0: break;
            case 1:
                LoginActivity.hideSoftKeyboard(view);
                break;
            case 2:
                return true;
            case 3:
            default:
                return true;
        }

        return false;
    }
}
