/*
 * Receives the chosen color as a packed ARGB int.
 */
package br.com.bradafen.framework.view.colorpicker;

/**
 * Avisa a cor escolhida no LineColorPicker.
 */
public interface OnColorChangedListener {

    void onColorChanged(int c);
}
