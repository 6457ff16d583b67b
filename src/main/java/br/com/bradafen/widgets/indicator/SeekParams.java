package br.com.bradafen.widgets.indicator;

/**
 * Estado do IndicatorSeekBar entregue a OnSeekChangeListener.onSeeking.
 */
public class SeekParams {

    // Progresso arredondado para inteiro.
    public int progress;
    // Texto do tick em que o polegar está (ou o progresso, quando não há texto para ele).
    public String tickText;
}
