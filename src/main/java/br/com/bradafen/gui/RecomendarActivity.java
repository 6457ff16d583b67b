/*
 * Inflates the recommend screen from its view binding and wires both buttons to the same
 * RecomendarClickListener type, told apart only by the code passed with this activity: 0 for the
 * right button, 1 for the left.
 */
package br.com.bradafen.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.ActvRecomendarBinding;

/**
 * Invites the user to recommend the app: the right button shares it, the left one closes.
 */
public class RecomendarActivity extends BaseActivity {

    public static int defaultState;

    public ActvRecomendarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvRecomendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rightButton.setOnClickListener(new RecomendarClickListener(this, 0));
        binding.leftButton.setOnClickListener(new RecomendarClickListener(this, 1));
    }
}
