/*
 * Lists the offline form answers stored in Realm for the current user and company, and starts a
 * sync through LoadFormActivity. onCreate reads the launch extras, styles the header and sets up
 * the list. loadForms queries Realm and rebuilds the adapter; it runs on create, on every resume
 * and on some activity results. startSync sends all stored answers (request 487) when the list has
 * items, and otherwise only downloads screens (request 789). When a sync result comes back,
 * onActivityResult saves the sync time in prefs and opens an HTML summary built from the public
 * static flags, which it then resets.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.OffLineFormAdapter;
import br.com.bradafen.databinding.ActvOfflineFormsBinding;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ListaOffLineFormsActivity extends BaseActivity implements ConnectionHandler {

    public ActvOfflineFormsBinding binding;
    public CompanyInfo companyInfo;
    public final String defaultTitle = "Sincronização";
    public String searchType;
    public EndPointPrefsCripto prefs;
    public Utils utils;
    public boolean autoSync;
    public String queryString;

    public String syncScreenTitle;

    /**
     * Raw list that loadForms replaces with each Realm query result, so it can be null; startSync
     * uses its size to pick which sync to launch.
     */
    public List forms;

    // Results of the last sync, shown in the summary message
    public static boolean answersSent = true;
    /**
     * These two start false and are reset to false after each summary, while answersSent is reset
     * to true, so a summary shows forms and screens as not updated unless they were set true
     * during the sync.
     */
    public static boolean formsUpdated, screensUpdated;
    /**
     * Set true when startSync launches a sync; cleared when a sync result or any other non-OK,
     * non-6 result arrives.
     */
    public static boolean syncRunning;

    public ListaOffLineFormsActivity() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvOfflineFormsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.utils = new Utils(ListaOffLineFormsActivity.this);

        // Of these extras, only searchType, syncScreenTitle, queryString, companyInfo and
        // isAutomatic are kept in fields; queryString is forwarded to LoadFormActivity on every
        // sync, and isAutomatic defaults to false.
        if (getIntent() != null) {
            String companyColor = getIntent().getStringExtra("companyColor");
            String subType = getIntent().getStringExtra("subType");
            String identifier = getIntent().getStringExtra("identifier");
            searchType = getIntent().getStringExtra("searchType");
            String searchMinQtd = getIntent().getStringExtra("searchMinQtd");
            String searchParameterName = getIntent().getStringExtra("searchParameterName");
            String offlineId = getIntent().getStringExtra("offlineId");
            syncScreenTitle = getIntent().getStringExtra("syncScreenTitle");
            queryString = getIntent().getStringExtra("queryString");
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            autoSync = getIntent().getBooleanExtra("isAutomatic", false);
        }

        prefs = new EndPointPrefsCripto(this);
        RestApiTask t = new RestApiTask(this);

        binding.tvpTitle.setText(defaultTitle);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 1, false);  // 1 = RecyclerView.VERTICAL
        binding.recycleview.setLayoutManager(mLayoutManager);
        binding.recycleview.setHasFixedSize(true);

        List<FormDinamicoEmbarcadoAnswersRealm> forms = new ArrayList<>();
        this.forms = new ArrayList<>();

        // onResume runs after onCreate and calls loadForms too, so the list is queried twice when
        // the screen first opens.
        loadForms();

        binding.etPesquisa.addTextChangedListener(new ListaOffLineFormsSearchTextWatcher(this));

        String colorBaseFont = "#FFF";

        // This check is null-safe, and so is the later read of
        // NewMenuPrincipalActivity.companyInfo.
        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
            colorBaseFont = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
        }

        // A missing syncScreenTitle extra falls back to the fixed default title.
        binding.header.binding.headerTitle.setText(syncScreenTitle != null ? syncScreenTitle : defaultTitle);
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);

        binding.header.binding.headerRightTextIcon.setText(getString(R.string.icon_sincronizar));
        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        // The right header icon is the manual sync trigger; startSync disables it while launching
        // and enables it again afterwards.
        binding.header.binding.headerRightTextIcon.setOnClickListener(new ListaOffLineFormsSyncClickListener(this));

        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
            colorBaseFont = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
        }

        binding.header.setBackgroundColor(companyInfo.getColorBase());
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorBaseFont));
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorBaseFont));

        binding.header.binding.headerRightIcon.setVisibility(View.GONE);

        binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new ListaOffLineFormsBackClickListener(this));

        // Any exception in this block is swallowed, for example when
        // NewMenuPrincipalActivity.companyInfo is null. Swipe-to-refresh then gets neither its
        // colors nor its refresh listener.
        try {

            binding.srl.setRefreshing(false);

            // Prefers the company color and falls back to the base color; the same color is passed
            // twice, giving a single-color spinner.
            String cor = NewMenuPrincipalActivity.companyInfo.getColor() != null ? NewMenuPrincipalActivity.companyInfo.getColor() :
                    NewMenuPrincipalActivity.companyInfo.getColorBase();


            binding.srl.setColorSchemeColors(Utils.parseColor(cor), Utils.parseColor(cor));
            binding.srl.setOnRefreshListener(new ListaOffLineFormsRefreshListener(this));
        } catch (Exception e) {

        }

        showLastSync();

        // Automatic launches sync right after the last-sync label is shown, without waiting for
        // user input.
        if (autoSync) {
            startSync();
        }
    }


    @Override
    public final void onNoConnection() {

    }

    @Override
    public final void onConnectionError(int resultCode, int what, Object extras) {

    }

    @Override
    public final void onConnectionSuccess(int resultCode, int what, Object extras) {

    }

    @Override
    public final void onDialogCanceled() {

    }


    /**
     * Opens Realm and queries answers by user id and company id, with Boolean.FALSE as the last
     * argument. It stores the result and rebuilds the adapter. Any exception is only printed, and
     * the previous list and adapter are kept.
     */
    public final void loadForms() {
        try {
            List<FormDinamicoEmbarcadoAnswersRealm> listaForms;
            new FormDinamicoEmbarcadoAnswersRealm();
            Realm realm = FrameworkApp.openRealm(ListaOffLineFormsActivity.this);

            DadosUsuarioResponseDTO user = null;

            try {
                user = FrameworkApp.userData;
            } catch (Exception e) {

            }

            listaForms = FormDinamicoEmbarcadoAnswersRealm.getFormularioLista(realm, user.getUserId(), companyInfo.getId(), Boolean.FALSE);

            forms = listaForms;

            refreshAdapter();

            // A null result skips this branch, so the no-content message is only shown for a list
            // that is present but has zero items.
            if (forms != null && forms.size() == 0) {
                binding.tvSemresult.setText(getString(R.string.msg_nenhum_conteudo));
                binding.tvSemresult.setVisibility(View.VISIBLE);
                showLoading(false);
            }

            if (binding.srl != null) {
                binding.srl.setRefreshing(false);
            }

            showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the stored last-sync text after its label, in the dd/MM/yyyy HH:mm:ss form written by
     * onActivityResult. A null or empty value hides the view.
     */
    public final void showLastSync(){
        String ultimaSincronizacao = prefs.getDataHoraUltimaSincFormsOffline();

        if(ultimaSincronizacao != null && !ultimaSincronizacao.isEmpty()){
            String lblUltimSincronizacao = getString(R.string.lb_ultima_sincronizacao);
            String textUltimaSincronizacao = lblUltimSincronizacao + " " + ultimaSincronizacao;

            binding.tvpDataHoraUltimaSincronizacao.setText(textUltimaSincronizacao);
            binding.tvpDataHoraUltimaSincronizacao.setVisibility(View.VISIBLE);
        }else {
            binding.tvpDataHoraUltimaSincronizacao.setVisibility(View.GONE);
        }
    }


    /**
     * Each call builds a new adapter over the current forms list. The edit and delete listeners
     * hold this activity so they can act on it.
     */
    public final void refreshAdapter() {
        OffLineFormAdapter adapter = new OffLineFormAdapter(this.forms, this,
                new ListaOffLineFormsEditClickListener(this),
                new ListaOffLineFormsDeleteClickListener(this),
                companyInfo.getColorBase());

        binding.recycleview.setAdapter(adapter);
    }

    /**
     * Static so listeners can call it with the activity. The dialog cannot be cancelled, so the
     * user must answer. Only the positive button runs the delete listener for that position; the
     * negative one just closes the dialog.
     */
    public static void showDeleteConfirmation(ListaOffLineFormsActivity activity, String text, int position) {
        DialogInterface.OnClickListener dialogClickListener = new ListaOffLineFormsDeleteDialogListener(activity, position);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Aviso");
        builder.setCancelable(false);
        builder.setMessage(text).setPositiveButton("Sim", dialogClickListener)
                .setNegativeButton("Não", null).show();
    }

    public final void showLoading(boolean show) {
        binding.llLoadingContainer.setVisibility(View.GONE);
        binding.viewloading.setVisibility(View.GONE);
        binding.etPesquisa.setEnabled(true);
    }


    @Override
    public final void onResume() {
        super.onResume();
        loadForms();
    }


    public final void startSync() {
        // Without a connection, an error dialog is shown, the sync icon stays enabled, and
        // syncRunning is left unchanged.
        if (!this.utils.hasInternetConnection()) {
                Utils.errorMessage(ListaOffLineFormsActivity.this,
                        "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_aparelho_sem_conexao),
                        getString(R.string.bt_ok),
                        "",
                        false);

            binding.header.binding.headerRightTextIcon.setEnabled(true);
            return;
        }

        // startActivityForResult does not wait for the result, so the icon is enabled again as
        // soon as the intent is launched.
        binding.header.binding.headerRightTextIcon.setEnabled(false);

        syncRunning = true;

        // With stored answers, all of them are sent in one run: the SYNC_ALL_FORM_ANSWER offlineId
        // marks this, and the loading message starts with counts 0 and 0.
        if(forms != null && forms.size() > 0) {
            try {
                Intent intent = new Intent(this, LoadFormActivity.class);
                intent.putExtra("formId", "");
                intent.putExtra("offlineId", "SYNC_ALL_FORM_ANSWER");
                intent.putExtra("companyInfo", this.companyInfo);
                intent.putExtra("isFormOfflineSync", true);
                intent.putExtra("queryString", queryString);
                intent.putExtra("msgLoading", getString(R.string.msg_enviando_respostas, 0, 0));
                startActivityForResult(intent, 487);
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // With no stored answers, only the screen download runs, under a separate request
            // code.
            try {
                Intent intent = new Intent(this, LoadFormActivity.class);
                intent.putExtra("companyInfo", this.companyInfo);
                intent.putExtra("syncTelasOffline", true);
                intent.putExtra("queryString", queryString);
                intent.putExtra("msgLoading", getString(R.string.msg_baixando_telas));
                startActivityForResult(intent, 789);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        binding.header.binding.headerRightTextIcon.setEnabled(true);

    }


    /**
     * Results are checked in a set order. RESULT_OK (-1) only reloads for request 875. A positive
     * code for a sync request shows the summary. Code 6 from any other request reloads. Everything
     * else ends the sync state.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){

            if(requestCode == 875) {
                loadForms();
            }
        } else if ((requestCode == 487 || requestCode == 789) && resultCode > 0 && resultCode != 668) {
            syncRunning = false;

            // The pattern has no explicit locale, so the device default locale and time zone
            // format the saved timestamp.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Calendar cal = Calendar.getInstance();

            String dataHora = dateFormat.format(cal.getTime());

            if (!dataHora.isEmpty()) {
                prefs.setDataHoraUltimaSincFormsOffline(dataHora);
            }

            showLastSync();

            String colorAnswer, iconAnswer;

            // Each flag picks one fixed color and icon pair for failure and another for success;
            // the same pairs are used for all three lines of the summary.
            if (!answersSent) {
                colorAnswer = "#f75252";
                iconAnswer = "&#xe107;";
            } else {
                colorAnswer = "#70ff70";
                iconAnswer = "&#xe116;";
            }

            String colorScreen, iconScreen;

            if (!screensUpdated) {
                colorScreen = "#f75252";
                iconScreen = "&#xe107;";
            } else {
                colorScreen = "#70ff70";
                iconScreen = "&#xe116;";
            }

            String colorForm, iconForm;

            if (!formsUpdated) {
                colorForm = "#f75252";
                iconForm = "&#xe107;";
            } else {
                colorForm = "#70ff70";
                iconForm = "&#xe116;";
            }

            // The summary lists answers, then forms, then screens. MensagemActivity receives it as
            // HTML, with a single right-hand close button.
            String message = new StringBuilder("<p class='icon-small text-default' style='color:#2494d8'>Resultado da sincronização</p> <br>")
                    .append("<br><h2 >Envio de respostas &nbsp;<h2><i class='icon-small text-default' style='color:")
                    .append(colorAnswer)
                    .append("'>")
                    .append(iconAnswer)
                    .append("</i></b>")
                    .append("<br><h2 >Atualização de formulários &nbsp;<h2><i class='icon-small text-default' style='color:")
                    .append(colorForm)
                    .append("'>")
                    .append(iconForm)
                    .append("</i></b>")
                    .append("<br><h2 > Atualização de telas &nbsp;<h3><i class='icon-small text-default' style='color:")
                    .append(colorScreen)
                    .append("'>")
                    .append(iconScreen)
                    .append("</i></b>").toString();


            Intent messageIntent = new Intent(ListaOffLineFormsActivity.this, MensagemActivity.class);
            messageIntent.putExtra("mensagem", message);
            messageIntent.putExtra("textoDireito", "Fechar");
            messageIntent.putExtra("typeMessage", "info");
            messageIntent.putExtra("icon", "e956");
            messageIntent.putExtra("action_direito", 456);
            startActivity(messageIntent);

            // Resetting here means the next summary depends only on what the next sync sets.
            answersSent = true;
            screensUpdated = false;
            formsUpdated = false;
        }else if(resultCode == 6){
            loadForms();
        } else {
            // Cancelled results, code 668 and results from other requests end the running state
            // and enable the sync icon again.
            syncRunning = false;
            binding.header.binding.headerRightTextIcon.setEnabled(true);
        }
    }

}
