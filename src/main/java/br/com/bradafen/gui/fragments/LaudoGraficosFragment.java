/*
 * Inflates the charts layout through its generated binding and records a screen view under the
 * laboratory chart string resource.
 */
package br.com.bradafen.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.FragmentLaudoGraficosBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;

public class LaudoGraficosFragment extends Fragment {

    public FragmentLaudoGraficosBinding binding;
    public FrameworkApp app;
    public HistoryItem[] historyItems;
    public boolean loaded = false;
    public String title;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        binding = FragmentLaudoGraficosBinding.inflate(inflater, container, false);
        // The cast needs the host activity's application to be a FrameworkApp, and the fragment
        // must be attached when this runs.
        app = (FrameworkApp) getActivity().getApplication();
        new Utils(getContext());
        new AppPrefsCripto(getContext());
        // The lookup goes through the activity's view hierarchy, not the layout inflated just
        // above.
        ScrollView s = getActivity().findViewById(R.id.scrlView);

        app.trackScreenRes(R.string.LaboratorialGrafico);
        return binding.rootView;
    }
}
