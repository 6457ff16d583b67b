/*
 * Builds its list in code rather than from a layout: a scroll view holding one tappable text row
 * per library. A tap stores the row's view id in bibliotecaSelecionada and posts a delayed call to
 * run, which reads that field, checks the fragment is still attached and starts the library
 * screen.
 */
package br.com.bradafen.tabelas.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * The Tabelas tab: lists the medical code libraries. A tapped library opens BibliotecaActivity
 * with its id ("QualBiblioteca") once the tap has shown.
 */
public class ListaFragmentTabelas extends Fragment implements View.OnClickListener {

    /**
     * Parallel to NOMES: entry i of each array describes the same library, so both must keep the
     * same length and order; for example index 3 pairs R.id.bib_CID10 with the label CID-10.
     */
    private static final int[] IDS = {
            R.id.bib_AMB90, R.id.bib_AMB92, R.id.bib_AMB96, R.id.bib_CID10, R.id.bib_CBHPM5,
            R.id.bib_CBHPM2010, R.id.bib_CBHPM2012, R.id.bib_CBHPM2014, R.id.bib_CBHPM2015,
            R.id.bib_CBHPM2016, R.id.bib_TUSS};
    private static final String[] NOMES = {
            "AMB 90", "AMB 92", "AMB 96", "CID-10", "CBHPM 5\u00aa edi\u00e7\u00e3o",
            "CBHPM 2010", "CBHPM 2012", "CBHPM 2014", "CBHPM 2015",
            "CBHPM 2016", "TUSS"};

    /** The library tapped last, opened by run. */
    public int bibliotecaSelecionada = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Each row takes its library's resource id as its view id, which onClick later reads back.
        for (int i = 0; i < IDS.length; i++) {
            TextView item = new TextView(getContext());
            item.setId(IDS[i]);
            item.setText(NOMES[i]);
            item.setTextSize(18);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(this);
            list.addView(item);
        }
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onClick(View view) {
        // The stored value is the resource id, not the array index, and that id is what
        // BibliotecaActivity receives.
        bibliotecaSelecionada = view.getId();
        // If the fragment detaches during the 150 ms delay, run finds no activity and returns
        // without opening anything.
        view.postDelayed(() -> run(this), 150L);
    }

    /** Opens the library tapped last. */
    public static void run(ListaFragmentTabelas fragment) {
        if (fragment.getActivity() == null || fragment.bibliotecaSelecionada == -1) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BibliotecaActivity.class);
        intent.putExtra("QualBiblioteca", fragment.bibliotecaSelecionada);
        fragment.startActivity(intent);
    }
}
