/*
 * Shows a row of optional valuation extras and forwards each change to a ViewValoracao. Tapping a
 * row flips its checkbox. Once bind has made this view the checkbox listener, onCheckedChanged
 * turns each new state into a setAdicional call. For the two route options, it instead opens the
 * procedure list through openProcedimentos. The two route rows also open that list directly on
 * click, so bind must run before they are tapped.
 */
package br.com.bradafen.tabelas.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import br.com.bradafen.databinding.OpcoesValoracaoBinding;
import br.com.bradafen.santacasaba.pacientes.R;

public class ViewOpcoesValoracao extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private ViewValoracao viewValoracao;

    public OpcoesValoracaoBinding binding;

    public ViewOpcoesValoracao(Context context) {
        super(context);
        initBinding(context);
    }

    public ViewOpcoesValoracao(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        LayoutInflater.from(context).inflate(R.layout.opcoes_valoracao, this);
        binding = OpcoesValoracaoBinding.bind(this);

        // The row containers do not act themselves; they toggle their checkbox, and the checkbox
        // listener does the real work.
        binding.rlEmergencia.setOnClickListener(view -> checksNaLinha(view));
        binding.rlAcomodacao.setOnClickListener(view -> checksNaLinha(view));
        binding.opCriancas.setOnClickListener(view -> checksNaLinha(view));
        binding.opDiffVias.setOnClickListener(view -> click(view));
        binding.opMesmaVia.setOnClickListener(view -> click(view));
    }

    public void bind(ViewValoracao valoracao){
        this.viewValoracao = valoracao;
        // Listeners are attached here, not in the constructor, so checkbox changes made before
        // bind reach no ViewValoracao.
        binding.ckUrgencia.setOnCheckedChangeListener(this);
        binding.ckCriancas.setOnCheckedChangeListener(this);
        binding.ckAcomodacao.setOnCheckedChangeListener(this);
        binding.ckMesmaVia.setOnCheckedChangeListener(this);
        binding.ckDiffVias.setOnCheckedChangeListener(this);
    }

    public void checksNaLinha(View view) {
        int id = view.getId();
        if (id == R.id.rl_emergencia) {
            // setChecked notifies the listener only when the state changes, and flipping it always
            // changes it, so each tap yields exactly one onCheckedChanged call.
            binding.ckUrgencia.setChecked(!binding.ckUrgencia.isChecked());
        } else if (id == R.id.rl_acomodacao) {
            binding.ckAcomodacao.setChecked(!binding.ckAcomodacao.isChecked());
        } else if (id == R.id.op_criancas) {
            binding.ckCriancas.setChecked(!binding.ckCriancas.isChecked());
        }
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.op_mesma_via) {
            showListaProcedimentos(true);
        } else if (id == R.id.op_diff_vias) {
            showListaProcedimentos(false);
        }
    }

    /**
     * Unchecking a checked box fires onCheckedChanged with false, which clears the extra through
     * setAdicionalMesmaVia(false, null); an already unchecked box triggers nothing.
     */
    public void uncheckOpcaoMesmaVia() {
        binding.ckMesmaVia.setChecked(false);
    }

    public void uncheckOpcaoDiferentesVias() {
        binding.ckDiffVias.setChecked(false);
    }

    private void showListaProcedimentos(boolean mesmaVia) {
        viewValoracao.openProcedimentos( mesmaVia);
    }

    public void hideOpcaoCriancas() {
        // Only the row is hidden; the children checkbox keeps its state and its listener.
        binding.opCriancas.setVisibility(GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        if (view == binding.ckUrgencia) {
            viewValoracao.setAdicionalUrgencia(b);
        } else if (view == binding.ckCriancas) {
            viewValoracao.setAdicionalCrianca(b);
        } else if (view == binding.ckAcomodacao) {
            viewValoracao.setAdicionalAcomodacao(b);
        } else if (view == binding.ckMesmaVia) {
            // Checking only opens the procedure list and does not set the extra here, while
            // unchecking clears it with no procedures.
            if (b) {
                showListaProcedimentos(true);
            } else {
                viewValoracao.setAdicionalMesmaVia(false,null);
            }
        } else if (view == binding.ckDiffVias) {
            if (b) {
                showListaProcedimentos(false);
            } else {
                viewValoracao.setAdicionalDiffVias(false,null);
            }
        }
    }
}
