/*
 * Maps chart axis positions to date strings by index into a list that the caller fills.
 */
package br.com.bradafen.widgets;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 * Rótulos do eixo X dos gráficos de exames: o valor x é o índice da medição, e o rótulo é a data
 * dela em dates (preenchida por ChartUtils na mesma ordem das entradas).
 */
public class DateXAxisValueFormatter implements IAxisValueFormatter {

    public final ArrayList<String> dates = new ArrayList<>();

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounds to the nearest index, so 2.4 gives 2 and 2.6 gives 3; out-of-range indexes and
        // null entries yield an empty label.
        int index = Math.round(value);
        if (index < 0 || index >= dates.size() || dates.get(index) == null) {
            return "";
        }
        return dates.get(index);
    }
}
