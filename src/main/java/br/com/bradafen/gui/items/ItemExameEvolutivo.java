/*
 * A compound view showing one exam's evolutive results: the item name, an optional reference
 * range, optional HTML reference text in a WebView, and the list of past measurements. The
 * constructor inflates and binds the layout once. populate fills it from a HistoryItem and can be
 * called again on the same view, replacing the adapter each time.
 */
package br.com.bradafen.gui.items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import br.com.bradafen.adapters.ResultadoEvolutivoAdapter;
import br.com.bradafen.databinding.ItemResultadoExameEvolutivoBinding;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.ListViewUtils;

import java.util.Arrays;

public class ItemExameEvolutivo extends LinearLayout {

    public final ItemResultadoExameEvolutivoBinding binding;
    public ResultadoEvolutivoAdapter adapter;

    public ItemExameEvolutivo(Context context) {
        super(context);

        // Inflated with attachToRoot false and then added by hand, so v is the layout's own root,
        // which the binding is bound to.
        View v = LayoutInflater.from(context).inflate(R.layout.item_resultado_exame_evolutivo, this, false);
        this.addView(v);

        this.binding = ItemResultadoExameEvolutivoBinding.bind(v);
        new AppPrefsCripto(context);
    }

    public final void populate(HistoryItem item) {
        try {
            binding.tvpNomeItemExame.setText(item.getName());

            // The range is hidden only when both limits are 0. For example, min 0 and max 5.5
            // still shows, formatted with two decimals in the default locale as "0.00" and "5.50".
            boolean showReference = item.getMinrefvalue() != 0F || item.getMaxrefvalue() != 0F;
            if (!showReference) {
                binding.tvpLabelLimites.setVisibility(GONE);
                binding.tvpValorReferencia.setVisibility(GONE);
            } else {
                binding.tvpLabelLimites.setVisibility(VISIBLE);
                binding.tvpValorReferencia.setVisibility(VISIBLE);
                binding.tvpValorReferencia.setText(getContext().getString(R.string.lb_valores_ref, String.format("%.2f", item.getMinrefvalue()), String.format("%.2f", item.getMaxrefvalue())));
            }

            if (item.getReference() != null && !item.getReference().isEmpty()) {
                binding.tvpLabelReferencia.setVisibility(VISIBLE);
                binding.wbReferencia.setVisibility(VISIBLE);
                binding.wbReferencia.getSettings().setJavaScriptEnabled(true);
                binding.wbReferencia.getSettings().setDomStorageEnabled(true);
                binding.wbReferencia.setBackgroundColor(Color.TRANSPARENT);

                WebView.setWebContentsDebuggingEnabled(false);

                // The reference HTML is wrapped in a style block that declares a font face loaded
                // from the app's asset fonts folder, named by R.string.font_name, and applies it
                // to the body.
                String content = "<style type=\"text/css\">@font-face {" +
                        "font-family: CustomFont;" +
                        "font-size: 13px;" +
                        "src: url(\"file:///android_asset/fonts/" + getContext().getString(R.string.font_name) + ".ttf\")}" +
                        "body {" +
                        "font-family: CustomFont;" +
                        "}" +
                        "</style>" +
                        "<body style=\"margin: 0; padding: 0\">";

                content += item.getReference() + "</body>";
                binding.wbReferencia.loadDataWithBaseURL("", content, "text/html", "UTF-8", null /* history */);
            } else {
                binding.tvpLabelReferencia.setVisibility(GONE);
                binding.wbReferencia.setVisibility(GONE);
            }

            // getResultList is wrapped with Arrays.asList, and the height helper runs after
            // setAdapter so it measures the rows just bound.
            adapter = new ResultadoEvolutivoAdapter(getContext(), Arrays.asList(item.getResultList()));
            binding.lvListaMedicoes.setAdapter(adapter);
            ListViewUtils.setListViewHeightBasedOnChildren(binding.lvListaMedicoes);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
