/*
 * Builds the dynamic form screen from a FormDinamicoDTO, with one hidden-or-shown SubFormFragment
 * per page that FormPageController steps through. Each button gets a FormDinamicoClickListener
 * with a code, and the static handlers below carry out the actions on the activity. Sending
 * validates every page and then either hands the form to LoadFormActivity.currentInstance, which
 * reports back through the "remove_loading" broadcast and the static isSuccess read in onResume,
 * or writes the answers as JSON into the static queryStringResultado and finishes. In offline mode
 * the answers can instead be stored in Realm under hashFormParameters.
 */
package br.com.bradafen.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.fragments.SubFormFragment;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.forms.ws.FormViewsCallback;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.LoadFormActivity;
import br.com.bradafen.gui.LocalizacaoContrato;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.AttachmentsDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The dynamic form screen: one SubFormFragment per page of the FormDinamicoDTO (extra
 * "formulario", else the form LoadFormActivity loaded). A form opened by LoadFormActivity
 * (isAtendimento) is handed back to it to submit; a search form returns its answers as JSON in
 * queryStringResultado.
 */
public class FormDinamicoActivity extends BaseActivity implements FormViewsCallback, LocalizacaoContrato.FormDinamicoInterface {

    /**
     * The only request code this screen uses; onActivityResult passes a result to resultTarget
     * only under it.
     */
    private static final int REQUEST_VIEW_RESULT = 7001;

    /** The local-login preferences of the user and company ("CompanyToken"), read by the views. */
    public static SharedPreferences sharedPref;
    public static boolean isComboLoading;
    public static AttachmentsDTO attachmentsDTO;
    public static Location location;
    public static boolean isSuccess;
    public static String queryStringResultado;
    /**
     * Replaced with a new list on every onCreate, so entries from an earlier form do not carry
     * over.
     */
    public static List<Media> midiasParaRemocao = new ArrayList<>();
    /**
     * Set in onCreate and again in onResume, so getFormAtual returns the form screen created or
     * resumed last; onDestroy does not reset it.
     */
    private static FormDinamicoActivity formAtual;

    public FormDinamicoDTO formulario;
    /**
     * The fields of every page in page order, filled in onCreate; buildQueryResult reads their
     * answers from here.
     */
    public List<SubFormDTO> allFields = new ArrayList<>();
    /**
     * When true and offline mode is on, closing the form stores the answers on the device first.
     */
    public boolean exibirMensagemSalvamento;

    public CompanyInfo companyInfo;
    public String queryString;
    public String hashFormParameters;
    public String serviceId;
    public String attendanceId;
    public boolean isPesquisa;
    /** Opened by LoadFormActivity: the answers are submitted through it. */
    public boolean isAtendimento;
    public boolean isAgendamento;
    public boolean isRascunho;
    public boolean isEdit;

    /**
     * One fragment per form page in the order of formulario's children; a page's index here is its
     * page number.
     */
    public ArrayList<SubFormFragment> pages = new ArrayList<>();
    public FormPageController pageController;
    /**
     * The form view waiting for a result; a second startActvForResult before the first result
     * comes back replaces it.
     */
    public ActivityResultTarget resultTarget;
    public LocalizacaoContrato.ViewMapsFormInterface mapsView;

    private TextView tvTitle;
    private TextView tvPage;
    private Button btPrevious;
    private Button btNext;
    private Button btSend;
    private View loading;
    /** Send mode of the last submit, repeated by a retry. */
    private boolean lastRascunho;

    public static FormDinamicoActivity getFormAtual() {
        return formAtual;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_form_dinamico_host);
        formAtual = this;
        // Cleared here so a success left from an earlier form does not make onResume close this
        // one.
        isSuccess = false;
        midiasParaRemocao = new ArrayList<>();

