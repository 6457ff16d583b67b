/*
 * Builds the screen in code as a SwipeRefreshLayout that wraps a RecyclerView with a vertical
 * LinearLayoutManager. It then starts the contexts request at once for the company id. This
 * activity is the handler for RestApiTask, and every callback clears the refresh spinner that
 * onCreate turned on. Only a GenAiContextDTO result replaces the list's adapter.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.bradafen.adapters.GenAiItemContextAdapter;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.model.GenAiContextDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

/**
 * Lists the place's GenAI contexts (GET account/genai/context/); a context opens the chat assistant
 * or the document summariser (ClickDispatchListener). Pull to refresh reloads.
 */
public class GenAiContextActivity extends BaseActivity implements ConnectionHandler {

    /** The views MultiCallback reaches. */
    public static final class Views {
        public SwipeRefreshLayout swipeRefresh;
        public RecyclerView recyclerView;
    }

    public Views binding;
    public RestApiTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Views();
        binding.swipeRefresh = new SwipeRefreshLayout(this);
        binding.recyclerView = new RecyclerView(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // SwipeRefreshLayout expects a single child, and the RecyclerView is that child, so the
        // pull gesture follows the list's scroll position.
        binding.swipeRefresh.addView(binding.recyclerView);
        binding.swipeRefresh.setOnRefreshListener(new MultiCallback(this, 3));
        setContentView(binding.swipeRefresh);

        task = new RestApiTask(this);
        task.setHandler(this);
        // The spinner is turned on before the request, so each of the four handler callbacks below
        // is responsible for turning it off.
        binding.swipeRefresh.setRefreshing(true);
        // The id comes from the static companyInfo on NewMenuPrincipalActivity, which must already
        // be set when this screen opens.
        task.fetchGenAiContexts(NewMenuPrincipalActivity.companyInfo.getId());
    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        binding.swipeRefresh.setRefreshing(false);
        // A result of any other type leaves the current adapter in place, with the spinner already
        // off.
        if (result instanceof GenAiContextDTO) {
            binding.recyclerView.setAdapter(new GenAiItemContextAdapter((GenAiContextDTO) result, this));
        }
    }

    @Override
    public void onConnectionError(int requestCode, int statusCode, Object result) {
        binding.swipeRefresh.setRefreshing(false);
        // The request and status codes are not examined, so every error shows the same generic
        // message.
        Toast.makeText(this, getString(R.string.msg_erro_generico), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoConnection() {
        binding.swipeRefresh.setRefreshing(false);
        Toast.makeText(this, getString(R.string.msg_aparelho_sem_conexao), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDialogCanceled() {
        // A cancelled dialog only stops the spinner and shows no message.
        binding.swipeRefresh.setRefreshing(false);
    }
}
