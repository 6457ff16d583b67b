/*
 * Vertical LinearLayout that inserts a seek bar's indicator view at a chosen child position. The
 * indicator fills the width and wraps its content in height.
 */
package br.com.bradafen.widgets.indicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Coluna que mostra sempre o indicador de um IndicatorSeekBar acima da barra.
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Põe o indicador da barra na posição index + 1 (-2 põe no fim); a barra é adicionada depois,
     * logo abaixo dele, por addView(seekBar, index + 1).
     */
    public void attachSeekBar(int index, IndicatorSeekBar seekBar) {
        // A null bar is rejected before getIndicatorContentView is reached.
        if (seekBar == null) {
            throw new NullPointerException("the seek bar wanna attach to IndicatorStayLayout can not be null value.");
        }
        // addView treats -1 as append, which is why -2 puts the indicator at the end. For an index
        // of 0 it goes to position 1, and a position past the child count is out of range.
        addView(seekBar.getIndicatorContentView(), index + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
