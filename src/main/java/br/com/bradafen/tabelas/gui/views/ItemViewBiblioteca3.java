/*
 * Displays a library-table entry with a favorite toggle as a list row: the code and description
 * fill the text views, and a check box shows and reports the entry's favorite flag. The
 * constructor also requires the group, image and linear3 views to exist, though only the check box
 * and the two text views are kept in the binding. The caller sets the listener, drawable and
 * optional helper before binding.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ItemBib3Binding;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;
import br.com.bradafen.widgets.TextViewPlus;

public class ItemViewBiblioteca3 extends ItemView<ToolsData> {
    private ItemBib3Binding binding;
    /**
     * Optional shared object whose code every bind rewrites.
     */
    private ToolsData helperObj;
    /**
     * Receives favorite toggles. It must be set before bind, since each bind reattaches it.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public ItemViewBiblioteca3(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_bib3, this);
        // Checks every required view of the layout; the id of the first missing one goes into the exception
        int missingId = R.id.group;
        if ((RelativeLayout) ViewBindings.findChildViewById(this, R.id.group) != null) {
            missingId = R.id.ic_favorito;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(this, R.id.ic_favorito);
            if (checkBox != null) {
                missingId = com.google.android.material.R.id.image;
                if ((TextViewPlus) ViewBindings.findChildViewById(this, com.google.android.material.R.id.image) != null) {
                    missingId = R.id.linear3;
                    if ((LinearLayout) ViewBindings.findChildViewById(this, R.id.linear3) != null) {
                        missingId = R.id.text_codigo;
                        TextView textCodigo = (TextView) ViewBindings.findChildViewById(this, R.id.text_codigo);
                        if (textCodigo != null) {
                            missingId = R.id.text_descricao;
                            TextView textDescricao = (TextView) ViewBindings.findChildViewById(this, R.id.text_descricao);
                            if (textDescricao != null) {
                                binding = new ItemBib3Binding(checkBox, textCodigo, textDescricao);
                                setBackgroundResource(R.drawable.bg_item_paciente);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setFavoritoListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setImagemFavorito(int i) {
        // Swaps the favorite check box's button drawable for the drawable with the given resource
        // id.
        binding.checkBox.setButtonDrawable(getResources().getDrawable(i));
    }

    public void setToolsData(ToolsData objetoAuxiliarTabela) {
        helperObj = objetoAuxiliarTabela;
    }

    @Override
    public void bind(ToolsData item) {
        // A null code falls back to the id. The shared helper keeps only the value of the last
        // bound row, and without a helper the title shows the code as is.
        String codId = item.getCodigo() != null ? item.getCodigo() : item.getId();
        if(helperObj != null) {
            helperObj.setCodigo(codId);
            // CBHPM entries show codId itself; other types show the helper's getCodigo after codId
            // has been stored in it.
            if(item instanceof CBHPMData) {
                binding.titleView.setText(codId);
            }
            else {
                binding.titleView.setText(helperObj.getCodigo());
            }
        }
        else {
            binding.titleView.setText(codId);
        }
        binding.subtitleView.setText(item.getDescricao());
        // The listener is removed while setChecked restores the favorite state, so rebinding a
        // recycled row does not fire it. The tag then carries the entry for the listener to
        // update.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(item.isFavorito());
        binding.checkBox.setTag(item);
        binding.checkBox.setOnCheckedChangeListener(listener);
    }
}
