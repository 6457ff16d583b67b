/*
 * Routes a view click to one of three ViewMapsForm handlers, chosen by the clickId fixed at
 * construction, so one listener class can serve the clear, signature and repeat buttons.
 */
package br.com.bradafen.forms;

import android.view.View;

// Encaminha o clique para o tratador do ViewMapsForm escolhido por clickId
public final class ViewMapsFormClickListener implements View.OnClickListener {
    public final ViewMapsForm form;
    public final int clickId;
    
    public ViewMapsFormClickListener(ViewMapsForm form, int clickId) {
        this.clickId = clickId;
        this.form = form;
    }
    
    @Override
    public final void onClick(View view) {
        // A clickId other than 0 or 1 falls through to the repeat handler.
        switch(this.clickId) {
            case 0: {
                this.form.handleClearClick(view);
                break;
            }
            case 1: {
                this.form.handleSignatureClick(view);
                break;
            }
            default: {
                this.form.handleRepeatClick(view);
                break;
            }
        }
    }
}
