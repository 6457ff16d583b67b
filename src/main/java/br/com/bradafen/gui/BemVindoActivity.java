/*
 * Builds the welcome screen in code: the app name, a button that goes to LoginActivity and closes
 * this screen, and a button that opens CadastroActivity in "editMode" "N" while this screen stays
 * underneath.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * The welcome screen the password recovery returns to: the app's name and the ways in, sign in
 * or create an account.
 */
public class BemVindoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Padding in raw pixels.
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText(getString(R.string.app_name));
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        Button login = new Button(this);
        login.setText("Entrar");
        login.setOnClickListener(v -> {
            // CLEAR_TOP removes any screens above an existing LoginActivity, and finish removes
            // this one, so back from login does not return to the welcome screen.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        root.addView(login);

        Button cadastro = new Button(this);
        cadastro.setText("Criar conta");
        // No finish here, so back from the sign-up screen returns to this welcome screen.
        cadastro.setOnClickListener(v -> startActivity(new Intent(this, CadastroActivity.class).putExtra("editMode", "N")));
        root.addView(cadastro);
        setContentView(root);
    }
}
