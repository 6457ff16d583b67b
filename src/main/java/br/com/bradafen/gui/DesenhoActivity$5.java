package br.com.bradafen.gui;

import android.graphics.Bitmap;

import br.com.bradafen.framework.view.drawview.FreeDrawView;

/**
 * Stores each screenshot as the shared current bitmap; a failed screenshot leaves the previous one
 * in place.
 */
class DesenhoActivity$5 implements FreeDrawView.DrawCreatorListener {

    public DesenhoActivity$5() {
    }

    @Override
    public final void onDrawCreated(Bitmap draw)
    {
        DesenhoActivity.currentBitmap = draw;
    }

    @Override
    public final void onDrawCreationError()
    {
    }
}
