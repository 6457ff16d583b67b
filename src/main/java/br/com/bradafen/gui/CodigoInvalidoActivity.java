/*
 * Deprecated screen that inflates its view-binding layout as the content view and gives the
 * confirm button an ActivityClickListener built with this activity and code 0.
 */
package br.com.bradafen.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.ActvCodigoInvalidoBinding;

@Deprecated
public class CodigoInvalidoActivity extends BaseActivity {
	public static final int defaultCode = 0;
	public ActvCodigoInvalidoBinding binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActvCodigoInvalidoBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.confirmButton.setOnClickListener(new ActivityClickListener(this, defaultCode));
		
	}




}
