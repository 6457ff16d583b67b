/*
 * Displays a selectable library-table entry as a list row: its code and description, plus a check
 * box bound to the entry's selected flag. The caller sets the check box listener, its drawable and
 * an optional shared helper object. bind reads the listener and helper, so changing them takes
 * effect only at the next bind.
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

import br.com.bradafen.databinding.ItemBib2Binding;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;

public class ItemViewBiblioteca2 extends ItemView<ToolsData> {
    private ItemBib2Binding binding;
    /**
     * Optional object shared with the caller. bind overwrites its code with each bound row's code
     * and may show the helper's getCodigo instead of the raw value.
     */
    private ToolsData helperObj;
    /**
     * Attached to the check box at the end of each bind; the changed entry can be read from the
     * check box tag.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public ItemViewBiblioteca2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_bib2, this);
        // Checks every required view of the layout; the id of the first missing one goes into the exception
        int missingId = R.id.group;
        if ((RelativeLayout) ViewBindings.findChildViewById(this, R.id.group) != null) {
            missingId = R.id.ic_selecionado;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(this, R.id.ic_selecionado);
            if (checkBox != null) {
                missingId = R.id.linear3;
                if ((LinearLayout) ViewBindings.findChildViewById(this, R.id.linear3) != null) {
                    missingId = R.id.text_codigo;
                    TextView textCodigo = (TextView) ViewBindings.findChildViewById(this, R.id.text_codigo);
                    if (textCodigo != null) {
                        missingId = R.id.text_descricao;
                        TextView textDescricao = (TextView) ViewBindings.findChildViewById(this, R.id.text_descricao);
                        if (textDescricao != null) {
                            binding = new ItemBib2Binding(checkBox, textCodigo, textDescricao);
                            setBackgroundResource(R.drawable.bg_item_paciente);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setImagemSelecionado(int i) {
        // Replaces the check box button drawable with the drawable for the given resource id.
        binding.checkBox.setButtonDrawable(getResources().getDrawable(i));
    }

    public void setSelecionadoListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setToolsData(ToolsData objetoAuxiliarTabela) {
        helperObj = objetoAuxiliarTabela;
    }

    /**
     * Without a helper object the title shows the code as is.
     */
    @Override
    public void bind(ToolsData item) {
        // A null code falls back to the id; for example, a null code with id "7" gives the title
        // "7".
        String codId = item.getCodigo() != null ? item.getCodigo() : item.getId();
        if(helperObj != null) {
            helperObj.setCodigo(codId);
            // CBHPM entries show the raw value. Other types show what the helper returns after
            // setCodigo, so the helper's class decides the displayed form.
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
        // The listener is detached while the stored state is restored, so rebinding a reused row
        // does not report the change as a user action. The tag lets the listener find which entry
        // was toggled.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(item.isSelecionado());
        binding.checkBox.setTag(item);
        binding.checkBox.setOnCheckedChangeListener(listener);
    }
}
