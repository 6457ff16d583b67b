/*
 * Passed to FreeDrawView.getDrawScreenshot, which calls back with the rendered Bitmap or with an
 * error, and the result lands in a static field that every instance of this listener overwrites.
 */
package br.com.bradafen.gui;

import android.graphics.Bitmap;

import br.com.bradafen.framework.view.drawview.FreeDrawView;

/**
 * Stores each screenshot as the shared current bitmap; a failed screenshot leaves the previous one
 * in place.
 */
class DesenhoDrawCreatorListener implements FreeDrawView.DrawCreatorListener {

    public DesenhoDrawCreatorListener() {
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
