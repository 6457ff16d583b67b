/*
 * Click listener for the drawing screen, where the action code set at construction decides what a
 * tap does. Code 0 shows or hides the stroke seek bar and colour picker together. Codes 1 and 2
 * undo and redo. Code 3 wipes the canvas and its history, drops the shared static bitmap and sets
 * an empty result. Any other code saves the current bitmap, if there is one, returns its path and
 * finishes.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public final class DesenhoActionListener implements View.OnClickListener {

    public final DesenhoActivity activity;

    public final int action;

    public DesenhoActionListener(DesenhoActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch(action) {

            case 0:

                // The seek bar's visibility decides the state of both views, so they are always
                // shown or hidden as a pair.
                if (activity.binding.seekbar.isShown()) {
                    activity.binding.seekbar.setVisibility(View.GONE);
                    activity.lineColorPicker.setVisibility(View.GONE);
                } else {
                    activity.binding.seekbar.setVisibility(View.VISIBLE);
                    activity.lineColorPicker.setVisibility(View.VISIBLE);
                }

                break;

            case 1:
                activity.drawView.undoLast();
                break;

            case 2:
                activity.drawView.redoLast();
                break;

            case 3:
                activity.drawView.clearDraw();
                activity.drawView.clearDrawAndHistory();
                activity.drawView.clearHistory();
                activity.drawView.clearAnimation();
                activity.drawView.setBackgroundColor(Color.WHITE);
                // With the static bitmap cleared, a later default tap skips saving and finishes
                // without returning a path.
                DesenhoActivity.currentBitmap = null;

                Intent clearIntent = new Intent();
                activity.setResult(666, clearIntent);
                break;

            default:
                if (DesenhoActivity.currentBitmap != null) {
                    Bitmap bitmap = DesenhoActivity.currentBitmap;
                    activity.drawPath = activity.saveBitmap(bitmap);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("uriDesenho", activity.drawPath);
                    activity.setResult(666, returnIntent);
                }
                activity.finish();
        }
    }
}
