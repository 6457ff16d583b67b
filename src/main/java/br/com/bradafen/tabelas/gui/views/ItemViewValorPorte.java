/*
 * Displays one PorteData entry as a list row, with its code in the label view and its description
 * in the value view; the constructor throws NullPointerException naming the first missing text
 * view.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ItemValorPorteBinding;
import br.com.bradafen.gui.items.ItemView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.cbhpm.PorteData;

public class ItemViewValorPorte extends ItemView<PorteData> {
    private ItemValorPorteBinding binding;
    /**
     * Optional shared object. When set, bind passes each code through it and shows its getCodigo,
     * which leaves it holding the last bound row's code.
     */
    private PorteData helperObj;

    public ItemViewValorPorte(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_valor_porte, this);
        // Checks every required view of the layout; the id of the first missing one goes into the exception
        int missingId = R.id.text_codigo;
        TextView textCodigo = (TextView) ViewBindings.findChildViewById(this, R.id.text_codigo);
        if (textCodigo != null) {
            missingId = R.id.text_descricao;
            TextView textDescricao = (TextView) ViewBindings.findChildViewById(this, R.id.text_descricao);
            if (textDescricao != null) {
                binding = new ItemValorPorteBinding(textCodigo, textDescricao);
                setBackgroundResource(R.drawable.bg_item_paciente);
                return;
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setToolsData(PorteData objetoAuxiliarTabela) {
        helperObj = objetoAuxiliarTabela;
    }

    @Override
    public void bind(PorteData item) {
        if(helperObj != null)  {
            helperObj.setCodigo(item.getCodigo());
            binding.label.setText(helperObj.getCodigo());
        }
        else {
            binding.label.setText(item.getCodigo());
        }
        // The description is set the same way in both cases; the helper affects only the label.
        binding.value.setText(item.getDescricao());
    }
}
