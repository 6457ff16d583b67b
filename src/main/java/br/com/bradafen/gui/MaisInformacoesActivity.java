/*
 * Builds a screen whose header shows the company name passed in the launching intent, hides the
 * header subtitle and puts a left chevron icon in the header. It creates a RestApiTask and
 * registers itself as that task's connection handler. Of the four handler callbacks, only
 * onNoConnection has a body: it shows a toast and removes any dialog.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.view.View;

import br.com.bradafen.databinding.ActvMaisInformacoesBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.TextViewPlus;

public class MaisInformacoesActivity extends BaseActivity implements ConnectionHandler {

  public ActvMaisInformacoesBinding binding;

  public RestApiTask restApiTask;
  public String companyName;
  public TextViewPlus headerSubtitle;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActvMaisInformacoesBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    headerSubtitle = (TextViewPlus) findViewById(R.id.header_subtitle);

    if (getIntent() != null) {
      companyName = getIntent().getStringExtra("companyName");

      // Read but currently not applied to the layout
      getIntent().getStringExtra("bgColor");
    }

    restApiTask = new RestApiTask(this);

    binding.header.binding.headerTitle.setText(companyName);
    headerSubtitle.setVisibility(View.GONE);
    binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);

    // Registers this activity for the task's callbacks, so the connection outcomes arrive at the
    // methods below.
    restApiTask.setHandler((ConnectionHandler) this);
  }

  @Override
  public final void onConnectionSuccess(int id, int header, Object objResponse) {}

  @Override
  public final void onConnectionError(int id, int header, Object objResponse) {}

  @Override
  public final void onNoConnection() {
    // The second argument passes false to showToast.
    util.showToast(getString(R.string.msg_aparelho_sem_conexao), false);
    util.removeDialog();
  }

  @Override
  public final void onDialogCanceled() {}
}