        tvTitle = findViewById(R.id.form_dinamico_titulo);
        tvPage = findViewById(R.id.form_dinamico_pagina);
        btPrevious = findViewById(R.id.form_dinamico_bt_anterior);
        btNext = findViewById(R.id.form_dinamico_bt_proximo);
        btSend = findViewById(R.id.form_dinamico_bt_enviar);
        loading = findViewById(R.id.form_dinamico_loading);
        Button btDraft = findViewById(R.id.form_dinamico_bt_rascunho);
        // LoadFormActivity sends "remove_loading" when a send fails.
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED accepts the broadcast only
            // from this app.
            registerReceiver(removeLoading, new IntentFilter("remove_loading"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(removeLoading, new IntentFilter("remove_loading"));
        }

        companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        if (companyInfo == null) {
            // A missing company becomes an empty CompanyInfo, so the later getId and
            // getEnableOffline calls have an object to run on.
            companyInfo = new CompanyInfo();
        }
        formulario = (FormDinamicoDTO) getIntent().getSerializableExtra("formulario");
        if (formulario == null) {
            formulario = LoadFormActivity.currentForm;
        }
        queryString = getIntent().getStringExtra("queryString");
        hashFormParameters = getIntent().getStringExtra("hashFormParameters");
        serviceId = getIntent().getStringExtra("serviceId");
        attendanceId = getIntent().getStringExtra("attendanceId");
        isPesquisa = getIntent().getBooleanExtra("isPesquisa", false);
        isAtendimento = getIntent().getBooleanExtra("isAtendimento", false);
        isAgendamento = getIntent().getBooleanExtra("isAgendamento", false);
        isRascunho = getIntent().getBooleanExtra("isRascunho", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        String userId = FrameworkApp.userData != null ? FrameworkApp.userData.getUserId() : FrameworkApp.getLoggedUserId();
        // The file name joins user id and company id, e.g. "u1" and "c9" give "u1c9", so each user
        // and company pair has its own preferences.
        sharedPref = getSharedPreferences(userId + companyInfo.getId(), Context.MODE_PRIVATE);

        // A form with no pages has nothing to show, so the screen ends at once with
        // RESULT_CANCELED; the return skips the rest of setup and leaves pageController null.
        if (formulario == null || formulario.getChildren() == null || formulario.getChildren().isEmpty()) {
            Toast.makeText(this, getString(R.string.msg_erro_form_pesquisa), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        tvTitle.setText(formulario.getTitle());
        // Each button gets its own code, which FormDinamicoClickListener uses to pick the handler
        // to call.
        findViewById(R.id.form_dinamico_bt_fechar).setOnClickListener(new FormDinamicoClickListener(this, 1));
        btPrevious.setOnClickListener(new FormDinamicoClickListener(this, 5));
        btNext.setOnClickListener(new FormDinamicoClickListener(this, 4));
        btSend.setOnClickListener(new FormDinamicoClickListener(this, 3));
        if (formulario.getOkButtonLabel() != null && !formulario.getOkButtonLabel().isEmpty()) {
            btSend.setText(formulario.getOkButtonLabel());
        }
        // Offline mode: the answers can be kept on the device (code 2) for the offline sync to send.
        if (companyInfo.getEnableOffline()) {
            Button btSave = findViewById(R.id.form_dinamico_bt_salvar);
            btSave.setVisibility(View.VISIBLE);
            btSave.setOnClickListener(new FormDinamicoClickListener(this, 2));
        }
        // The draft button appears only for a form that allows drafts and came from
        // LoadFormActivity, the one path where submit passes the draft flag on to enviarForm.
        if (formulario.isAllowRascunho() && isAtendimento) {
            btDraft.setVisibility(View.VISIBLE);
            btDraft.setText(formulario.getBtnRascunhoText());
            btDraft.setOnClickListener(new FormDinamicoClickListener(this, 6));
        }

        String[] params = null;
        if (queryString != null && !queryString.isEmpty()) {
            // A leading "?" is dropped and the rest split on "&", e.g. "?a=1&b=2" gives ["a=1",
            // "b=2"]; a null or empty queryString leaves params null.
            params = (queryString.startsWith("?") ? queryString.substring(1) : queryString).split("&");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (SubFormDTO page : formulario.getChildren()) {
            if (page.getChildren() != null) {
                allFields.addAll(page.getChildren());
            }
            SubFormFragment fragment = new SubFormFragment();
            fragment.setSubFormValues(page);
            fragment.setFields(this, page, params, attendanceId, companyInfo.getId(), companyInfo, false, isAgendamento);
            pages.add(fragment);
            transaction.add(R.id.form_dinamico_container, fragment);
            // Only the first page stays visible; every later fragment is added hidden, so page one
            // is on screen after the commit.
            if (pages.size() > 1) {
                transaction.hide(fragment);
            }
        }
        // commitNow runs the transaction at once, so all fragments are attached before
        // FormPageController and updatePageButtons use them.
        transaction.commitNow();
        pageController = new FormPageController(pages);
        updatePageButtons();
    }

    private final BroadcastReceiver removeLoading = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only hides the spinner; the form stays open so the user can change the answers and
            // send again.
            showLoading(false);
        }
    };

    @Override
    public void onDestroy() {
        // Registration happens in onCreate before its early return, so the receiver is registered
        // whenever this runs.
        unregisterReceiver(removeLoading);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        formAtual = this;
        // LoadFormActivity sets isSuccess once the answers were accepted; the form is then done.
        if (isSuccess) {
            isSuccess = false;
            // Result code 6 with the "refresh" extra, the same result onSaveClick and
            // onDeleteClick return.
            setResult(6, new Intent().putExtra("refresh", true));
            finish();
        }
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public final void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden loading view takes no room.
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Starts an activity for a form view; its result goes back to that view. */
    @Override
    public void startActvForResult(Intent intent, ActivityResultTarget target) {
        resultTarget = target;
        startActivityForResult(intent, REQUEST_VIEW_RESULT);
    }

    public void bindViewInterface(LocalizacaoContrato.ViewMapsFormInterface view) {
        mapsView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled activity or a result with no waiting view is dropped; data can still be null
        // when the called activity set no result intent.
        if (requestCode == REQUEST_VIEW_RESULT && resultCode != RESULT_CANCELED && resultTarget != null) {
            resultTarget.actvResult(data);
        }
    }

    /** Clears the given fields (the server's fieldsToClear) and goes back to the first page. */
    public void gotoFirstPage(ArrayList<String> fieldsToClear) {
        showLoading(false);
        // Clears the fields before moving; current is read before goToFirstPage so the page being
        // left can be hidden.
        pageController.cleanComponentsConnection(fieldsToClear);
        SubFormFragment current = pageController.getCurrentPage();
        SubFormFragment first = pageController.goToFirstPage();
        if (first != null) {
            showPage(current, first);
        }
    }

    private void showPage(SubFormFragment from, SubFormFragment to) {
        // Hide and show run in one transaction; when from and to are the same fragment the show
        // comes last and the page stays visible.
        getSupportFragmentManager().beginTransaction().hide(from).show(to).commitNow();
        updatePageButtons();
    }

    private void updatePageButtons() {
        // Previous uses INVISIBLE so it keeps its space and the row does not shift; Next and Send
        // swap with GONE, so exactly one of them shows.
        btPrevious.setVisibility(pageController.hasPreviousPage() ? View.VISIBLE : View.INVISIBLE);
        btNext.setVisibility(pageController.hasNextPage() ? View.VISIBLE : View.GONE);
        btSend.setVisibility(pageController.hasNextPage() ? View.GONE : View.VISIBLE);
        // The zero-based page number plus one over the total, e.g. the second of three pages shows
        // "2/3"; a single-page form shows no label.
        tvPage.setText(pages.size() > 1 ? (pageController.getCurrentPageNumber() + 1) + "/" + pages.size() : "");
    }

    private boolean validateAll() {
        // Pages are checked in order; the first one that fails is brought on screen and the pages
        // after it are not checked.
        for (SubFormFragment page : pages) {
            if (!page.validateFields()) {
                SubFormFragment current = pageController.getCurrentPage();
                // The controller moves one page at a time, so it is walked back until it reaches
                // the failing page or the first page, then forward until it reaches it; e.g. from
                // page three to a failing page one takes two previous steps and the forward loop
                // does nothing.
                while (pageController.getCurrentPage() != page && pageController.goToPreviousPage() != null) {
                }
                while (pageController.getCurrentPage() != page && pageController.goToNextPage() != null) {
                }
                // current was read before the walk; when the failing page is already showing no
                // transaction is needed.
                if (current != page) {
                    showPage(current, page);
                }
                return false;
            }
        }
        return true;
    }

    /** The answers of every field, by identifier, for a search form. */
    private String buildQueryResult() {
        JsonObject result = new JsonObject();
        for (SubFormDTO field : allFields) {
            // Fields with no identifier or no answer are left out of the JSON.
            if (field.getIdentifier() == null || field.getValue() == null) {
                continue;
            }
            String[] values = field.getValue();
            // One value is stored as is and several are joined with commas, e.g. ["a", "b"] gives
            // "a,b"; an empty array gives "".
            result.addProperty(field.getIdentifier(), values.length == 1 ? values[0] : String.join(",", values));
        }
        return result.toString();
    }

    private void submit(boolean rascunho) {
        // Saved before validation, so a retry repeats this mode even when validation stopped the
        // send.
        lastRascunho = rascunho;
        // A draft skips validation, so unfinished answers can be kept.
        if (!rascunho && !validateAll()) {
            return;
        }
        // Sending needs a live LoadFormActivity; without one, even a form opened from it returns
        // its answers as a query result instead.
        if (isAtendimento && LoadFormActivity.currentInstance != null) {
            // The loading view stays up until the "remove_loading" broadcast hides it or onResume
            // sees isSuccess and finishes.
            showLoading(true);
            LoadFormActivity.currentInstance.enviarForm(formulario, serviceId, this, isEdit, formulario.getModulo(), rascunho);
        } else {
            // The answers go in a static field, not in the result intent, so the caller must read
            // queryStringResultado after this screen finishes.
            queryStringResultado = buildQueryResult();
            setResult(RESULT_OK, new Intent().putExtra("refresh", true));
            finish();
        }
    }

    /** Keeps the answers on the device (offline mode) to be sent later. */
    private void saveOfflineAnswer() {
        FormDinamicoNewResponseDTO dto = new FormDinamicoNewResponseDTO();
        // The whole form with its answers is the result, serialised to JSON below.
        dto.setResult(formulario);
        dto.setId(formulario.getId());
        dto.setRootParentId(formulario.getRootParent());
        dto.setAutoLocation(formulario.isAutoLocation());
        FormDinamicoEmbarcadoAnswersRealm answer = new FormDinamicoEmbarcadoAnswersRealm();
        // A new answer gets a key of its own; saving it again updates it.
        if (hashFormParameters == null) {
            hashFormParameters = UUID.randomUUID().toString();
        }
        answer.realmSet$hashFormParameters(hashFormParameters);
        answer.realmSet$formId(formulario.getId());
        answer.realmSet$rootParentId(formulario.getRootParent());
        answer.realmSet$identifier(formulario.getIdentifier());
        answer.realmSet$userId(FrameworkApp.getLoggedUserId());
        answer.realmSet$companyId(companyInfo.getId());
        answer.realmSet$serviceId(serviceId);
        answer.realmSet$numeroOrdem(formulario.getNumeroOrdem());
        answer.realmSet$autoLocation(formulario.isAutoLocation());
        // The offline sync (LoadFormActivity, getFormularioLista(..., true)) sends every answer but "Não finalizado".
        answer.realmSet$status("Finalizado");
        // Stored as text in the pattern dd/MM/yyyy HH:mm, so the time is kept only to the minute.
        answer.realmSet$lastUpdate(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date()));
        answer.realmSet$jsonFormDinamico(new Gson().toJson(dto));
        answer.newOrUpdate(FrameworkApp.openRealm(this));
        Toast.makeText(this, getString(R.string.msg_resposta_salva), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages first; only on the first page does it close the form.
        onBackClick(this, null);
    }

    public static void onBackClick(FormDinamicoActivity activity, View view) {
        // pageController is null when onCreate stopped early on an empty form, and then back just
        // closes.
        if (activity.pageController != null && activity.pageController.hasPreviousPage()) {
            onPreviousPageClick(activity, view);
        } else {
            onCloseClick(activity, view);
        }
    }

    public static void onCloseClick(FormDinamicoActivity activity, View view) {
        if (activity.exibirMensagemSalvamento && activity.companyInfo.getEnableOffline()) {
            activity.saveOfflineAnswer();
        }
        // Closing reports RESULT_CANCELED even after an offline save.
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    public static void onSaveClick(FormDinamicoActivity activity, View view) {
        // An offline save needs every page valid, unlike a draft sent through submit.
        if (!activity.validateAll()) {
            return;
        }
        activity.saveOfflineAnswer();
        // Result code 6 with "refresh", the same result onResume returns after a successful send.
        activity.setResult(6, new Intent().putExtra("refresh", true));
        activity.finish();
    }

    public static void onSendClick(FormDinamicoActivity activity, View view) {
        activity.submit(false);
    }

    public static void onNextPageClick(FormDinamicoActivity activity, View view) {
        SubFormFragment current = activity.pageController.getCurrentPage();
        // Only the page being left is checked here; the remaining pages are checked again by
        // validateAll when the form is sent.
        if (!current.validateFields()) {
            return;
        }
        SubFormFragment next = activity.pageController.goToNextPage();
        if (next != null) {
            activity.showPage(current, next);
        }
    }

    public static void onPreviousPageClick(FormDinamicoActivity activity, View view) {
        SubFormFragment current = activity.pageController.getCurrentPage();
        SubFormFragment previous = activity.pageController.goToPreviousPage();
        if (previous != null) {
            activity.showPage(current, previous);
        }
    }

    public static void onSaveDraftClick(FormDinamicoActivity activity, View view) {
        activity.submit(true);
    }

    public static void onCancelClick(FormDinamicoActivity activity, View view) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    public static void onFinishClick(FormDinamicoActivity activity, View view) {
        activity.submit(false);
    }

    public static void onDeleteClick(FormDinamicoActivity activity, View view) {
        // A form never saved offline has no key, so nothing is deleted, yet the screen still
        // finishes with the refresh result.
        if (activity.hashFormParameters != null) {
            FormDinamicoEmbarcadoAnswersRealm.deleteById(FrameworkApp.openRealm(activity), activity.hashFormParameters, FrameworkApp.getLoggedUserId(), activity.companyInfo.getId());
        }
        activity.setResult(6, new Intent().putExtra("refresh", true));
        activity.finish();
    }

    public static void onHelpClick(FormDinamicoActivity activity, View view) {
        // With no short title the click does nothing.
        if (activity.formulario.getShortTitle() != null) {
            Toast.makeText(activity, activity.formulario.getShortTitle(), Toast.LENGTH_LONG).show();
        }
    }

    /** Attachments are added by the field views themselves; this screen has no attach control. */
    public static void onAttachClick(FormDinamicoActivity activity, View view) {
    }

    public static void onRetryClick(FormDinamicoActivity activity, View view) {
        // Hides the loading view before resending; submit shows it again when it sends through
        // LoadFormActivity.
        activity.showLoading(false);
        activity.submit(activity.lastRascunho);
    }

    public static void onConfirmClick(FormDinamicoActivity activity, View view) {
        activity.submit(false);
    }
}
