/*
 * Displays one library-table entry as a list row: the constructor inflates item_bib and checks its
 * required views, and bind puts the entry's code and description into the binding.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ItemBibBinding;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.widgets.TextViewPlus;

public class ItemViewBiblioteca extends ItemView<ToolsData> {
    private ItemBibBinding binding;

    public ItemViewBiblioteca(Context context) {
        super(context);

        // Inflates item_bib into this view itself, so the lookups below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_bib, this);
        // Checks every required view of the layout; the id of the first missing one goes into the exception
        int missingId = R.id.group;
        if ((RelativeLayout) ViewBindings.findChildViewById(this, R.id.group) != null) {
            missingId = com.google.android.material.R.id.image;
            if ((TextViewPlus) ViewBindings.findChildViewById(this, com.google.android.material.R.id.image) != null) {
                missingId = R.id.text_codigo;
                TextView textCodigo = (TextView) ViewBindings.findChildViewById(this, R.id.text_codigo);
                if (textCodigo != null) {
                    missingId = R.id.text_descricao;
                    TextView textDescricao = (TextView) ViewBindings.findChildViewById(this, R.id.text_descricao);
                    if (textDescricao != null) {
                        binding = new ItemBibBinding(textCodigo, textDescricao);
                        setBackgroundResource(R.drawable.bg_item_paciente);
                        return;
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(ToolsData item) {
        String codigo = item.getCodigo();
        // A null code hides the title view with GONE, so the row shows only the description. Any
        // non-null code, even an empty one, keeps the title visible.
        binding.titleView.setVisibility(codigo == null ? GONE : VISIBLE);
        binding.titleView.setText(codigo);
        binding.subtitleView.setText(item.getDescricao());
    }
}
