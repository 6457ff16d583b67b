/*
 * Inflates LogActivityBinding and sets its root as the content view. The button listener is
 * attached only after inflation, when binding.button already holds the inflated view.
 */
package br.com.bradafen.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.LogActivityBinding;

/**
 * The device-log screen reached from the debug overlay; its button opens the log sheet
 * (ActivityClickListener 1).
 */
public class LogActivity extends BaseActivity {

    public LogActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LogActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.button.setOnClickListener(new ActivityClickListener(this, 1));
    }
}
