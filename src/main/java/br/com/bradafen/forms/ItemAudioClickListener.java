/*
 * Forwards a click on an audio item view: action 0 calls its action method without the clicked
 * view, and every other code deletes the item, passing the view along.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class ItemAudioClickListener implements View.OnClickListener {
    public final int action;
    public final ItemAudioFormView audioView;

    public ItemAudioClickListener(ItemAudioFormView itemAudioFormView, int i) {
        this.action = i;
        this.audioView = itemAudioFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.audioView.action();
                return;
            default:
                this.audioView.delete(view);
                return;
        }
    }
}
