package br.com.bradafen.framework.view.drawview;

/**
 * Avisos do FreeDrawView a cada traço.
 */
public interface PathDrawnListener {

    // Um traço terminou (o dedo saiu da tela).
    void onNewPathDrawn();

    // Um traço começou (o dedo tocou a tela).
    void onPathStart();
}
