/*
 * Shows history items as charts in a LinearLayout that inflates the charts layout into itself.
 * showChart keeps the items and title, tracks the screen and, on the first call with items, adds
 * one ItemExameGrafico per item.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.FragmentLaudoGraficosBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.items.ItemExameGrafico;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;

public class LaudoGraficosView extends LinearLayout {

    public final FrameworkApp app;
    public final FragmentLaudoGraficosBinding binding;

    public HistoryItem[] items;
    public String title;
    public boolean bound = false;

    public LaudoGraficosView(Context context) {
        super(context);
        LayoutInflater from = LayoutInflater.from(context);
        binding = FragmentLaudoGraficosBinding.inflate(from, this, true);

        // The application context must be a FrameworkApp, or construction fails with a cast error.
        app = (FrameworkApp) context.getApplicationContext();
        new Utils(context);
        new AppPrefsCripto(context);
        ScrollView s = findViewById(R.id.scrlView);
    }

    public void showChart(HistoryItem[] items, String title, String subTitle) {
        this.items = items;
        this.title = title;
        // subTitle must be non-null; an empty one tracks just the chart name, otherwise it follows
        // after "::".
        String sTitle = getContext().getString(R.string.LaboratorialGrafico) +
                (subTitle.isEmpty() ? "" : "::" + subTitle);
        app.trackScreen(sTitle);
        try {
            if (!bound && this.items != null) {
                for (HistoryItem item : this.items) {
                    ItemExameGrafico ie = new ItemExameGrafico(getContext());
                    // A non-empty title draws each item as a chart under that title; a null or
                    // empty one adds it as an evolutive entry instead.
                    if (this.title != null && !this.title.equals("")) {
                        ie.renderChart(item, this.title);
                        binding.graphicsLayout.addView(ie);
                    } else {
                        ie.addEvolutivoItem(item);
                        binding.graphicsLayout.addView(ie);
                    }
                }
                // Set only after the whole loop, so if one item throws, bound stays false and the
                // views already added stay in place.
                bound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
