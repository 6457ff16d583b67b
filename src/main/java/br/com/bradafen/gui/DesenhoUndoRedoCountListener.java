/*
 * Gives FreeDrawView an undo and redo counter callback with empty bodies, so count changes reach
 * no screen state at all.
 */
package br.com.bradafen.gui;

import br.com.bradafen.framework.view.drawview.PathRedoUndoCountChangeListener;

/**
 * Undo and redo count changes are received but ignored; nothing on screen depends on them.
 */
class DesenhoUndoRedoCountListener implements PathRedoUndoCountChangeListener {

  public DesenhoUndoRedoCountListener() {
  }

  @Override
  public final void onUndoCountChanged(int count) {
  }

  @Override
  public final void onRedoCountChanged(int count) {
  }
}
