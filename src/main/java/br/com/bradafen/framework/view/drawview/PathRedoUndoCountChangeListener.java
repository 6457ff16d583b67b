/*
 * Receives both list sizes after each change, always the undo count first.
 */
package br.com.bradafen.framework.view.drawview;

/**
 * Avisa quantos traços podem ser desfeitos e refeitos no FreeDrawView.
 */
public interface PathRedoUndoCountChangeListener {

    void onUndoCountChanged(int undoCount);

    void onRedoCountChanged(int redoCount);
}
