/*
 * Mutable set of parameters whose public fields are read once by the IndicatorSeekBar constructor,
 * which build() calls. Primitive fields changed after build() do not reach the bar already
 * created. Text sizes and thumb size start as pixel values derived from the display density.
 */
package br.com.bradafen.widgets.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Parâmetros de um IndicatorSeekBar criado por código: preencha os campos e chame build().
 */
public class Builder {

    public final Context context;
    public float min = 0;
    /**
     * If max is below min, IndicatorSeekBar raises it to min.
     */
    public float max = 100;
    // Quantidade de marcas; com 2 ou mais, o progresso para sempre numa marca.
    public int tickCount = 0;
    // Desliza o polegar até a marca mais próxima ao soltar, em vez de pular de marca em marca.
    public boolean seekSmoothly = false;
    public boolean showTickMarksType = false;
    public int tickMarkColor = Color.parseColor("#FF4081");
    public boolean showTickText = false;
    /**
     * Indexed by tick; when an entry is missing or null, the rounded value of that tick is shown
     * instead.
     */
    public String[] tickTexts;
    public int tickTextSize;
    public int tickTextColor = Color.parseColor("#FF4081");
    public Typeface tickTextTypeface = Typeface.DEFAULT;
    public int trackBackgroundColor = Color.parseColor("#D7D7D7");
    public int trackProgressColor = Color.parseColor("#FF4081");
    public int thumbColor = Color.parseColor("#FF4081");
    public int thumbSize;
    // O polegar é desenhado por cima das marcas.
    public boolean enableThumbOverlay = false;
    public int indicatorColor = Color.parseColor("#FF4081");
    public int indicatorTextColor = Color.WHITE;
    public int indicatorTextSize;

    public Builder(Context context) {
        this.context = context;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // Sizes are pixels rounded to the nearest value: 13 at scaledDensity 2 gives 26 px, and at
        // 1.5 it gives 20 (19.5 + 0.5).
        this.tickTextSize = (int) (13 * scaled + 0.5f);
        this.indicatorTextSize = (int) (14 * scaled + 0.5f);
        this.thumbSize = SizeUtils.dp2px(context, 14);
    }

    /**
     * Each call builds a new bar from the field values at that moment.
     */
    public IndicatorSeekBar build() {
        return new IndicatorSeekBar(this);
    }
}
