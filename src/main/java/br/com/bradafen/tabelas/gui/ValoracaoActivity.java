/*
 * Builds its screen in code: a porte button, then the options view, then the valuation view,
 * inside one scroll view. Picker results return through onActivityResult, either into the
 * valuation view or as an unchecked option, and result code 321 from any child screen closes this
 * one too.
 */
package br.com.bradafen.tabelas.gui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ViewOpcoesValoracao;
import br.com.bradafen.tabelas.gui.views.ViewValoracao;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.widgets.ButtonPlus;

import java.util.ArrayList;

/**
 * Values a CBHPM procedure (extras "data" and "library") with ViewValoracao and its options. The
 * extra procedures of the same or of different routes are picked in SelecionarProcedimentosActivity;
 * the porte table of the edition opens in ValorPorteActivity.
 */
public class ValoracaoActivity extends BaseActivity {

    /**
     * These codes tell the two child screens apart; only REQUEST_PROCEDIMENTOS results are read,
     * and a porte result matters only when it carries 321.
     */
    private static final int REQUEST_PROCEDIMENTOS = 1;
    private static final int REQUEST_PORTES = 2;

    public ViewValoracao viewValoracao;
    public ViewOpcoesValoracao viewOpcoes;
    /**
     * Kept after onCreate so the porte button and openProcedimentos can pass it to their child
     * screens as libraryDescriptor.
     */
    public CBHPMDescriptor descriptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CBHPMData data = (CBHPMData) getIntent().getSerializableExtra("data");
        descriptor = (CBHPMDescriptor) getIntent().getSerializableExtra("library");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewOpcoes = new ViewOpcoesValoracao(this);
        viewValoracao = new ViewValoracao(this);
        viewValoracao.bind(data, descriptor);
        viewOpcoes.bind(viewValoracao);
        ButtonPlus portes = new ButtonPlus(this, null);
        portes.setId(R.id.bt_valor_porte);
        portes.setText(R.string.tables_portes);
        portes.setOnClickListener(v -> startActivityForResult(new Intent(this, ValorPorteActivity.class)
                .putExtra("libraryDescriptor", descriptor), REQUEST_PORTES));
        root.addView(portes);
        root.addView(viewOpcoes);
        root.addView(viewValoracao);
        // A ScrollView holds a single child, so the three views go into one vertical layout first.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    /** Opens the procedure picker for the same route (true) or for different routes (false). */
    public void openProcedimentos(boolean mesmaVia) {
        Intent intent = new Intent(this, SelecionarProcedimentosActivity.class);
        // The flag goes out with the request and is read back from the result data, so the picker
        // has to return it for the right option to be updated.
        intent.putExtra("isMesmaVia", mesmaVia);
        intent.putExtra("libraryDescriptor", descriptor);
        startActivityForResult(intent, REQUEST_PROCEDIMENTOS);
    }

    public void uncheckOpcaoMesmaVia() {
        viewOpcoes.uncheckOpcaoMesmaVia();
    }

    public void uncheckOpcaoDiferentesVias() {
        viewOpcoes.uncheckOpcaoDiferentesVias();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 321 closes the whole tables flow, as BibliotecaActivity and ValorPorteActivity do.
        if (resultCode == 321) {
            // Setting the same code before finishing hands it to the screen that started this one,
            // so the close carries on up the chain.
            setResult(resultCode);
            finish();
            return;
        }
        // Porte results and results without data stop here, leaving the options as they were.
        if (requestCode != REQUEST_PROCEDIMENTOS || data == null) {
            return;
        }
        // Defaults to false, so a result missing the flag is handled as the different-routes case.
        boolean mesmaVia = data.getBooleanExtra("isMesmaVia", false);
        // On RESULT_OK the chosen procedures go to the matching case in the valuation view; any
        // other code, such as a cancel, unchecks the matching option instead.
        if (resultCode == RESULT_OK) {
            ArrayList<ToolsData> selected = (ArrayList<ToolsData>) data.getSerializableExtra("checkedItems");
            if (mesmaVia) {
                viewValoracao.setAdicionalMesmaVia(true, selected);
            } else {
                viewValoracao.setAdicionalDiffVias(true, selected);
            }
        } else if (mesmaVia) {
            uncheckOpcaoMesmaVia();
        } else {
            uncheckOpcaoDiferentesVias();
        }
    }
}
