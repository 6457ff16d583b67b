/*
 * Shows one help page as an image inside a fragment. onCreateView builds the view binding by hand
 * from the inflated layout and sets the image, and onConfigurationChanged sets it again whenever
 * the host reports a configuration change.
 */
package br.com.bradafen.gui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.FragPagerBinding;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 *
 * Fragmento de exibiçao do ajuda.
 * Quando a configuracao muda, a imagem de ajuda é definida novamente.
 */

public class HelpPagerFragment extends Fragment {

	/**
	 * Assigned in onCreateView and read by onConfigurationChanged, so a configuration change
	 * before the view exists would meet a null binding.
	 */
	public FragPagerBinding binding;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		binding.imageView.setImageDrawable(getResources().getDrawable(0));
	}

	@Override
	public View onCreateView(final LayoutInflater inf, final ViewGroup grp, final Bundle savedInstanceState) {
		View v = inf.inflate(R.layout.frag_pager, grp, false);
		// A layout without iv_page stops creation at once, with that id's resource name in the
		// message.
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(v, R.id.iv_page);
		if (imageView == null) {
			String resourceName = v.getResources().getResourceName(R.id.iv_page);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		binding = new FragPagerBinding((RelativeLayout) v, imageView);
		binding.imageView.setImageDrawable(getResources().getDrawable(0));
		return binding.rootView;
	}
}
