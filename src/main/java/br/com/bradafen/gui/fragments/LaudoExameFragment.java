/*
 * Shows one exam report as HTML in a WebView. The caller sets item and title; onCreateView
 * configures the WebView and calls loadHtml if item is already set. The loaded flag, set when the
 * page reaches full progress, makes later loadHtml calls return without reloading.
 */
package br.com.bradafen.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.LaudoExame2Binding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;

public class LaudoExameFragment extends Fragment {

	public Item item;
	public FragmentActivity activity;
	public boolean loaded = false;
	public LaudoExame2Binding binding;
	public FrameworkApp app;
	public String title;
	public Utils utils;

	public void loadHtml() {
		// Returns before onCreateView has stored the activity, while the fragment is detached, or
		// once a page has finished loading.
		if (activity == null || !isAdded() || loaded) {
			return;
		}

		try {
			String html = item.getValue().replaceAll("&quot;", "\"");
			// Remove o conteudo do primeiro bloco de estilo.
			try {
				// 23 is the length of the opening tag, so s points just past it; for a value
				// "<style type='text/css'>a{}</style>", s is 23, the closing tag starts 3
				// characters further, e is 26 and css is "a{}".
				int s = item.getValue().indexOf("<style type='text/css'>") + 23;
				int e = item.getValue().substring(s, item.getValue().length()).indexOf("</style>") + s;
				String css = item.getValue().substring(s, e);
				// String.replace removes every occurrence of that text from html, not only the one
				// inside the style block.
				html = html.replace(css, "");
			} catch (Exception e1) {
			}
			// The replacement of &quot; above is still applied even if the style step failed.
			binding.wbLaudo.loadData(html, "text/html; charset=utf-8", "UTF-8");
		} catch (Exception e) {
			// Any failure outside the style step, such as a null item value, ends in a generic
			// error toast.
			utils.showToast(getResources().getString(R.string.msg_erro_generico), false);
			e.printStackTrace();
		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.laudo_exame_2, container, false);
		LinearLayout root = (LinearLayout) v;
		WebView wbLaudo = (WebView) ViewBindings.findChildViewById(v, R.id.wb_laudo);
		if (wbLaudo == null) {
			String resourceName = v.getResources().getResourceName(R.id.wb_laudo);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		binding = new LaudoExame2Binding(root, wbLaudo);

		app = (FrameworkApp) getActivity().getApplication();
		utils = new Utils(getContext());
		new AppPrefsCripto(getContext());
		activity = getActivity();

		binding.wbLaudo.getSettings().setJavaScriptEnabled(true);
		binding.wbLaudo.getSettings().setDomStorageEnabled(true);
		binding.wbLaudo.getSettings().setBuiltInZoomControls(true);
		binding.wbLaudo.getSettings().setDisplayZoomControls(false);
		binding.wbLaudo.getSettings().setLoadWithOverviewMode(false);
		binding.wbLaudo.getSettings().setUseWideViewPort(false);
		binding.wbLaudo.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(final WebView view, final int newProgress) {
				// Progress 100 means the page finished; the screen is tracked with the title after
				// "::" when it is non-empty, so title must not be null here.
				if (newProgress == 100) {
					String sTitle = getContext().getString(R.string.LaboratorialLaudo) +
							(title.isEmpty() ? "" : "::" + title);
					app.trackScreen(sTitle);
					loaded = true;
				}
			}
		});
		// This static switch applies to every WebView in the process, not only this one.
		WebView.setWebContentsDebuggingEnabled(false);
		// When the answer came before this view, the item waits here.
		if (item != null) {
			loadHtml();
		}
		return binding.rootView;
	}
}
