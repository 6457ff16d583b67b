/*
 * Shows the user's gallery as a searchable list and returns the chosen image link to the caller.
 * onCreate reads the companyColor and title extras, styles the exit button, prepares the
 * RecyclerView and the two lists, attaches SearchTextWatcher and calls loadGallery. The server's
 * reply arrives in onConnectionSuccess, which fills galleryItems with the full set and
 * filteredItems with the visible set and builds the adapter around filteredItems;
 * SearchTextWatcher later rewrites filteredItems in place. A 401 triggers a login retry, whose
 * authentication response stores a fresh token and calls loadGallery again.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.GalleryPesquisaAdapter;
import br.com.bradafen.databinding.ActvPopupGalleryPesquisaBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.GalleryResponseDTO;
import br.com.bradafen.task.RestApiTask;

import java.util.ArrayList;

/*
 * Activity popup de pesquisa na galeria do usuario
 */
public class PopupGalleryPesquisaActivity extends BaseActivity implements ConnectionHandler {

    // Task
    public RestApiTask apiTask;
    /**
     * Static, so the count is shared by every instance; onCreate resets it to 0, and retryLogin
     * returns the updated value.
     */
    public static int retryCount;

    // Widgets
    /**
     * The Binding.
     */
    public ActvPopupGalleryPesquisaBinding binding;

    // Vars
    public GalleryPesquisaAdapter adapter;
    public String companyColor;
    public String title;

    /**
     * galleryItems keeps every fetched item; filteredItems is the list the adapter displays and
     * the search narrows.
     */
    public ArrayList galleryItems;
    public ArrayList filteredItems;

    @Override
    public void onDialogCanceled() {
        // Not implemented
    }

    @Override
    public void onConnectionError(int operationCode, int statusCode, Object result) {
        // Only 401 is handled; other failures, like onNoConnection, give the user no feedback.
        switch (statusCode) {
            case 401:
                retryCount = app.retryLogin(this, apiTask, retryCount, null);
                break;
        }
    }

    @Override
    public void onNoConnection() {
        // Not implemented
    }

    @Override
    public void onConnectionSuccess(int operationCode, int statusCode, Object result) {
        if (statusCode == 200) {
            if (result instanceof ArrayList) {
                ArrayList<GalleryResponseDTO> response = (ArrayList<GalleryResponseDTO>) result;
                // An empty gallery disables the search field and shows the empty label instead of
                // the list.
                if (response.size() > 0) {
                    binding.etPesquisa.setEnabled(true);
                    binding.lbGaleriaVazia.setVisibility(View.GONE);
                    String link = ((GalleryResponseDTO) response.get(0)).getLink();

                    for (int i = 0; i < response.size(); i++) {
                        galleryItems.add((GalleryResponseDTO) response.get(i));
                        filteredItems.add((GalleryResponseDTO) response.get(i));
                    }
                    // The click listener keeps the response list so a tapped filtered row can be
                    // matched back by id.
                    GalleryItemClickListener itemClickListener = new GalleryItemClickListener(this, response);
                    GalleryPesquisaAdapter galleryAdapter = new GalleryPesquisaAdapter();
                    // The adapter shares the filteredItems list object, so in-place edits followed
                    // by notifyDataSetChanged refresh the display.
                    galleryAdapter.items = filteredItems;
                    galleryAdapter.activity = this;
                    galleryAdapter.listener = itemClickListener;
                    adapter = galleryAdapter;
                    binding.recycleview.setAdapter(galleryAdapter);
                    binding.recycleview.setVisibility(View.VISIBLE);
                } else {
                    binding.etPesquisa.setEnabled(false);
                    binding.lbGaleriaVazia.setVisibility(View.VISIBLE);
                }
            } else if (result instanceof AutenticacaoResponseGenericDTO) {
                // Reached after a login retry: the new user id and token are saved before the
                // gallery request is sent again.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) result);

                try {
                    prefs.setUserId(((AutenticacaoResponseGenericDTO) result).userId);
                    prefs.setToken(((AutenticacaoResponseGenericDTO) result).access_token);
                    loadGallery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActvPopupGalleryPesquisaBinding.inflate(getLayoutInflater());
        RelativeLayout root = (RelativeLayout) binding.getRoot();
        setContentView(root);

        Intent params = getIntent();
        if (params != null) {
            companyColor = params.getStringExtra("companyColor");
            title = params.getStringExtra("title");
        }

        // Configuracao do task generico
        apiTask = new RestApiTask(this);
        retryCount = 0;
        apiTask.setHandler(this);

        // seta a cor do botao sair
        if (companyColor != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Utils.parseColor(companyColor));
            shape.setCornerRadius(60.0F);
            Paint paint = new Paint();
            paint.setColor(Utils.parseColor("#F40000"));
            Canvas canvas = new Canvas();
            canvas.drawCircle(1.0F, 1.0F, 1.0F, paint);
            shape.draw(canvas);
            binding.btSair.setBackground(shape);
        } else {
            // Without a companyColor extra, NewMenuPrincipalActivity.companyInfo must be non-null,
            // since it is dereferenced here without a check.
            binding.btSair.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
        }

        // Appending an empty string turns a missing title into the text null rather than passing a
        // null.
        binding.tvpTitle.setText(title + "");


        // A staggered grid with one vertical span lays items out as a single column.
        binding.recycleview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        binding.recycleview.setHasFixedSize(true);

        galleryItems = new ArrayList();
        filteredItems = new ArrayList();

        binding.etPesquisa.addTextChangedListener(new SearchTextWatcher(this));


        // Falls back to white when companyInfo or its font color is missing.
        String companyColorFont = NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null
                ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF";

        binding.btSair.setTextColor(Utils.parseColor(companyColorFont));

        loadGallery();

        binding.btClear.setOnClickListener(new PopupGalleryClickListener(this, 0));
        binding.btSair.setOnClickListener(new PopupGalleryClickListener(this, 1));

    }

    /**
     * Fetch gallery json from server
     */
    public void loadGallery() {
        // Without internet the task is only flagged as having no connection, and no request is
        // made.
        RestApiTask task = apiTask;
        AppPrefsCripto taskPrefs = task.prefs;
        if (!task.util.hasInternetConnection()) {
            task.setNoConnection(true);
        } else {
            try {
                task.startRequest();
                // The request carries the stored token as a Bearer header, along with the stored
                // app id and a form content type.
                task.apiService.getGalleryUserToSelect("Bearer " + taskPrefs.getToken(), taskPrefs.getAppId(), "application/x-www-form-urlencoded");
                // Status code -150 is set on both the success and exception paths; the exception
                // path also sets the result text SocketTimeoutException.
                task.setStatusCode(-150);
            } catch (Exception e) {
                task.setStatusCode(-150);
                task.setResult("SocketTimeoutException");
                e.printStackTrace();
            }
        }
    }
}
