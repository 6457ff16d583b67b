/*
 * Builds an error dialog from fragment arguments. newInstance packs the message and a numeric code
 * into a Bundle, and onCreateDialog reads the message back when the dialog is created.
 */
package br.com.bradafen.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * A dialog that shows one error message with an OK button.
 */
public class ErrorMessageFragment extends DialogFragment {

    public static ErrorMessageFragment newInstance(String message, int code) {
        ErrorMessageFragment fragment = new ErrorMessageFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("code", code);
        // Arguments are used instead of fields because the framework keeps them when it recreates
        // the fragment through the no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.msg_erro)
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.bt_ok, (dialog, which) -> dismiss())
                .create();
    }
}
