package br.com.bradafen.forms;

import android.view.View;

import br.com.bradafen.gui.views.ViewPageHeaderA;

/**
 * Click dispatch by action: 6 taps the record/play icon of an audio item, 11 opens the header's
 * popup of actions under the tapped view.
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public AttachmentClickListener(Object target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 6:
                ((ItemAudioFormViewV2) this.target).action();
                return;
            case 11:
                ((ViewPageHeaderA) this.target).popupWindow.showAsDropDown(view);
                return;
            default:
                return;
        }
    }
}
