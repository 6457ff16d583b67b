/*
 * Marker that an MPAndroidChart chart draws over the highlighted entry. The chart calls
 * refreshContent with the touched Entry, and the view writes that entry's Y value into tvContent.
 * getOffset then moves the drawing so the bubble sits centred above the point.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Balão que o gráfico de exames mostra sobre a medição tocada, com o valor dela.
 */
public class MedicaoExameMarkerView extends MarkerView {

    private final TextView tvContent;
    private AppPrefsCripto prefs;

    public MedicaoExameMarkerView(Context context) {
        super(context, R.layout.medicao_exame_marker_view);
        // tvContent must exist in medicao_exame_marker_view, because refreshContent writes to it
        // on every highlight.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setPrefs(AppPrefsCripto prefs) {
        this.prefs = prefs;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Mesmo formato da lista de resultados do exame (duas casas decimais).
        tvContent.setText(String.format("%.2f", e.getY()));
        // super.refreshContent runs after setText so the base MarkerView lays the view out with
        // the width of the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * The offset uses the marker's measured size; for example, a 120×40 marker is offset by (-60,
     * -40).
     */
    @Override
    public MPPointF getOffset() {
        // Centralizado na horizontal, acima do ponto.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
