/*
 * Renders a form field as a month calendar whose highlighted days are the dates offered as
 * options, and stores the tapped day as the field's value. bind() restores any saved value, then
 * loads options from a list saved in the local Realm database or, failing that, requests them
 * through RestApiTask. Results come back through onConnectionSuccess or onConnectionError, which
 * rebuild the option list and the highlighted dates. Option values are date strings in dash, slash
 * or US month-name form, parsed by bind, formatDateSchedule and findOption. The inner
 * CustomCalendarView draws the grid and shares currentDate, selectedDate, optionsDates and
 * tvSeleted with the outer view.
 */
package br.com.bradafen.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.CalendarAdapter;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.CalendarSelectFormBinding;
import br.com.bradafen.forms.fragments.SubFormFragment;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.ListaExtensaContrato;
import br.com.bradafen.gui.PopupComboPesquisaActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ComboRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The view is its own RestApiTask handler through ConnectionHandler, so every response for this
 * field arrives here. The item-selection, dialog-cancel, no-connection and activity-result
 * callbacks it implements have empty bodies.
 */
public class CalendarScheduleFormView
    extends FormView
    implements
        ListaExtensaContrato.ListaExtensaConexao,
        AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        ConnectionHandler,
        ActivityResultTarget {

    public static final String TAG = "CalendarScheduleFormView";
    CalendarSelectFormBinding binding;
    /**
     * Holds the options from the most recent listing response. It stays in response order until
     * formatDateSchedule reverses it in place; findOption searches it, and handleDayClick takes
     * stored values from it.
     */
    public ArrayList<Option> optionArrayAdapter = new ArrayList<>();
    List<Option> options;
    LinearLayout calendarView;

    private CompanyInfo companyInfo;
    String appCompanyId;
    private boolean isAgendamento;

    // control
    private boolean executeConnection;
    int valor = -1;
    /**
     * Zero-based month; initCalendar overwrites it with the month of the first highlighted date.
     */
    int month = Calendar.getInstance().get(Calendar.MONTH);

    private String[] comboAcimaValue;
    private int indexCombo;
    private String ruleControlId;
    private SubFormFragment comboCallback;
    private SubFormDTO formPai;

    Utils utils;
    private String lastQueryValues;
    private String lastActionPath;
    private Map<String, String> lastMap;
    List<GenericItem> querystringFinal;
    SimpleSelectAdapter adapter;
    private String querySearch;
    PopupComboPesquisaActivity popActivity;
    /**
     * Retry counter handed to FrameworkApp.retryLogin on every 401 and replaced by the value that
     * call returns.
     */
    private int retorno498Times;
    private Map<String, String[]> paramFromDependente;
    AppPrefsCripto prefs;
    RestApiTask task;
    /**
     * Page number sent with each fetch as a decimal string; it starts at 1 and only paginar
     * changes it.
     */
    private int pagina = 1;
    /**
     * Checked options gathered from the subForm definition, the Realm list or a listing response;
     * it is cleared before each refill from Realm or the network.
     */
    ArrayList<Option> selectedOptions;
    // labels do form
    ArrayList<String> labels;
    // values do form
    ArrayList<String> values;
    /**
     * The picked day with its time fields zeroed, or null when nothing is picked. The grid adapter
     * highlights it, and a second tap on the same day clears it.
     */
    private Calendar selectedDate;
    /**
     * Month shown by the grid. Constructing a CustomCalendarView resets it to today, and
     * initCalendar, nextMonth and prevMonth move it.
     */
    Calendar currentDate;
    /**
     * Selectable dates that formatDateSchedule builds from optionArrayAdapter; the grid highlights
     * the ones in the month being shown.
     */
    private List<CustomCalendar> optionsDates;
    private List<Integer> possibleMonts;
    /**
     * Filled by bindConnectionParam. send() reads searchType, while the request builders read the
     * search parameter name directly from the connection.
     */
    private String searchMinQtd;
    private String searchParameterName;
    private String searchType;
    /**
     * Set to REQUEST_COMBO whenever a fetch goes out, so an authentication reply knows it must
     * replay that fetch through sendRequestAfterAuth.
     */
    private int requestCodeLocal = 0;
    AppCompatTextView fake_spinner_value;
    public static final int REQUEST_COMBO = 9716;
    /**
     * constructor that receives company informations
     * @param context
     * @param companyInfo
     * @param appCompanyId
     */
    public CalendarScheduleFormView(Context context, CompanyInfo companyInfo,String appCompanyId, boolean isAgendamento) {
        super(context);
        this.companyInfo=companyInfo;
        this.appCompanyId=appCompanyId;
        this.isAgendamento=isAgendamento;

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.calendar_select_form, this, false);
        addView(rootView);
        // Each required child view is checked in turn, and id always holds the view currently
        // being looked for. If any lookup fails, the exception below therefore names the first
        // missing view.
        int id = R.id.btn_remove_children;
        TextViewPlus btnRemoveChildren = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.btn_remove_children);
        if (btnRemoveChildren != null) {
            id = R.id.btn_repeat;
            RepeatButtonView btnRepeat = (RepeatButtonView) ViewBindings.findChildViewById(rootView, R.id.btn_repeat);
            if (btnRepeat != null) {
                id = R.id.fl_gridview;
                FrameLayout flGridview = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_gridview);
                if (flGridview != null) {
                    id = R.id.fl_repeat;
                    FrameLayout flRepeat = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_repeat);
                    if (flRepeat != null) {
                        id = R.id.ll_container;
                        LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container);
                        if (llContainer != null) {
                            id = R.id.mShimmerViewContainer;
                            ShimmerFrameLayout mShimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.mShimmerViewContainer);
                            if (mShimmerViewContainer != null) {
                                id = R.id.tv_descricao_form;
                                TextViewPlus tvDescricaoForm = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.tv_descricao_form);
                                if (tvDescricaoForm != null) {
                                    id = R.id.tv_error;
                                    TextViewPlus tvError = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.tv_error);
                                    if (tvError != null) {
                                        id = R.id.tv_error_carregamento;
                                        TextViewPlus tvErrorCarregamento = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.tv_error_carregamento);
                                        if (tvErrorCarregamento != null) {
                                            id = R.id.view_linha;
                                            View viewLinha = ViewBindings.findChildViewById(rootView, R.id.view_linha);
                                            if (viewLinha != null) {
                                                ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                                // All ten views above are checked for presence, but
                                                // only five of them go into the binding.
                                                binding = new CalendarSelectFormBinding(flGridview,mShimmerViewContainer ,tvDescricaoForm , tvError,tvErrorCarregamento);
                                                prefs = new AppPrefsCripto(context);

                                                utils = new Utils(context);
                                                // Registering this view as the handler routes
                                                // responses to onConnectionSuccess and
                                                // onConnectionError below.
                                                this.task = new RestApiTask(context);
                                                this.task.setHandler(this);
                                                selectedOptions = new ArrayList<>();
                                                fake_spinner_value = findViewById(R.id.fake_spinner_value);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Copies each search setting only when the connection defines it, so a null keeps the value
     * left by an earlier bind.
     */
    private void bindConnectionParam() {
        if (this.subForm != null) {
            if ((this.subForm).getExternalConnection() != null) {
                if ((this.subForm.getExternalConnection()).searchMinQtd != null) {
                    this.searchMinQtd = (this.subForm.getExternalConnection()).searchMinQtd;
                }

                if ((this.subForm.getExternalConnection()).searchType != null) {
                    this.searchType = (this.subForm.getExternalConnection()).searchType;
                }

                if ((this.subForm.getExternalConnection()).searchParameterName != null) {
                    this.searchParameterName = (this.subForm.getExternalConnection()).searchParameterName;
                }
            }
        }

    }


    /**
     * Appends every option of the response page to optionArrayAdapter. Any option whose text
     * equals the saved label, or whose value equals the saved value, is marked checked; checked
     * options, including ones already checked in the response, go into selectedOptions. The
     * label-array test guards both comparisons, so with no saved label nothing new is marked.
     */
    private void bindOptionArray(ListagemResponseGenericDTO response) {
        SubFormDTO subForm = this.subForm;
        for(Option option:  response.getPageContent().getSimpleList()) {
            if (subForm.getLabel() != null && subForm.getLabel().length > 0 &&
                    (subForm.getLabel()[0].equals(option.getText()) || subForm.getValue()[0].equals(option.getValue()))) {
                option.setChecked(true);
            }
            optionArrayAdapter.add(option);
            if(option.isChecked() && this.selectedOptions != null){
                this.selectedOptions.add(option);
            }
        }

    }

    /**
     * Read-only only when a read-only behavior is configured and the rule config confirms it for
     * this field and its parent.
     */
    private boolean isReadOnly(SubFormDTO subForm, SubFormDTO formPai) {
        return subForm.getRuleConfig().getReadOnlyBehavior() != null && subForm.getRuleConfig().checkReadOnly(subForm, formPai);
    }


    /**
     * True when this field's connection path is non-empty and equals the path of the application's
     * pending action; the 202 branch of onConnectionSuccess passes the result to
     * handleMessageResponse.
     */
    private boolean loopProtection() {
        String integrationUri = FrameworkApp.deviceType;
        if(((FormView)this).subForm.getExternalConnection().getPath() != null && !((FormView)this).subForm.getExternalConnection().getPath().isEmpty() ) {
            if (FrameworkApp.pendingAction != null &&  FrameworkApp.pendingAction.getPath() !=null && ((FormView) this).subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends a request with querystringFinal rendered as key=value pairs joined by '&'. It fires
     * when the first connection parameter has URL params, or when searchType is "2" and there are
     * query items. When the item list is empty, baseUrl stays empty and no request is sent.
     */
    private void send() {
            ActionDTO action = ((FormView)this).subForm.getExternalConnection();
            if (action != null) {
                String integrationUri = action.getPath();
                // disparar a acao com os parametros selecionados

             if(
                     ((action.getParameters() != null && action.getParameters()[0] != null && action.getParameters()[0].getUrlParams() != null && !action.getParameters()[0].getUrlParams().isEmpty())
                     ) || (this.searchType != null && this.searchType.equals("2") && this.querystringFinal != null && this.querystringFinal.size() > 0))

             {
                    String baseUrl = "";
                    if (this.querystringFinal.size() > 0) {
                        for (int i = 0; i < this.querystringFinal.size(); i++) {
                            String value = "";
                            // An item whose value equals the 'selecione' placeholder text,
                            // ignoring case, is sent with an empty value. For example, items (a,
                            // 1) and (b, placeholder) give a=1&b=.
                            if(!this.querystringFinal.get(i).V.equalsIgnoreCase(this.getResources().getString(R.string.selecione))){
                                value = this.querystringFinal.get(i).V;
                            }
                            if(i > 0){
                                baseUrl = baseUrl + "&" + ((GenericItem)this.querystringFinal.get(i)).K + "=" + value;
                            } else{
                                baseUrl = baseUrl + ((GenericItem)this.querystringFinal.get(i)).K + "=" + value;
                            }
                        }
                    }

                    if (this.querystringFinal.size() > 0) {
                        // Shows the shimmer and raises the activity-wide loading flag;
                        // onConnectionSuccess and onConnectionError hide the shimmer and clear the
                        // flag.
                        FormDinamicoActivity.isComboLoading=true;
                            this.binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                            this.binding.mShimmerViewContainer.startShimmer();

                        // The query, path and request code are kept so that sendRequestAfterAuth
                        // can repeat exactly this call after a login.
                        this.requestCodeLocal = REQUEST_COMBO;
                        this.lastQueryValues = baseUrl;
                        this.lastActionPath = integrationUri;
                        // The company token comes from the activity's shared preferences and
                        // defaults to an empty string; the page number is sent as text.
                        this.task.fetchNeoOrIntegrationPage(integrationUri,  this.appCompanyId, baseUrl, this.isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), this.pagina+"");
                    }
                }

            }

    }

    /**
     * Repeats the last request after an authentication reply. It uses the integration-page form
     * when a query string was saved, and otherwise the external-page form with the saved parameter
     * map. The current page number is used, and any exception is dropped without a trace.
     */
    private void sendRequestAfterAuth(){
        try{
            if(this.lastQueryValues != null){
                this.task.fetchNeoOrIntegrationPage(this.lastActionPath,  this.appCompanyId, this.lastQueryValues, this.isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), this.pagina+"");
            } else{
                this.task.fetchExternalPage(this.lastActionPath,  this.appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), this.pagina+"", this.lastMap);
            }
        } catch(Exception ex){

        }
    }

    /**
     * Searches every control of every section of the activity's form for the one with this rule
     * control id. It returns true when that control's label is null, an empty array or starts with
     * an empty string, meaning it has no answer yet. The context must be a FormDinamicoActivity,
     * and the result is false when no control matches.
     */
    private boolean validateComboAnterior(String ruleControlId){
        FormDinamicoActivity activity = (FormDinamicoActivity)this.getContext();
        for(SubFormDTO subForm: activity.formulario.getChildren()){
            for(SubFormDTO control: subForm.getChildren()){
                if(control.getRuleControlId().equals(ruleControlId)){
                    if(control.getLabel() == null || (control.getLabel() != null && control.getLabel().length == 0)){
                        return true;
                    } else if(control.getLabel() != null && control.getLabel().length >0){
                        if(control.getLabel()[0].isEmpty()){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Binds the field in this order: visibility rules, a fresh calendar view, the saved value,
     * options from Realm, the date grid, then a network fetch when no usable options were found.
     * The calendar view must exist before bindList runs, because formatDateSchedule updates it.
     */
    @Override
    @SuppressLint("NewApi")
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.formPai = formPai;

        this.analizeRules(formPai);
        if (subForm.getRuleConfig() != null && !subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            super.setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }
        // The lists are created only once, so calling rebind() keeps earlier dates. A fresh
        // CustomCalendarView replaces the previous one at index 0 on every call.
        if ( this.optionsDates == null) {
            this. optionsDates = new ArrayList<>();
        }        if ( this.possibleMonts == null) {
            this. possibleMonts = new ArrayList<>();
        }
        if (calendarView != null) {
            binding.flGridview.removeView(calendarView);
        }
        calendarView = new CustomCalendarView(getContext(), null);
        binding.flGridview.addView(calendarView,0);
        this.labels = new ArrayList<>();
        this.values = new ArrayList<>();

        // A saved value is parsed straight into selectedDate only while nothing is selected yet.
        // When there is no saved value, the checked options of the definition are collected
        // instead.
        if ( subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {
            if(this.selectedOptions.size() == 0 && subForm.getValue().length > 0){
                try{
                    String[] tempo;
                    // Dash and slash values use their first ten characters. Anything else must
                    // parse as a US 'MMMM d, yyyy' date, which is reformatted to dd/MM/yyyy before
                    // it is split.
                    if(subForm.getValue()[0].contains("-")){
                        tempo = subForm.getValue()[0].substring(0, 10).split("-");
                    } else if(subForm.getValue()[0].contains("/")){
                        tempo = subForm.getValue()[0].substring(0, 10).split("/");
                    } else{
                        DateFormat inputFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        try {
                            Date date = inputFormat.parse(subForm.getValue()[0]);
                            String formattedDate = outputFormat.format(date);
                            tempo = formattedDate.substring(0,10).split("/");
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tempo = new String[]{};
                        }
                    }
                    // A four-digit first part means year-month-day order; otherwise the order is
                    // day-month-year, so parts yyyy,MM,dd and dd,MM,yyyy give the same Calendar.
                    // The month is one-based in the text and zero-based in Calendar, hence
                    // month-1.
                    if(tempo.length == 3){
                        int  day; int month; int year;
                        if(tempo[0].length() == 4){
                             year = Integer.parseInt(tempo[0]);
                             month = Integer.parseInt(tempo[1]);
                            day = Integer.parseInt(tempo[2]);
                        } else{
                            year = Integer.parseInt(tempo[2]);
                            month = Integer.parseInt(tempo[1]);
                            day = Integer.parseInt(tempo[0]);
                        }
                        this.selectedDate = Calendar.getInstance();
                        this.selectedDate.set(Calendar.YEAR, year);
                        this.selectedDate.set(Calendar.MONTH, month-1);
                        this.selectedDate.set(Calendar.DAY_OF_MONTH, day);
                        this.selectedDate.set(Calendar.HOUR, 0);
                        this.selectedDate.set(Calendar.SECOND, 0);
                        this.selectedDate.set(Calendar.MILLISECOND, 0);
                    }
                } catch(Exception e){
                    // A short string or a non-numeric part throws inside the try; the error is
                    // printed and selectedDate stays as it was.
                    e.printStackTrace();
                }

            }
        } else if (subForm.getOptions() != null) {
            for(int i = 0; i < subForm.getOptions().size(); i++){
                if(subForm.getOptions().get(i).isChecked()){
                    this.selectedOptions.add(subForm.getOptions().get(i));
                }
            }
        }

        // popular options com valor ja salvo na base de dados
        if ((subForm.getOptions() == null && subForm.getExternalConnection() != null) ||
                (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null)) {
            // With no options but an external connection, the list saved for this user, company
            // and connection path is used when its content exists. The saved label or value then
            // picks the checked entries, replacing any earlier selection.
            ComboRealm comboRealm = new ComboRealm();
            List<ListaResponseDTO>  lista = comboRealm.getLista(FrameworkApp.openRealm(this.getContext()), prefs.getUserId(), companyInfo.getId(), subForm.getExternalConnection().getPath());
            if (lista != null && lista.size() > 0) {
                if(lista.get(0).getContent() != null) {
                    Option[] options = lista.get(0).getContent().getPageContent().getSimpleList();
                    ArrayList<Option> opts = new ArrayList<>(Arrays.asList(options));
                    subForm.setOptions(opts);
                    if(this.selectedOptions != null && this.selectedOptions.size() > 0){
                        this.selectedOptions.clear();
                    }
                    for (int i = 0; i < subForm.getOptions().size(); i++) {
                        if( (subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText()))
                                || (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(i).getValue()))){
                            subForm.getOptions().get(i).setChecked(true);
                            this.selectedOptions.add(subForm.getOptions().get(i));
                        }
                    }
                } else{
                    // Neither branch resets executeConnection, and nothing in this class sets it
                    // back to false, so once set it stays set for later binds.
                    executeConnection = true;
                }
            } else {
                executeConnection = true;
            }
        }

        // formatDateSchedule reads optionArrayAdapter, which this class fills only from listing
        // responses and not from the Realm options set above.
        this.bindList();
        // The no-options test is repeated after the Realm step. A non-empty saved list has already
        // filled the options, so the fetch needs both an empty option list and executeConnection.
        if (((subForm.getOptions() == null && subForm.getExternalConnection() != null) ||
                (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null)) && executeConnection) {
            sendRequest(null);
        }

        try {
            // A failure setting the title is printed and does not stop the rest of bind.
            binding.tvDescricaoForm.setText( subForm.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Visibility is checked again after loading; unlike the first check, this one requires
        // getRuleConfig() to be non-null.
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            super.setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        if(this.subForm.getExternalConnection() != null){
            bindConnectionParam();
        }
        accessibility();
    }

    /**
     * Stores the dependent-field parameters that paginar sends with later page requests;
     * clearComponente drops them again.
     */
    public void bindDependenteParam(Map<String, String[]> map){
        this.paramFromDependente = map;
    }

    /**
     * bind a lista de opções pré-definidas e pré-selecionadas
     */
    public void bindList() {
        // Rebuilds optionsDates and selectedDate from the current lists and redraws the calendar,
        // so calendarView must already exist.
        formatDateSchedule();
    }

    /**
     * True when any non-empty value refers to an unanswered field, and sendRequest then gives up
     * without a request.
     */
    public boolean checkIfIsGuid(List<GenericItem> query) {

        // Each non-empty value is looked up as a rule control id through validateComboAnterior and
        // the results are ORed, so a single unanswered match is enough.
        boolean result = false;
        for (GenericItem item : query) {
            try{
                String value = item.V;
                if (value != null && !value.isEmpty()) {
                    result = validateComboAnterior(item.V) || result;
                }
            }
            catch (IllegalArgumentException ex){
                if(!item.V.isEmpty()){
                    result = false;
                }
            }

        }
        return result;
    }

    /**
     * Resets the field to an unanswered state: one empty value and label, no options, no selection
     * and no dependent parameters. It then re-applies visibility and redraws the grid. The
     * selected-date label returns to its placeholder only if it was showing text.
     */
    public void clearComponente(){
        this.paramFromDependente = null;
        this.subForm.setValue(new String[]{""});
        this.subForm.setLabel(new String[]{""});
        this.optionArrayAdapter.clear();
        this.selectedOptions.clear();
        this.subForm.setOptions(null);
        this.selectedDate = null;

        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            super.setVisibility(GONE);
            this.subForm.setLastVisibility(false);
        }
        else{
            this.subForm.setLastVisibility(true);
        }

        if(this.tvSeleted != null && this.tvSeleted.getText().length() >0){
            this.tvSeleted.setText(getResources().getString(R.string.selecione_data));
        }

        if(this.optionsDates != null){
            this.optionsDates.clear();
        }
        if(this.selectedViewCalendar != null){
            this.selectedViewCalendar.setSelected(false);
        }
        // With optionsDates now empty, initCalendar leaves currentDate where it is, and
        // updateCalendar greys the label and clears its text again.
        if(this.calendarView != null){
            ((CustomCalendarView)this.calendarView).initCalendar();
        }
    }

    /**
     * Reads icon as hexadecimal and returns the single character with that code. For example, "41"
     * decodes as 0x41 = 65 and returns "A". Codes above 0xFFFF are cut to 16 bits by the char
     * cast, and a null or non-hex string returns an empty string.
     */
    public String getIcon(String icon) {
        try {
            int i = Integer.decode("0x" + icon.trim());
            return String.valueOf((char) i);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * escode o erro
     */
    @Override
    public void hideError() {
            binding.tvError.setVisibility(View.GONE);
    }

    /**
     * Unless the field is read-only, unchecks every entry in the options list. validateReadOnly
     * also disables the grid container when the field is read-only.
     */
    @Override
    public void onClick(View view) {
        if (!validateReadOnly()) {

            for (Option item : options) {
                item.setChecked(false);

            }

        }
    }

    /**
     * Switches the field to its load-error state first: error text shown, grid and shimmer hidden,
     * shared loading flag cleared. The status code is handled afterwards, and every branch ends by
     * hiding the activity's loading indicator.
     */
    @Override
    public void onConnectionError(int requestCode, int responseCode, Object response) {
        binding.tvErrorCarregamento.setVisibility(View.VISIBLE);
        binding.flGridview.setVisibility(View.GONE);
        binding.mShimmerViewContainer.setVisibility(View.GONE);
        binding.mShimmerViewContainer.stopShimmer();
        FormDinamicoActivity.isComboLoading=false;
        String detailMessage = null;
        switch (responseCode) {
            case 400:
            case 404:
                // For 400 and 404, the server's message is shown when the body is a
                // GenericResponseDTO; otherwise the error view keeps its earlier text.
                if (response != null && response instanceof GenericResponseDTO) {
                    GenericResponseDTO dto = (GenericResponseDTO) response;
                    binding.tvErrorCarregamento.setText(dto.message);
                }
                ((FormDinamicoActivity)this.getContext()).showLoading(false);
                break;
            case 411:
                // A 411 is handed, together with the task, to Utils.tratamento411.
                Utils.tratamento411((FormDinamicoActivity) this.getContext(), response, this.task, false);
                ((FormDinamicoActivity)this.getContext()).showLoading(false);
                break;
            case 401:

                // For 401, an error_description from an authentication body is passed on to
                // retryLogin, and the count it returns is kept for the next failure.
                if(response instanceof AutenticacaoResponseGenericDTO){
                    AutenticacaoResponseGenericDTO dtoErr = (AutenticacaoResponseGenericDTO)response;

                    if(dtoErr.error_description != null) {
                        detailMessage = dtoErr.error_description;
                    }
                }

                this.retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) this.getContext(), task, this.retorno498Times, detailMessage);

                ((FormDinamicoActivity)this.getContext()).showLoading(false);
                break;
            case 500:
                if (response != null) {
                    // For 500, a fixed message is shown, but only when a body came back.
                    binding.tvErrorCarregamento.setText("A integração retornou um erro");
                }
                ((FormDinamicoActivity)this.getContext()).showLoading(false);
                break;
            default:
                ((FormDinamicoActivity)this.getContext()).showLoading(false);
                break;
        }
    }

    /**
     * Shows the grid and stops the shimmer. For status 200 it advances any combo chain and then
     * handles listing or authentication bodies. Login, 202 and 206 replies are handled after the
     * switch, and every path ends by clearing the loading flag and hiding the activity's loader.
     */
    @Override
    public void onConnectionSuccess(int requestCode, int responseCode, Object response) {
        binding.tvErrorCarregamento.setVisibility(View.GONE);
        binding.flGridview.setVisibility(View.VISIBLE);
        binding.mShimmerViewContainer.setVisibility(View.GONE);
        binding.mShimmerViewContainer.stopShimmer();

        switch (responseCode) {
            case 200:

                // Asks the owning subform to load the next combo in the chain, passing this
                // combo's index plus one and the upstream values. This happens before the body is
                // examined and for any 200 reply.
                if (this.comboCallback != null) {
                    this.comboCallback.nextCombo(this.indexCombo + 1, this.ruleControlId, this.comboAcimaValue);
                }

                if (response != null) {
                    if (response instanceof ListagemResponseGenericDTO) {
                        ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) response;


                        // Clearing first means each page replaces, rather than adds to, what the
                        // calendar shows.
                        optionArrayAdapter.clear();
                        this.selectedOptions.clear();
                        if (dto.getPageContent() != null) {
                            if(this.selectedOptions != null && this.selectedOptions.size() > 0){
                                this.selectedOptions.clear();
                            }
                            // bindOptionArray must run before formatDateSchedule, which turns
                            // optionArrayAdapter and selectedOptions into the highlighted dates
                            // and the selected day.
                            bindOptionArray(dto);
                            this.formatDateSchedule();

                            // By this point formatDateSchedule has reversed optionArrayAdapter, so
                            // the options are set in that reversed order.
                            subForm.setOptions(optionArrayAdapter);

                            // Any option whose value equals the saved value, ignoring case, is
                            // also marked checked; this loop does not add it to selectedOptions.
                            if(((FormView) this).subForm.getValue() != null && ((FormView) this).subForm.getValue().length >0 && !((FormView) this).subForm.getValue()[0].isEmpty()){
                                for(int i = 0; i < ((FormView) this).subForm.getOptions().size(); i ++){
                                    if( ((FormView) this).subForm.getOptions().get(i).getValue().equalsIgnoreCase(((FormView) this).subForm.getValue()[0])){
                                        ((FormView) this).subForm.getOptions().get(i).setChecked(true);
                                    }
                                }
                            }
                        } else {
                            binding.tvErrorCarregamento.setText("Nenhuma opção retornada");
                        }
                        FormDinamicoActivity.isComboLoading=false;
                    } else if (response instanceof AutenticacaoResponseGenericDTO) {
                        // A token reply is saved application-wide and to preferences. The pending
                        // fetch is then replayed, but only if this field sent one.
                        FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) response);
                        try{

                            prefs.setUserId(((AutenticacaoResponseGenericDTO) response).userId );
                            prefs.setToken(((AutenticacaoResponseGenericDTO) response).access_token );

                            if(this.requestCodeLocal == REQUEST_COMBO){
                                this.sendRequestAfterAuth();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }

         // A local-login reply with status 200 has already triggered the combo callback in the
         // switch above. Here it is handed to FrameworkApp, and the pending fetch is replayed.
         if (response instanceof RegistrarLoginLocalResponseDTO && responseCode == 200) {
            FrameworkApp.instance.handleLoginLocalResponse(response);

            if(this.requestCodeLocal == REQUEST_COMBO){
                this.sendRequestAfterAuth();
            }

        } else if (response instanceof ListagemResponseGenericDTO && responseCode == 202) {
             // 202 listing replies go to handleMessageResponse, with loopProtection telling it
             // whether this field's path is the pending action's path; 206 replies go to
             // handleListingResponse.
             FrameworkApp.instance.handleMessageResponse(response, (FormDinamicoActivity) this.getContext(), loopProtection());
        } else if(responseCode == 206){
             FrameworkApp.instance.handleListingResponse(response, (FormDinamicoActivity) this.getContext());
         }

         FormDinamicoActivity.isComboLoading=false;
        ((FormDinamicoActivity)this.getContext()).showLoading(false);

    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Requests the given page for the popup search with the given query, reusing the parameters
     * stored by bindDependenteParam. When that map is null, the request takes the connection's own
     * parameter path.
     */
    public void paginar(int pagina, PopupComboPesquisaActivity activity, String query) {
        this.popActivity = activity;
        this.pagina = pagina;
        this.querySearch = query;
        sendRequest(this.paramFromDependente);
    }

    /**
     * Requires an earlier bind, because it reuses the subForm and formPai stored there.
     */
    public void rebind() {
        bind(subForm, formPai);
    }

    /**
     * Builds querystringFinal from one of three sources and fires the request. With no map and no
     * URL params on the connection, it makes a direct external-page fetch. With no map but URL
     * params, it uses those params; with a map, it uses the map's entries. In the last two cases,
     * a reference to an unanswered field cancels the request.
     */
    public void sendRequest(Map<String, String[]> param) {
        this.querystringFinal = new ArrayList<>();
            if (param == null) {
                // A missing or empty parameters array is treated like empty URL params. The else
                // branch guards that case itself.
                if (((FormView)this).subForm.getExternalConnection() != null && ((((FormView)this).subForm.getExternalConnection()).getParameters() == null || (((FormView)this).subForm.getExternalConnection()).getParameters().length == 0 || (((FormView)this).subForm.getExternalConnection()).getParameters()[0].getUrlParams().isEmpty())) {
                    ActionDTO action = (((FormView)this).subForm.getExternalConnection());
                    String integrationUri = action.getPath();

                    if (integrationUri != null && !integrationUri.isEmpty()) {
                        // Only the search term goes into this map, under the connection's
                        // searchParameterName, and only when both are set.
                        Map<String, String> params = new java.util.HashMap<>();

                        if (this.querySearch != null && !this.querySearch.isEmpty()) {
                            if (this.subForm.getExternalConnection().searchParameterName != null) {
                                params.put(this.subForm.getExternalConnection().searchParameterName, this.querySearch);
                            }
                        }

                            this.binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                            this.binding.mShimmerViewContainer.startShimmer();


                        // lastMap and lastActionPath are saved here for sendRequestAfterAuth to
                        // replay.
                        this.requestCodeLocal = REQUEST_COMBO;
                        this.lastMap = params;
                        this.lastActionPath = action.getPath();
                        this.task.fetchExternalPage(action.getPath(), this.appCompanyId,FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), this.pagina+"", params);
                    }
                } else {
                    try {
                        Map<String, String[]> params = new java.util.HashMap<String, String[]>();
                        if ((this).subForm.getExternalConnection() != null && (this).subForm.getExternalConnection().getParameters() != null && (this).subForm.getExternalConnection().getParameters().length > 0) {
                            // Each URL param becomes a one-element array and then one GenericItem,
                            // so querystringFinal mirrors the first parameter's map. HashMap
                            // iteration gives no fixed key order, so the pairs in the query string
                            // follow no set order.
                            for (Map.Entry<String, String> item :(this).subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet()) {
                                params.put(item.getKey(), new String[]{item.getValue()});
                            }


                            for (Map.Entry<String, String[]> entry : params.entrySet()) {
                                String key = entry.getKey();
                                String[] value = (String[]) entry.getValue();
                                for (String str : value) {
                                    GenericItem item = new GenericItem(key, str);
                                    querystringFinal.add(item);
                                }
                            }
                        }


                        if (this.querySearch != null && !this.querySearch.isEmpty()) {
                            if (this.subForm.getExternalConnection().searchParameterName != null) {
                                this.querystringFinal.add(new GenericItem(this.subForm.getExternalConnection().searchParameterName, this.querySearch));
                            }
                        }
                        boolean isGuid = checkIfIsGuid(this.querystringFinal);
                        if (isGuid) {
                            return;
                        }

                        // send builds its query string from querystringFinal before it calls the
                        // task, so clearing the list afterwards does not change the request just
                        // made.
                        send();

                        this.querystringFinal.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Every String[] entry contributes one item per element; for example, {a: [1, 2]}
                // gives the items a=1 and a=2.
                for (Map.Entry<String, String[]> entry : param.entrySet()) {
                    if (entry.getValue() instanceof String[]) {
                        String key = entry.getKey();
                        String[] value = (String[]) entry.getValue();
                        for (String str : value) {
                            GenericItem item = new GenericItem(key, str);
                            querystringFinal.add(item);
                        }
                    }
                }


                // In this branch the search term is added whenever it is non-null and the map has
                // entries, even if the term is empty.
                if (this.querySearch != null && !param.isEmpty()) {
                    if (this.subForm.getExternalConnection().searchParameterName != null) {
                        this.querystringFinal.add(new GenericItem(this.subForm.getExternalConnection().searchParameterName, this.querySearch));
                    }
                }

                boolean isGuid = checkIfIsGuid(this.querystringFinal);
                if (isGuid) {
                    return;
                }

                send();

                this.querystringFinal.clear();
            }
    }

    /**
     * Registers the subform fragment and the chain position that onConnectionSuccess uses to
     * request the next combo once this one has loaded.
     */
    public void setComboCallback(SubFormFragment comboCallback, int indexCombo,  String ruleControlId, String [] value) {
        this.comboCallback = comboCallback;
        this.indexCombo = indexCombo;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = value;
    }

    /**
     * mostra o erro
     * @param error
     */
    @Override
    public void showError(String error) {
        // hideError hides this message again, and so does picking a day in the grid.
        binding.tvError.setVisibility(View.VISIBLE);
        binding.tvError.setText(error);
        binding.tvError.requestFocus();
    }


    View selectedViewCalendar;
    TextViewPlus tvSeleted;
    /**
     * Rebuilds optionsDates from optionArrayAdapter and sets selectedDate from selectedOptions,
     * then refreshes the label and the grid. It reverses optionArrayAdapter in place and inserts
     * each date at the front, so optionsDates follows the list's order from before the reversal.
     * For example, [A, B, C] becomes [C, B, A] in the adapter and [A, B, C] in optionsDates. A
     * second call flips the adapter back and so reverses optionsDates.
     */
    private void formatDateSchedule() {
        Calendar c;

        this.optionsDates.clear();
        int index = 0;
        Collections.reverse(this.optionArrayAdapter);
        for(Option op : this.optionArrayAdapter){
            try{
                String [] tempo;
                if(op.getValue().contains("-")){
                    tempo = op.getValue().substring(0, 10).split("-");
                } else  if(op.getValue().contains("/")){
                    tempo = op.getValue().substring(0, 10).split("/");
                } else{
                    DateFormat inputFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                    DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    try {
                        Date date = inputFormat.parse(op.getValue());
                        String formattedDate = outputFormat.format(date);
                        tempo = formattedDate.substring(0,10).split("/");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tempo = new String[]{};
                    }
                }

                if(tempo.length == 3){
                    int year; int month; int day;

                    if(tempo[0].length() == 4){
                        year = Integer.parseInt(tempo[0]);
                        month = Integer.parseInt(tempo[1]);
                        day = Integer.parseInt(tempo[2]);
                    } else{
                        year = Integer.parseInt(tempo[2]);
                        month = Integer.parseInt(tempo[1]);
                        day = Integer.parseInt(tempo[0]);
                    }
                    c = new CustomCalendar();
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.MONTH, month-1);
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.HOUR, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    ((CustomCalendar) c).setOptionId(index);

                    // Inserting at index 0 undoes the reversal. optionId is the position in the
                    // reversed list counting only dates that parsed, so in the example C gets 0
                    // and A gets 2.
                    this.optionsDates.add(0, (CustomCalendar) c);
                    index++;
                }

            } catch(Exception ex){
                // A value that fails to parse is skipped without using up an index.
                ex.printStackTrace();
            }
        }

        // only the first selected option is used
        for(Option op : this.selectedOptions){
            String [] tempo;
            // Only dash and slash values are split here, with no month-name parsing and no catch.
            // The first selected option must therefore start with a ten-character dash or slash
            // date, or the exception reaches the caller.
            if(op.getValue().contains("-")){
                tempo = op.getValue().substring(0, 10).split("-");
            } else{
                tempo = op.getValue().substring(0, 10).split("/");
            }
            if(tempo.length == 3){
                int year; int month; int day;

                if(tempo[0].length() == 4){
                    year = Integer.parseInt(tempo[0]);
                    month = Integer.parseInt(tempo[1]);
                    day = Integer.parseInt(tempo[2]);
                } else{
                    year = Integer.parseInt(tempo[2]);
                    month = Integer.parseInt(tempo[1]);
                    day = Integer.parseInt(tempo[0]);
                }

                this.selectedDate = Calendar.getInstance();
                if(this.isAgendamento){
                    this.selectedDate.set(year, month-1, day, 0,0,0);
                }else{
                    this.selectedDate.set(year, month-1, day, 0,0,0);
                }
                this.selectedDate.set(Calendar.MILLISECOND, 0);
            }
            break;
        }

        ((CustomCalendarView)this.calendarView).updateStatus();
        ((CustomCalendarView)this.calendarView).initCalendar();
    }

        /**
         * Calendar subclass used only as a holder for a year, month and day plus optionId. Its
         * computeTime and computeFields do nothing, so get() returns fields exactly as set()
         * stored them and no time in milliseconds is derived. add and roll do nothing, and every
         * limit method returns 0. CustomCalendar() is declared with a return type, so it is an
         * ordinary method, not a constructor.
         */
        public class CustomCalendar extends Calendar {
            private int optionId;

            public Calendar CustomCalendar(){
                return Calendar.getInstance();
            }

            public int getOptionId() {
                return optionId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            @Override
            public void add(int i, int i1) {

            }

            @Override
            public void computeFields() {

            }

            @Override
            public void computeTime() {

            }

            @Override
            public int getGreatestMinimum(int i) {
                return 0;
            }

            @Override
            public int getLeastMaximum(int i) {
                return 0;
            }

            @Override
            public int getMaximum(int i) {
                return 0;
            }

            @Override
            public int getMinimum(int i) {
                return 0;
            }

            @Override
            public void roll(int i, boolean b) {

            }


        }

    /**
     * Activity results are ignored by this field.
     */
    @Override
    public void actvResult(Intent it) {


    }
    /**
     * Inner view that inflates the calendar layout and draws a grid of DAYS_COUNT days for the
     * month in currentDate, highlighting dates from optionsDates that fall in that month. It
     * writes the outer tvSeleted and selectedViewCalendar fields. On a day tap it also writes the
     * outer selectedDate and the subForm value, then notifies the form listener.
     */
    public class CustomCalendarView extends LinearLayout
    {
        // how many days to show
        private static final int DAYS_COUNT = 37;

        LinearLayout header;
        FrameLayout btnPrev;
        FrameLayout btnNext;
        TextViewPlus btnPrevIcon;
        TextViewPlus btnNextIcon;
        TextView txtDateDay;
        TextView txtDateYear;
        ButtonPlus btnToday;
        TextView txtDisplayDate;
        GridView gridView;


        /**
         * Dates from optionsDates in the month and year being shown, rebuilt on each
         * updateCalendar.
         */
        List<CustomCalendar> monthOptions;



        /**
         * The layout is inflated before the click handlers are set, because the button fields are
         * found in it. currentDate is reset to today with the time cleared, so the grid shows the
         * current month until initCalendar moves it.
         */
        public CustomCalendarView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            initControl(context, attrs);
            currentDate = Calendar.getInstance();
            currentDate.set(Calendar.HOUR, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            // assign event handler
            this.btnPrev.setOnClickListener(v -> prevMonth(v));
            this.btnNext.setOnClickListener(v -> nextMonth(v));
        }

        /**
         * Init control.
         */
        private void initControl(Context context, AttributeSet attrs)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_calendar, this);

            assignUiElements();
        }

        /**
         * assign UI elements
         */
        private void assignUiElements()
        {
            this.header = (LinearLayout)findViewById(R.id.calendar_header);
            this.btnPrev = (FrameLayout) findViewById(R.id.calendar_prev_button);
            this.btnNext = (FrameLayout) findViewById(R.id.calendar_next_button);
            this.btnPrevIcon = (TextViewPlus) findViewById(R.id.calendar_prev_button_icon);
            this.btnNextIcon = (TextViewPlus) findViewById(R.id.calendar_next_button_icon);
            this.txtDateDay = (TextView)findViewById(R.id.date_display_day);
            this.txtDateYear = (TextView)findViewById(R.id.date_display_year);
            this.txtDisplayDate = (TextView)findViewById(R.id.date_display_date);
            this.btnToday = (ButtonPlus) findViewById(R.id.date_display_today);
            this.gridView = (GridView)findViewById(R.id.calendar_grid);

            // tvSeleted is an outer field, so the label always refers to the latest calendar view
            // that bind created.
            tvSeleted = (TextViewPlus) findViewById(R.id.tv_seleted);
        }

        /**
         * Moves the displayed month one forward and redraws. Calendar.add keeps the day within the
         * new month's length.
         */
        void nextMonth(View view)
        {
            currentDate.add(Calendar.MONTH, 1);
            currentDate.set(Calendar.HOUR, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            updateCalendar();
        }

        /**
         * Same as nextMonth, but one month back.
         */
        void prevMonth(View view)
        {
            currentDate.add(Calendar.MONTH, - 1);
            currentDate.set(Calendar.HOUR, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            updateCalendar();
        }

        /**
         * Display dates correctly in grid
         */
        public void initCalendar() {
            // With options, the grid jumps to the month and year of the first entry of
            // optionsDates and sets the outer month field to it; with none, the current month is
            // simply redrawn.
            if((optionsDates != null) && (optionsDates.size() > 0)) {
                month = (optionsDates.get(0)).get(Calendar.MONTH);
                int year = (optionsDates.get(0)).get(Calendar.YEAR);
                // inject select dates, so you know the month and year with available options
                currentDate.set(Calendar.MONTH, month);
                currentDate.set(Calendar.YEAR, year);
                currentDate.set(Calendar.HOUR, 0);
                currentDate.set(Calendar.MINUTE, 0);
                currentDate.set(Calendar.SECOND, 0);
                currentDate.set(Calendar.MILLISECOND, 0);
                updateCalendar();
            }else{
                updateCalendar();
            }
        }
        /**
         * Day 0 of the month rolls back to the last day of the previous month. The grid then backs
         * up to that week's Monday (DAY_OF_WEEK minus MONDAY's value 2) and lists DAYS_COUNT
         * consecutive dates. For example, a Wednesday (4) backs up 2 days. A Sunday (1) gives -1,
         * so the grid moves forward a day and starts on the 1st of the shown month.
         */
        public void updateCalendar() {
            Calendar cells = (Calendar) currentDate.clone();
            cells.set(Calendar.DAY_OF_MONTH, 0);
            cells.set(Calendar.HOUR, 0);
            cells.set(Calendar.MINUTE, 0);
            cells.set(Calendar.SECOND, 0);
            cells.set(Calendar.MILLISECOND, 0);
            List<Date> daysInMonth = new ArrayList<Date>();
            int daysToSubtract = cells.get(Calendar.DAY_OF_WEEK) - 2;
            cells.add(Calendar.DATE, -daysToSubtract);

            while (daysInMonth.size() < DAYS_COUNT) {
                daysInMonth.add(cells.getTime());
                cells.add(Calendar.DATE, 1);
            }
            // Only options in the shown month and year are passed to the adapter as highlighted
            // days.
            this.monthOptions = new ArrayList<>();
            for (CustomCalendar calendar: optionsDates) {
                if((calendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) && (calendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))){
                    this.monthOptions.add(calendar);
                }
            }

            // update grid
            GridView gridView = this.gridView;
            Context context = this.getContext();
            Calendar month = currentDate;
            List<CustomCalendar> highlightedDays = monthOptions;
            Calendar selected = selectedDate;

            // The adapter receives its inflater, month, highlights and current selection through
            // fields rather than through the constructor.
            CalendarAdapter adapter = new CalendarAdapter(context, R.layout.custom_calendar_day, daysInMonth);
            adapter.inflater = LayoutInflater.from(context);
            adapter.month = month;
            adapter.highlightedDays = highlightedDays;
            adapter.selected = selected;
            gridView.setAdapter(adapter);

            // assign click handler
            this.gridView.setOnItemClickListener((parent, view, position, id) -> handleDayClick(parent, view, position, id));
            // The selected-date label uses the company color when there are options; otherwise it
            // turns grey and its text is cleared. The arrow icons always take the company color.
            tvSeleted.setTextColor(Utils.parseColor("#fff"));
            if(optionsDates.size() > 0){
                tvSeleted.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            } else{
                tvSeleted.setBackgroundColor(Utils.parseColor("#cacaca"));
                tvSeleted.setText("");
            }
            btnNextIcon.setTextColor(Utils.parseColor(companyInfo.getColor()));
            btnPrevIcon.setTextColor(Utils.parseColor(companyInfo.getColor()));
            // Formats the month as 'MMM,yyyy' in the default locale and splits it at the comma.
            // The header then shows the month abbreviation in upper case and the year on its own.
            String date = new SimpleDateFormat("MMM,yyyy").format(currentDate.getTime());
            String [] tempo = date.split(",");
            this.txtDisplayDate.setText( tempo[0].toUpperCase());
            this.txtDateYear.setText(tempo[1]);
        }

        /**
         * Sets the label to selectedDate as dd/MM/yyyy, or to the pick-a-date placeholder when
         * nothing is selected. With no options, the label gets a different fixed color and no
         * text.
         */
        public void updateStatus(){
            if(optionsDates.size() > 0){
                tvSeleted.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
                if(selectedDate != null){
                    SimpleDateFormat format =  new SimpleDateFormat("dd/MM/yyyy");
                    tvSeleted.setText(format.format(selectedDate.getTime()));
                } else{
                    tvSeleted.setText(getResources().getString(R.string.selecione_data));
                }
            } else{
                tvSeleted.setBackgroundColor(Utils.parseColor("#FA8072"));
                tvSeleted.setText("");
            }
        }

        /**
         * Disabled cells are ignored. The cell's tag holds the day as epoch milliseconds. Tapping
         * the selected day again clears the value and label to empty arrays, while any other day
         * becomes selectedDate and the field value. Either way the adapter's selection is updated,
         * the grid is redrawn and the listener is told the new value.
         */
        void handleDayClick(AdapterView parent, View cell, int position, long id)
        {
            TextView date = (TextView)cell;
            String dateMark = date.getText().toString();
            // The tapped cell is remembered even when it is disabled, so that clearComponente can
            // deselect it.
            selectedViewCalendar = cell;
            if(cell.isEnabled()) {
                Date selected = new Date();
                selected.setTime(((Long) (cell).getTag()));

            if((selectedDate != null) && (selected.getTime() ==  selectedDate.getTimeInMillis())){
                ((View) cell).setSelected(false);
                    selectedDate = null;
                    subForm.setValue(new String[0]);
                    subForm.setLabel(new String[0]);
                    tvSeleted.setText(getResources().getString(R.string.selecione_data));
            } else {
                    ((View) cell).setSelected(true);
                    selectedDate = Calendar.getInstance();
                    selectedDate.setTimeInMillis(((Long) (cell).getTag()));
                    selectedDate.set(Calendar.HOUR, 0);
                    selectedDate.set(Calendar.MINUTE, 0);
                    selectedDate.set(Calendar.SECOND, 0);
                    selectedDate.set(Calendar.MILLISECOND, 0);
                    String sValue = null;
                    // Scheduling fields store the date as US 'MMMM d, yyyy' text, the same form
                    // the parsers here accept. Other fields store the value of the matching
                    // option; with no match they get the first option, and with no options at all
                    // the value is null.
                    if(isAgendamento){
                        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy", java.util.Locale.US);
                        sValue = format.format(selected);
                    }else{
                        Option option = findOption(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH) +1, selectedDate.get(Calendar.DAY_OF_MONTH));
                        if(option != null){
                            sValue = option.getValue();
                        }
                    }
                    subForm.setValue(new String[]{sValue});
                    subForm.setLabel(new String[]{sValue});
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    tvSeleted.setText(format.format(selected));
                    hideError();
                }

                CalendarAdapter adapter = ((CalendarAdapter) gridView.getAdapter());
                adapter.selected = selectedDate;
                gridView.invalidateViews();

                // listener comes from FormView; after a deselect, the value array it receives is
                // empty.
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            }
        }

        /**
         * Looks up the option for this year, one-based month and day, parsing values in the same
         * three forms as formatDateSchedule. Entries that fail to parse are skipped. The result is
         * null only for an empty list, because when nothing matches the first option is returned.
         */
        private Option findOption(int year, int month, int day){

            if((optionArrayAdapter == null) || (optionArrayAdapter.size() == 0 )){
                return null;
            }
            for(Option option: optionArrayAdapter){
                try{
                    String [] tempo;
                    if(option.getValue().contains("-")){
                        tempo = option.getValue().substring(0, 10).split("-");
                    } else if(option.getValue().contains("/")){
                        tempo = option.getValue().substring(0, 10).split("/");
                    } else {
                        DateFormat inputFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                        try {
                            Date date = inputFormat.parse(option.getValue());
                            String formattedDate = outputFormat.format(date);
                            tempo = formattedDate.substring(0,10).split("/");
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tempo = new String[]{};
                        }
                    }

                    if(tempo.length > 2){
                        int rYear; int rMonth; int rDay;

                        if(tempo[0].length() == 4){
                            rYear = Integer.parseInt(tempo[0]);
                            rMonth = Integer.parseInt(tempo[1]);
                            rDay = Integer.parseInt(tempo[2]);
                        } else{
                            rYear = Integer.parseInt(tempo[2]);
                            rMonth = Integer.parseInt(tempo[1]);
                            rDay = Integer.parseInt(tempo[0]);
                        }

                        if( ((rYear == year) && (rMonth == month) && (rDay == day)) ){
                            return option;
                        }
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            return optionArrayAdapter.get(0);
        }

    }

    /**
     * Called at the end of bind; its body is empty.
     */
    public void accessibility() {

    }

    /**
     * Disables the grid container and returns true when the field is read-only; nothing here
     * enables the container again.
     */
    public boolean validateReadOnly() {
        boolean result = false;
        if (this.isReadOnly(this.subForm, formPai)) {
            binding.flGridview.setEnabled(false);
            result = true;
        }
        return result;
    }


}
