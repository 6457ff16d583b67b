/*
 * Connects a FreeDrawView's stroke events to the drawing screen. Each stroke start hides the
 * activity's tool panels. Each finished stroke requests a new screenshot, delivered to a fresh
 * DesenhoDrawCreatorListener.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.framework.view.drawview.PathDrawnListener;

/**
 * Keeps the snapshot current and closes the tool panels while the user draws.
 */
class DesenhoPathDrawnListener implements PathDrawnListener {

  /**
   * The views are read through this reference on every call and are never cached here.
   */
  public final DesenhoActivity activity;

  public DesenhoPathDrawnListener(DesenhoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onNewPathDrawn() {
    // A fresh screenshot after every stroke keeps currentBitmap matching the canvas.
    activity.drawView.getDrawScreenshot(new DesenhoDrawCreatorListener());
  }

  @Override
  public final void onPathStart() {
    // Starting a stroke hides the width, color and imgAss panels.
    activity.binding.seekbar.setVisibility(View.GONE);
    activity.lineColorPicker.setVisibility(View.GONE);
    activity.binding.imgAss.setVisibility(View.GONE);
  }
}
