/*
 * Callbacks from IndicatorSeekBar. onSeeking fires from touch, from setProgress and from the
 * release snap animation, while the other three fire only from touch handling.
 */
package br.com.bradafen.widgets.indicator;

/**
 * Avisos do IndicatorSeekBar durante o toque.
 */
public interface OnSeekChangeListener {

    // O progresso mudou.
    void onSeeking(SeekParams seekParams);

    /**
     * Called on ACTION_DOWN, before the first touched value is applied.
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /**
     * Called on UP or CANCEL, after the release snap has been applied or started.
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);

    // Progresso contínuo enquanto o dedo arrasta o polegar.
    void onDragging(float progress);
}
