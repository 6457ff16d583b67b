/*
 * Takes the document from the launching intent, asks for its summary through a RestApiTask
 * straight from onCreate, and writes the returned answer into a WebView as HTML. Every outcome
 * arrives on the ConnectionHandler methods below: only a GenAiDocumentDTO result changes the
 * screen, and failures only show a toast.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.widget.Toast;

import br.com.bradafen.databinding.SinteseDetailActivityBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.model.GenAiDocument;
import br.com.bradafen.model.GenAiDocumentDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

/**
 * Shows the summary of one document (extra "genAiDocument"), fetched from
 * GET account/genai/llm/{name}/{filename}/.
 */
public class SinteseDetailActivity extends BaseActivity implements ConnectionHandler {

    public SinteseDetailActivityBinding binding;
    public RestApiTask task;
    public GenAiDocument document;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SinteseDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        document = (GenAiDocument) getIntent().getSerializableExtra("genAiDocument");
        binding.header.setOnClickListener(new SinteseDetailClickListener(this, 0));
        task = new RestApiTask(this);
        task.setHandler(this);
        // Without the extra, no request is made and the WebView stays blank.
        if (document != null) {
            // The request is keyed by the company id plus the document's parent and file name;
            // companyInfo must already be set.
            task.fetchGenAiFile(NewMenuPrincipalActivity.companyInfo.getId(), document.getParent(), document.getFile_name());
        }
    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        if (result instanceof GenAiDocumentDTO) {
            GenAiDocumentDTO dto = (GenAiDocumentDTO) result;
            // The answer is loaded as UTF-8 HTML; a null base URL gives relative links in it no
            // base to resolve against.
            binding.webView.loadDataWithBaseURL(null, dto.getAnswer(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onConnectionError(int requestCode, int statusCode, Object result) {
        Toast.makeText(this, getString(R.string.msg_erro_generico), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoConnection() {
        Toast.makeText(this, getString(R.string.msg_aparelho_sem_conexao), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDialogCanceled() {
    }
}
