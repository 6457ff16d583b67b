/*
 * Builds the evolutive report screen. onCreateView looks up each required child of the inflated
 * layout, throws an exception naming the first one missing, and otherwise wraps the found views in
 * a binding. It then keeps the application and activity, shows the loading container and colors
 * the loading label and indicator from the company color held by the main menu screen.
 */
package br.com.bradafen.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.FragmentLaudoEvolutivoBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public class LaudoEvolutivoFragment extends Fragment {

	public HistoryItem[] historyItems;
	public boolean loaded = false;
	public FrameworkApp app;
	public FragmentActivity activity;
	public FragmentLaudoEvolutivoBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_laudo_evolutivo, container, false);
		// Id da ultima view procurada, usado na mensagem de erro se ela faltar.
		int id = R.id.fl;
		FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(v, R.id.fl);
		if (fl != null) {
			id = R.id.ll_lista_item_exame;
			LinearLayout llListaItemExame = (LinearLayout) ViewBindings.findChildViewById(v, R.id.ll_lista_item_exame);
			if (llListaItemExame != null) {
				id = R.id.ll_loading_container;
				LinearLayout llLoadingContainer = (LinearLayout) ViewBindings.findChildViewById(v, R.id.ll_loading_container);
				if (llLoadingContainer != null) {
					id = R.id.scrlView;
					// The scroll view and the no-result label are only checked for presence; the
					// binding does not receive them.
					if ((ScrollView) ViewBindings.findChildViewById(v, R.id.scrlView) != null) {
						id = R.id.tvp_lable_carregando;
						TextViewPlus tvpLableCarregando = (TextViewPlus) ViewBindings.findChildViewById(v, R.id.tvp_lable_carregando);
						if (tvpLableCarregando != null) {
							id = R.id.tvp_no_result;
							if ((TextViewPlus) ViewBindings.findChildViewById(v, R.id.tvp_no_result) != null) {
								id = R.id.viewloading;
								ViewLoading viewloading = (ViewLoading) ViewBindings.findChildViewById(v, R.id.viewloading);
								if (viewloading != null) {
									// The inflated root is cast to LinearLayout, so the layout's
									// top element must be one.
									binding = new FragmentLaudoEvolutivoBinding((LinearLayout) v, fl, llListaItemExame,
											llLoadingContainer, tvpLableCarregando, viewloading);

									app = (FrameworkApp) getActivity().getApplication();
									new Utils(getContext());
									new AppPrefsCripto(getContext());
									activity = getActivity();

									binding.llLoadingContainer.setVisibility(View.VISIBLE);
									try {
										// For a light company color, where isColorDark is false,
										// both the label text and the loading indicator take that
										// color; for a dark one the label turns white and the
										// indicator is left as it is.
										if (!Utils.isColorDark(Utils.parseColor(br.com.bradafen.gui.NewMenuPrincipalActivity.companyInfo.getColor()))) {
											binding.tvpLableCarregando.setTextColor(Utils.parseColor(br.com.bradafen.gui.NewMenuPrincipalActivity.companyInfo.getColor()));
											Utils.loadingBackgroundColor(getContext(), binding.viewloading, br.com.bradafen.gui.NewMenuPrincipalActivity.companyInfo.getColor());
										} else {
											binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
										}
									} catch(Exception e){
										e.getMessage();
									}

									binding.fl.setVisibility(View.VISIBLE);
									return binding.rootView;
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup failed; id then holds that view's id, e.g. a missing
		// tvp_lable_carregando leaves id at R.id.tvp_lable_carregando.
		String resourceName = v.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
