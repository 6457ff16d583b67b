/*
 * Routes seek bar movement to the drawing view's paint width and to the static
 * DesenhoActivity.brushWidth; only progress changes matter, and touch start and stop do nothing.
 */
package br.com.bradafen.gui;

import android.widget.SeekBar;

/**
 * Seek bar progress is used directly as the brush width in dp.
 */
class DesenhoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {


  public final DesenhoActivity activity;

  public DesenhoSeekBarChangeListener(DesenhoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public final void onProgressChanged(SeekBar seekBar,
      int progresValue, boolean fromUser) {

    // fromUser is not checked, so setting the progress from code also changes the brush. For
    // example, progress 12 sets a 12 dp width.
    activity.drawView.setPaintWidthDp(progresValue);
    // The width is stored statically so it is saved with the state and restored on the seek bar
    // later.
    DesenhoActivity.brushWidth = progresValue;
  }
}
