/*
 * Builds the summariser screen in code: a bar with back, search, clear and add buttons above a
 * pull-to-refresh list. One RestApiTask carries both requests and reports through the
 * ConnectionHandler methods here, and the request code set before each call tells a listing from
 * an upload. The full listing is cached in allDocuments, and the shown list is rebuilt from it on
 * every search edit, so filtering never calls the server. One SinteseRefreshResultListener serves
 * both as the pull-to-refresh listener and as the result callback of documentLauncher.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.bradafen.adapters.SinteseFileAdapter;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.model.GenAiContextDTO;
import br.com.bradafen.model.GenAiDocument;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The document summariser of one GenAI context (extra "contextId"): lists the context's documents
 * (GET account/genai/llm/{name}), filters them by name, and sends a picked document to be
 * summarised (POST account/genai/llm/summarize/{contextId}). A document opens SinteseDetailActivity.
 */
public class SinteseActivity extends BaseActivity implements ConnectionHandler {

    /**
     * Request codes set on the shared task before each call; onConnectionSuccess reads them back
     * to tell a finished upload from a listing.
     */
    private static final int REQUEST_DOCS = 1;
    private static final int REQUEST_SUMMARIZE = 2;

    /** The views SinteseActionListener and SinteseRefreshResultListener reach. */
    public static final class Views {
        /**
         * All three views are filled once in onCreate and are null until then.
         */
        public EditText searchField;
        public SwipeRefreshLayout swipeRefresh;
        public RecyclerView recyclerView;
    }

    public Views binding;
    public RestApiTask task;
    public String contextId;
    public String allowedExtensions;
    public ActivityResultLauncher<Intent> documentLauncher;
    /**
     * Every document of the last successful listing, unfiltered; onConnectionSuccess replaces it
     * as a whole rather than editing it.
     */
    public ArrayList<GenAiDocument> allDocuments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextId = getIntent().getStringExtra("contextId");
        allowedExtensions = getIntent().getStringExtra("allowedExtensions");
        task = new RestApiTask(this);
        // The handler is set before the first request, since loadData at the end of onCreate
        // already fires through this task.
        task.setHandler(this);
        SinteseRefreshResultListener listener = new SinteseRefreshResultListener(this);
        // Registered here during creation, because registering a result launcher after the
        // activity has started throws.
        documentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), listener);

        binding = new Views();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("<");
        // The codes 2, 0 and 1 passed to SinteseActionListener tell the back, clear and add
        // buttons apart.
        back.setOnClickListener(new SinteseActionListener(this, 2));
        binding.searchField = new EditText(this);
        binding.searchField.setHint("Pesquisar");
        binding.searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit re-filters the cached list and sets a new adapter; no request is
                // sent.
                showDocuments();
            }
        });
        Button clear = new Button(this);
        clear.setText("X");
        clear.setOnClickListener(new SinteseActionListener(this, 0));
        Button add = new Button(this);
        add.setText("+");
        add.setOnClickListener(new SinteseActionListener(this, 1));
        bar.addView(back);
        // Zero width with weight 1 lets the search field take all bar space the three buttons
        // leave.
        bar.addView(binding.searchField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clear);
        bar.addView(add);
        root.addView(bar);
        binding.swipeRefresh = new SwipeRefreshLayout(this);
        binding.recyclerView = new RecyclerView(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.swipeRefresh.addView(binding.recyclerView);
        binding.swipeRefresh.setOnRefreshListener(listener);
        // Zero height with weight 1 makes the list fill the screen below the bar.
        root.addView(binding.swipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The spinner is turned on by hand because setRefreshing does not call the refresh
        // listener, so the first load is started directly through loadData.
        binding.swipeRefresh.setRefreshing(true);
        loadData();
    }

    /** Reloads the context's documents. */
    public final void loadData() {
        // The code must be set before the fetch so the result comes back tagged REQUEST_DOCS.
        task.setRequestCode(REQUEST_DOCS);
        // Reads the static NewMenuPrincipalActivity.companyInfo, which must already be set when
        // this screen loads.
        task.fetchGenAiDocs(NewMenuPrincipalActivity.companyInfo.getId(), contextId);
    }

    /** Sends the chosen document to be summarised. */
    public final void uploadDocument(Uri uri) {
        // A null Uri sends nothing and leaves the spinner as it was.
        if (uri == null) {
            return;
        }
        try {
            // Fallback name, kept when the provider returns no row for the Uri.
            String fileName = "arquivo";
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                // Only the first row's display name is taken; getColumnIndexOrThrow throws when
                // that column is absent, which lands in the catch below.
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            }
            // getType may return null; the request body then falls back to the generic binary
            // type.
            String mimeType = getContentResolver().getType(uri);
            byte[] bytes;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // The whole file is read into memory at once; openInputStream can return null, and
                // the resulting exception is caught below like any other.
                bytes = in.readAllBytes();
            }
            // Builds a single multipart part named "file", carrying the display name and the whole
            // byte array as its body.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                    RequestBody.create(bytes, MediaType.parse(mimeType != null ? mimeType : "application/octet-stream")));
            // The spinner stays on until one of the connection callbacks turns it off.
            binding.swipeRefresh.setRefreshing(true);
            task.setRequestCode(REQUEST_SUMMARIZE);
            task.summarizeFile(part, NewMenuPrincipalActivity.companyInfo.getId(), NewMenuPrincipalActivity.companyInfo.getName(), contextId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_erro_generico), Toast.LENGTH_LONG).show();
        }
    }

    private void showDocuments() {
        // The filter is lower-cased, as is each name below, so matching ignores case: "laudo"
        // finds "Laudo_final.pdf".
        String filter = binding.searchField.getText().toString().toLowerCase();
        ArrayList<Object> shown = new ArrayList<>();
        for (GenAiDocument document : allDocuments) {
            // An empty filter shows every document; a non-empty one needs getFile_name to be
            // non-null for every document.
            if (filter.isEmpty() || document.getFile_name().toLowerCase().contains(filter)) {
                shown.add(document);
            }
        }
        // A fresh adapter is set on every call, and its PublishSubject is created here and not
        // kept anywhere else.
        binding.recyclerView.setAdapter(new SinteseFileAdapter(shown, this, PublishSubject.create()));
    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        // Every reply stops the spinner, whichever request it answers.
        binding.swipeRefresh.setRefreshing(false);
        // A listing is recognised by its result type rather than its request code; a successful
        // upload then triggers a fresh listing of the context.
        if (result instanceof GenAiContextDTO) {
            GenAiContextDTO dto = (GenAiContextDTO) result;
            // The constructor copies the DTO's list, so allDocuments is a separate list;
            // getContext and getDocuments must not be null here.
            allDocuments = new ArrayList<>(dto.getContext().getDocuments());
            showDocuments();
        } else if (requestCode == REQUEST_SUMMARIZE) {
            loadData();
        }
    }

    @Override
    public void onConnectionError(int requestCode, int statusCode, Object result) {
        binding.swipeRefresh.setRefreshing(false);
        // Both requests fail with the same generic message, and the list already shown stays as it
        // is.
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
