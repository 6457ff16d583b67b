/*
 * Screen with two buttons wired to HabilitarPushClickListener: code 0 for the right button and
 * code 1 for the left.
 */
package br.com.bradafen.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.ActvRecomendarBinding;
import br.com.bradafen.framework.utils.Utils;

public class HabilitarPushActivity extends BaseActivity {

	public ActvRecomendarBinding binding;

	/** Read by the screen's click listener; it holds no state of its own. */
	public static int d;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActvRecomendarBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Utils is created here only for what its constructor does; the instance is not kept.
		new Utils(this);

		binding.rightButton.setOnClickListener(new HabilitarPushClickListener(this, 0));
		binding.leftButton.setOnClickListener(new HabilitarPushClickListener(this, 1));
	}
}
