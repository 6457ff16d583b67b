/*
 * Renders one form field as a dropdown whose options come from the sub-form definition or from a
 * remote list request, and writes the chosen value and label back into the sub-form. bind must run
 * first: it stores the sub-form, makes this view the REST task's handler, and picks a path by
 * option count. An empty list triggers a remote fetch, fewer than 30 options fill the spinner
 * directly, and 30 or more open a search popup on touch, with the options handed over through a
 * static list. Network results return through onConnectionSuccess and onConnectionError, which
 * rebuild the adapter, while selections flow through onItemSelected to the form listener.
 */
package br.com.bradafen.forms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.SelectListFormViewBinding;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.PopupComboPesquisaActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SelectListFormView extends FormView implements AdapterView.OnItemSelectedListener, ConnectionHandler, ActivityResultTarget {

    private SelectListFormViewBinding binding;
    /**
     * Backing list given to every adapter built here; the network callbacks clear and refill it
     * before setting a new adapter on the spinner.
     */
    private ArrayList<Option> optionArrayAdapter = new ArrayList<>();
    private SimpleSelectAdapter adapter;
    RestApiTask task;
    AppPrefsCripto prefs;
    Utils utils;
    /**
     * Key/value pairs built by sendRequest from a query map and read by send; the list is replaced
     * on each sendRequest call and cleared after each send.
     */
    private List<GenericItem> querystringFinal;
    /**
     * Counts re-login attempts after HTTP 401. It is never reset here, so the first two 401
     * responses each start a login and the third logs the user out: 0 → login, 1 → login, 2 →
     * logout.
     */
    private int retorno498Times;
    private String companyColor;
    private String appCompanyId;
    private boolean isAgendamento;
    /**
     * Last selected spinner position, written by onItemSelected and restored by
     * onVisibilityChanged when the view is shown again.
     */
    private int valor = 0;

    /**
     * Each required child is looked up in turn while id tracks the one being checked, so a missing
     * view is named in the exception. The task, prefs and utils are created only when all four
     * views are found.
     */
    public SelectListFormView(Context context, String companyColor, String appCompanyId, boolean isAgendamento){
        super(context);

        this.companyColor = companyColor;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;

        // Inflated with attachToParent false and then added explicitly, so rootView is the
        // layout's own root rather than this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.select_list_form_view, this, false);
        addView(rootView);

        int id = R.id.s_selector;
        Spinner sSelector = (Spinner) ViewBindings.findChildViewById(rootView, R.id.s_selector);
        if (sSelector != null) {
            id = R.id.tv_arrow;
            TextViewPlus tvArrow = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.tv_arrow);
            if (tvArrow != null) {
                id = R.id.tv_descricao_form;
                TextViewPlus tvDescricaoForm = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.tv_descricao_form);
                if (tvDescricaoForm != null) {
                    id = R.id.view_linha;
                    View viewLinha = ViewBindings.findChildViewById(rootView, R.id.view_linha);
                    if (viewLinha != null) {
                        LinearLayout root = (LinearLayout) rootView;
                        binding = new SelectListFormViewBinding(sSelector, tvArrow, tvDescricaoForm, viewLinha);

                        task = new RestApiTask(getContext());
                        prefs = new AppPrefsCripto(context);
                        utils = new Utils(getContext());
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the resource of the first view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void bind(SubFormDTO subFormDTO, SubFormDTO fullseize) {
        this.subForm = subFormDTO;
        // The handler set here receives both the list fetches and the login retries started from
        // onConnectionError.
        task.setHandler(this);

        analizeRules(fullseize);

        // This branch is entered with null or empty options. If options is null, the list is not
        // bound and no remote load is made.
        if (subForm.getOptions() == null || subForm.getOptions().size() <= 0) {

            if (subForm.getOptions() != null) {
                bindList();
            }

            // Only a non-null empty list that has an external connection starts a remote load,
            // whose results arrive in onConnectionSuccess.
            if(subForm.getOptions() != null && subForm.getOptions().size() == 0) {
                if (subForm.getExternalConnection() != null) {
                    sendRequest(null);
                }
            }

        }else if (subForm.getOptions().size() < 30) {
            // With 1 to 29 options the placeholder is put first unless the first option already
            // has the placeholder text, compared ignoring case, so binding again adds no second
            // copy. Example: [A, B] becomes [placeholder, A, B], and a second bind leaves it
            // unchanged.
            Option selecione = new Option();
            selecione.setText(getResources().getString(R.string.lb_selecione));
            selecione.setValue("");
            selecione.setId("0");

            if (subForm.getOptions() != null && subForm.getOptions().size() > 0  &&
                    !subForm.getOptions().get(0).getText().equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                subForm.getOptions().add(0, selecione);
            }
            bindList();

        } else {
            // With 30 or more options the spinner holds just the placeholder or the checked
            // option, and the full list is chosen in a popup.
            Option selecione = new Option();
            selecione.setText(getResources().getString(R.string.lb_selecione));
            selecione.setValue("");
            selecione.setId("0");
            if (!subForm.getOptions().get(0).getText().equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                subForm.getOptions().add(0, selecione);
            }

            adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
            adapter.addAll(selecione);
            binding.sSelector.setAdapter(adapter);

            // A touch opens the search popup instead of the spinner's own dropdown. Every touch
            // event disables the spinner and posts a runnable that enables it again; returning
            // false lets the event carry on to the spinner.
            binding.sSelector.setOnTouchListener(new OnTouchListener() {
                                                     @Override
                                                     public boolean onTouch(View v, MotionEvent event) {
                                                         binding.sSelector.setEnabled(false);
                                                         if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                             // sharedOptions is a static list read by the popup.
                                                             // It is created on first use and refilled with this
                                                             // field's options on each press, so it always holds
                                                             // the options of the last field touched.
                                                             if(PopupComboPesquisaActivity.sharedOptions == null){
                                                                 PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                                                             }
                                                             PopupComboPesquisaActivity.sharedOptions.clear();
                                                             PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
                                                             Intent i = new Intent(getContext(), PopupComboPesquisaActivity.class);
                                                             i.putExtra("title", subForm.getTitle());
                                                             i.putExtra("companyColor", companyColor);
                                                             ((FormDinamicoActivity) getContext()).startActvForResult(i, SelectListFormView.this);
                                                         }
                                                         new Handler().postAtTime(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 binding.sSelector.setEnabled(true);
                                                             }
                                                         }, 1000);
                                                         return false;
                                                     }
                                                 }
            );

            // When an option is marked checked, the adapter is cut down to that one option so the
            // spinner shows the current choice; if several are checked, the last one wins.
            for (int i = 0; i < subForm.getOptions().size(); i++) {
                if (subForm.getOptions().get(i).isChecked()) {
                    if (subForm.getOptions().get(i) != null) {
                        adapter.clear();
                        adapter.add(subForm.getOptions().get(i));
                        binding.sSelector.setAdapter(adapter);
                    }
                }
            }

        }

        // Colour parsing and the title sit in a try block, so a colour string that fails to parse
        // is printed instead of stopping bind.
        try {

            if(companyColor != null) {
                binding.tvArrow.setTextColor(Utils.parseColor(companyColor));
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
            }
            binding.tvDescricaoForm.setText(subForm.getTitle());

        }catch (Exception e){
            e.printStackTrace();
        }

        // Visibility is decided by the rule config against the full form; a hidden field is set
        // GONE and lastVisibility records the outcome.
        if (!subForm.getRuleConfig().checkVisible(subForm, fullseize)) {
            setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }
    }

    /**
     * Loads all sub-form options into a new adapter and registers this view for item events, then
     * sets the start selection in order: profile document type, profile sex, stored value, and
     * finally a delayed reselect of a checked option that matches the stored value. Each later
     * step overrides an earlier one.
     */
    public void bindList(){

        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
        adapter.addAll(subForm.getOptions());

        binding.sSelector.setAdapter(adapter);
        binding.sSelector.setOnItemSelectedListener(this);

        // An initial answer of "Profile.DocumentType" selects the option whose text equals the
        // user's document type, ignoring case; with several matches the last one wins.
        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.DocumentType")) {

            String teste = FrameworkApp.userData.getDocumentType();
            for (int j = 0; j < adapter.options.size(); j++) {
                if (adapter.getItem(j).getText().equalsIgnoreCase(teste)) {
                    binding.sSelector.setSelection(j);
                }
            }
        }

        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.Sex")) {

            String teste = FrameworkApp.userData.getSex();
            for (int j = 0; j < adapter.options.size(); j++) {
                if (adapter.getItem(j).getText().equalsIgnoreCase(teste)) {
                    binding.sSelector.setSelection(j);
                }
            }
        }

        // Uses the position of the last option whose value equals the first stored value, or 0 if
        // none matches. Example: stored ["B"] with option values ["", "A", "B"] selects position
        // 2.
        if(subForm.getValue() != null && subForm.getValue().length > 0) {
            int position = 0;
            for (int j = 0; j < subForm.getOptions().size(); j++) {
                if (subForm.getOptions().get(j).getValue().equals(subForm.getValue()[0])) {
                    position = j;
                }
            }
            binding.sSelector.setSelection(position);
        }

        // The matching checked option is selected again 500 ms later, after the immediate
        // setSelection calls above have run; its index is copied into a local so the runnable can
        // capture it.
        for (int j = 0; j < subForm.getOptions().size(); j++) {

            if(subForm.getValue() != null) {
                if (subForm.getOptions().get(j).isChecked() && subForm.getOptions().get(j).getValue().equals(subForm.getValue()[0])) {

                    int options = j;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.sSelector.setSelection(options);
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    public void actvResult(Intent data) {
    }

    /**
     * Returns true if at least one item's value parses as a UUID, and false for an empty list.
     * UUID.fromString throws IllegalArgumentException for text that is not a UUID, which is caught
     * and ignored so the loop goes on.
     */
    public boolean checkIfIsGuid(List<GenericItem> queryString) {
        boolean isGuid = false;
        for (GenericItem queryStrings : queryString) {
            try {
                UUID.fromString(queryStrings.V);
                isGuid = true;
            } catch (IllegalArgumentException exception) {
                //handle the case where string is not valid UUID
            }
        }
        return isGuid;
    }

    /**
     * Stores a single empty string as the value and empties the shared option list before
     * assigning the adapter to the spinner again.
     */
    public void clearComponente() {

        subForm.setValue(new String[]{""});
        optionArrayAdapter.clear();
        adapter.addAll(optionArrayAdapter);
        binding.sSelector.setAdapter(adapter);

    }

    /**
     * The field is cleared first. A 400 shows the server message as the only option, a 401 logs in
     * again or logs out, and a 500 shows a generic integration error option; other codes only
     * clear. The loading indicator is hidden in every case.
     */
    @Override
    public void onConnectionError(int requestCode, int httpCode, Object o) {
        clearComponente();
        switch (httpCode) {
            case 400:
                if (o != null && (o instanceof GenericResponseDTO)) {
                    GenericResponseDTO responseDTO = (GenericResponseDTO) o;
                    Option option = new Option();
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
                    option.setText("" + responseDTO.message);
                    option.setValue("");
                    option.setId("0");

                    optionArrayAdapter.clear();
                    optionArrayAdapter.add(option);
                    adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);

                    binding.sSelector.setAdapter(adapter);
                }
                break;
            case 401:
                if (retorno498Times >= 2) {
                    FrameworkApp.instance.logout();
                    Utils.errorMessage(getContext(), "", getContext().getString(br.com.bradafen.santacasaba.pacientes.R.string.msg_erro),
                            getContext().getString(br.com.bradafen.santacasaba.pacientes.R.string.msg_erro_generico), getContext().getString(br.com.bradafen.santacasaba.pacientes.R.string.bt_ok), "", false);
                } else {
                    String login;
                    String senha;
                    try {
                        task.setHandler(this);
                        // The stored credentials are decrypted and sent to log in again. The
                        // counter goes up only when the login call was made without an exception.
                        login = EncripUtils.decrypt(prefs.getUsuario());
                        senha = EncripUtils.decrypt(prefs.getSenha());

                        task.login(login, senha, "password", prefs.getMnemonico(), prefs.getRefresh_token());
                        retorno498Times++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 500:
                if (o != null) {
                    Option option = new Option();
                    option.setText(getResources().getString(R.string.a_integracao_retornou_erro));
                    option.setValue("");
                    option.setId("0");

                    // The error option is appended without clearing here because clearComponente
                    // already emptied the list at the top of this method.
                    optionArrayAdapter.add(option);
                    adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);

                    binding.sSelector.setAdapter(adapter);
                }
                break;
        }
        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    /**
     * Only a 200 response carrying a ListagemResponseGenericDTO rebuilds the list; any other
     * result only hides the loading indicator.
     */
    @Override
    public void onConnectionSuccess(int requestCode, int httpCode, Object o) {
        if (httpCode == 200) {
            if (o != null && (o instanceof ListagemResponseGenericDTO)) {
                ListagemResponseGenericDTO responseDTO = (ListagemResponseGenericDTO) o;

                optionArrayAdapter.clear();


                if (responseDTO.getPageContent() != null) {

                    // The first entry is the sub-form's placeholder if set, otherwise the default
                    // select text, with an empty value and id "0".
                    Option selecione = new Option();
                    if (subForm.getPlaceholder() != null) {
                        selecione.setText(subForm.getPlaceholder());
                    } else {
                        selecione.setText(getResources().getString(R.string.lb_selecione));
                    }
                    selecione.setValue("");
                    selecione.setId("0");
                    optionArrayAdapter.add(selecione);

                    for (Option option : responseDTO.getPageContent().getSimpleList()) {

                        // An option whose text equals the first stored label is marked checked, so
                        // the earlier choice is selected again after a reload. Example: label
                        // ["B"] checks the option with text "B".
                        if(subForm.getLabel() != null && subForm.getLabel().length > 0){
                            if(subForm.getLabel()[0].equals(option.getText())) {
                                option.setChecked(true);
                            }
                        }

                        optionArrayAdapter.add(option);

                    }

                    // More than 30 entries switch the field to popup mode: the sub-form options
                    // become the fetched list without the placeholder, and the spinner shows only
                    // the placeholder or the checked option, as in bind.
                    if (responseDTO.getPageContent().getSimpleList().length > 30) {
                        subForm.getOptions().add(0, selecione);
                        subForm.getOptions().clear();
                        for (Option option : responseDTO.getPageContent().getSimpleList()) {
                            subForm.getOptions().add(option);
                        }

                        if (responseDTO.getPageContent().getSimpleList().length == 0) {
                            optionArrayAdapter.get(0).setText(getResources().getString(R.string.nenhuma_opcao_retornada));
                        }

                        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
                        adapter.addAll(selecione);
                        binding.sSelector.setAdapter(adapter);

                        binding.sSelector.setOnTouchListener(new OnTouchListener() {
                                                                 @Override
                                                                 public boolean onTouch(View v, MotionEvent event) {
                                                                     binding.sSelector.setEnabled(false);
                                                                     if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                                         if(PopupComboPesquisaActivity.sharedOptions == null){
                                                                             PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                                                                         }
                                                                         PopupComboPesquisaActivity.sharedOptions.clear();
                                                                         PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
                                                                         Intent i = new Intent(getContext(), PopupComboPesquisaActivity.class);
                                                                         i.putExtra("title", subForm.getTitle());
                                                                         i.putExtra("companyColor", companyColor);
                                                                         ((FormDinamicoActivity) getContext()).startActvForResult(i, SelectListFormView.this);
                                                                     }
                                                                     new Handler().postAtTime(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             binding.sSelector.setEnabled(true);
                                                                         }
                                                                     }, 1000);
                                                                     return false;
                                                                 }
                                                             }
                        );

                        for (int i = 0; i < subForm.getOptions().size(); i++) {
                            if (subForm.getOptions().get(i).isChecked()) {
                                if (subForm.getOptions().get(i) != null) {
                                    adapter.clear();
                                    adapter.add(subForm.getOptions().get(i));
                                    binding.sSelector.setAdapter(adapter);
                                }
                            }
                        }

                    } else {
                        // With 30 entries or fewer the current adapter is told the data changed,
                        // and the last checked entry is selected, or position 0 if none is
                        // checked.
                        adapter.notifyDataSetChanged();

                        int position = 0;
                        for (int j = 0; j < adapter.options.size(); j++) {
                            if (adapter.getItem(j) != null) {
                                if (adapter.getItem(j).isChecked()) {
                                    position = j;
                                }
                            }
                        }
                        binding.sSelector.setSelection(position);

                    }

                } else {
                    // A response without page content shows a single "no options returned" entry.
                    Option option = new Option();
                    option.setText(getResources().getString(R.string.nenhuma_opcao_retornada));
                    option.setValue("");
                    option.setId("0");

                    optionArrayAdapter.add(option);
                    adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);

                    binding.sSelector.setAdapter(adapter);
                }

            }
        }
        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    @Override
    public void onDialogCanceled() {

    }

    /**
     * Marks only the picked option as checked, stores its value and label in the sub-form, and
     * passes the new value with the rule config and control id to the listener. Any exception is
     * caught and printed, so a bad item does not stop the form.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        try {
            for (int j = 0; j < adapterView.getCount(); j++) {
                ((Option) adapterView.getItemAtPosition(j)).setChecked(j == position);
            }
            if (position >= 0) {
                String[] value = new String[]{((Option) adapterView.getItemAtPosition(position)).getValue()};
                String[] label = new String[]{((Option)adapterView.getItemAtPosition(position)).getText()};
                // Saved so that onVisibilityChanged can restore this position after the field is
                // shown again.
                valor = adapterView.getSelectedItemPosition();
                if (value[0] != null || !value[0].isEmpty()) {
                    // A value equal to the select text is stored as empty value and label;
                    // otherwise the picked value and label are stored as one-element arrays.
                    if (value[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                        subForm.setValue(new String[]{""});
                        subForm.setLabel(new String[]{""});
                    } else {
                        subForm.setValue(value);
                        subForm.setLabel(label);
                    }
                }

            } else {
                // A negative position stores one-element arrays whose single entry is null.
                subForm.setLabel(new String[1]);
                subForm.setValue(new String[1]);
            }
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        // Clears the checked flag on every item, so no option stays marked when the spinner
        // reports no selection.
        for (int i = 0; i < adapterView.getCount(); i++) {
            ((Option) adapterView.getItemAtPosition(i)).setChecked(false);
        }
    }

    @Override
    public void hideError() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Showing the view again restores the last picked position, and hiding it resets the spinner
     * to position 0, which can fire onItemSelected and update the stored value. lastVisibility is
     * updated on each change.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            binding.sSelector.setSelection(valor);
            subForm.setLastVisibility(false);
        } else {
            binding.sSelector.setSelection(0);
            subForm.setLastVisibility(true);
        }
    }

    /**
     * A null query fetches the full list only when there are no parameters or the first one has no
     * URL params. A non-null query is flattened into key/value pairs, one pair per array element.
     * The request is skipped if any value is a GUID.
     */
    public void sendRequest(Map<String, String[]> query){
        // A fresh list per call, so pairs from an earlier request never leak into this one.
        querystringFinal = new ArrayList<>();

        if (query == null) {
            if (subForm.getExternalConnection() != null &&
                    (subForm.getExternalConnection().getParameters() == null || subForm.getExternalConnection().getParameters().length == 0 || subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty())) {


                ActionDTO externalConnection = subForm.getExternalConnection();
                String path = externalConnection.getPath();
                if (path != null && (!path.isEmpty())) {
                    Map<String, Object> params = new HashMap<>();
                    // The full-list fetch sends an empty parameter map and the company token from
                    // shared preferences, or an empty string if none is stored.
                    task.fetchExternalPage(externalConnection.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "", params);
                }
            }
        }else {
            // Example: {"city": ["1", "2"]} yields the pairs (city, 1) and (city, 2).
            for (Map.Entry<String, String[]> entry : query.entrySet()) {
                String key = entry.getKey();
                for (String value : entry.getValue()) {
                    GenericItem item = new GenericItem(key, value);
                    querystringFinal.add(item);
                }
            }

            if (checkIfIsGuid(querystringFinal)) {
                return;
            }

            ((FormDinamicoActivity) getContext()).showLoading(true);
            // send reads querystringFinal, so it must run before the list is cleared on the next
            // line.
            send();
            querystringFinal.clear();
        }
    }

    /**
     * Joins the pairs into "K=V&K=V", turning a value equal to the select text into an empty
     * value. The fetch is made only when the first parameter has URL params; otherwise only the
     * loading indicator is hidden. Example: (a, 1), (b, 2) gives "a=1&b=2".
     */
    private void send(){
        String query = "";
        ActionDTO externalConnection = subForm.getExternalConnection();
        String path = externalConnection.getPath();

        if (externalConnection.getParameters() != null) {
            ParameterDTO[] parameters = externalConnection.getParameters();

            if (parameters[0].getUrlParams() != null && !externalConnection.getParameters()[0].getUrlParams().isEmpty()) {

                if (querystringFinal.size() > 0) {
                    for (int i = 0; i < querystringFinal.size(); i++) {

                        String value;

                        if (querystringFinal.get(i).V.equalsIgnoreCase(getResources().getString(R.string.selecione))) {
                            value = "";
                        } else {
                            value = querystringFinal.get(i).V;
                        }

                        // The first pair is written without a leading ampersand, and each later
                        // pair is prefixed with one.
                        if (i > 0) {

                            query += "&" + querystringFinal.get(i).K + "=" + value;

                        } else {

                            query += querystringFinal.get(i).K + "=" + value;
                        }
                    }
                }
                // The result comes back through onConnectionSuccess or onConnectionError, which
                // hide the loading indicator, so it is not hidden here.
                task.fetchNeoOrIntegrationPage(path, appCompanyId, query, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "");
                return;
            }

        }
        ((FormDinamicoActivity) getContext()).showLoading(false);
    }
}
