/*
 * Renders a form field that holds one choice from a possibly long option list, showing the current
 * selection as chip views and opening PopupComboPesquisaActivity to change it. bind takes options
 * from the field itself, from a Realm cache keyed by user, company and connection path, or,
 * failing both, from a remote page fetched through RestApiTask, whose replies arrive in
 * onConnectionSuccess or onConnectionError. The popup and this view share state through static
 * fields (sharedOptions, simpleSelectFormView), and the popup calls back into paginar for further
 * pages and searches; its result returns through actvResult. Selections are written into the
 * field's value and label arrays and reported to the listener so dependent fields can react.
 */
package br.com.bradafen.forms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.SimpleSelectAdapter;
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
import br.com.bradafen.widgets.TextViewPlus;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleSelectExtensiveListFormView extends FormView implements ListaExtensaContrato.ListaExtensaConexao,
        AdapterView.OnItemSelectedListener, View.OnClickListener, ConnectionHandler, ActivityResultTarget
{
	/**
	 * Set by setComboCallback together with ruleControlId and comboAcimaValue; the three are
	 * handed to comboCallback.nextCombo, with this index plus one, on each 200 response.
	 */
	private int indexCombo;
	private String ruleControlId;
	private String[] comboAcimaValue;
	RelativeLayout rl;
	TextView tvSearch;
	Spinner sSelector;
	ArrayList<String> values;
	ArrayList<String> labels;
	TextView tvArrow;
	/**
	 * Rebuilt at the start of each sendRequest, read by checkIfIsGuid and send, then cleared once
	 * send has returned.
	 */
	List<GenericItem> querystringFinal;
	TextView tvDescricaoForm;
	TextView tvError;
	SimpleSelectAdapter adapter;
	Utils utils;
	FrameLayout chipGroup;
	FrameLayout flSelect;
	private SubFormFragment comboCallback;
	PopupComboPesquisaActivity popActivity;
	/**
	 * Computed in successExtenseList from the page count and passed to the popup as the "hasMore"
	 * extra.
	 */
	boolean hasMore = false;
	int valor = -1;
	private ConstraintLayout clExtexsivelist;

	List<Option> options;
	/**
	 * lastActionPath, lastMap and lastQueryValues record the most recent fetch so
	 * sendRequestAfterAuth can repeat it after a fresh login; once lastQueryValues is non-null,
	 * the replay uses the query-string endpoint instead of the map endpoint.
	 */
	private String lastActionPath;
	private Map<String, String> lastMap;
	/**
	 * Stored by bindDependenteParam and reused by paginar for every further page or search;
	 * cleared by clearComponente and when this view is hidden.
	 */
	private Map<String, String[]> paramFromDependente;
	/**
	 * searchType, searchParameterName and searchMinQtd are copied from the external connection in
	 * bindConnectionParam and forwarded to the popup as extras; searchType "2" also lets send
	 * proceed without URL params.
	 */
	private String searchType;
	private String searchParameterName;
	private String searchMinQtd;
	private String lastQueryValues;
	/**
	 * Search text received from the popup via paginar; sendRequest adds it to the request under
	 * the connection's searchParameterName.
	 */
	private String querySearch;
	/**
	 * Page number sent as a string with each fetch; starts at 1 and is changed only by paginar.
	 */
	private int pagina = 1;
	/**
	 * Options currently drawn as chips; actvResult replaces the whole list with the one returned
	 * by the popup.
	 */
	ArrayList<Option> selectedOptions;
	private ArrayList<Option> optionsList = new ArrayList<>();
	/**
	 * Set to REQUEST_COMBO just before a fetch; an authentication response replays the last
	 * request only when it holds that code.
	 */
	private int requestCodeLocal = 0;

	public static final int REQUEST_COMBO = 9716;
	public static final int REQUEST_SEARCH = 741;
	public static final String TAG = SimpleSelectExtensiveListFormView.class.getSimpleName();
	private SubFormDTO formPai;
	private CompanyInfo companyInfo;
	private boolean isAgendamento;
	RestApiTask task;
	AppPrefsCripto prefs;
	String appCompanyId;
	/**
	 * Counter passed into FrameworkApp.retryLogin on each 401 and replaced by its return value.
	 */
	private int retorno498Times;
	/**
	 * Raised in bind when neither the field nor the Realm cache supplies options; it gates the
	 * remote fetch later in bind.
	 */
	private boolean executeConnection = false;
	ShimmerFrameLayout mShimmerViewContainer;
	ImageView imgLoading;
	AppCompatTextView fake_spinner_value;
	View viewLinha;

    /**
     * companyInfo must not be null: bind and bindChipGroup read its color on every call.
     */
    public SimpleSelectExtensiveListFormView(Context context, CompanyInfo companyInfo, String appCompanyId, boolean isAgendamento)
    {
        super(context);
        this.companyInfo = companyInfo;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflates the layout with this view as the root, so the findViewById lookups below
        // resolve inside it.
        View.inflate(context, R.layout.simple_select_form, this);
        tvDescricaoForm = (TextView) findViewById(R.id.tv_descricao_form);
        tvError = (TextView) findViewById(R.id.tv_error);
        sSelector = (Spinner) findViewById(R.id.s_selector);
		viewLinha = (View) findViewById(R.id.view_linha);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tvArrow = (TextView) findViewById(R.id.tv_arrow);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        chipGroup = (FrameLayout) findViewById(R.id.chip_group);
        flSelect = (FrameLayout) findViewById(R.id.fl_select);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.mShimmerViewContainer);
		fake_spinner_value = (AppCompatTextView) findViewById(R.id.fake_spinner_value);
		clExtexsivelist = (ConstraintLayout) findViewById(R.id.cl_extexsivelist);
		// The task has no handler yet; bind sets it, so responses reach this view only after bind
		// has run.
		task = new RestApiTask(context);
		prefs = new AppPrefsCripto(context);
		utils = new Utils(context);
		selectedOptions = new ArrayList<>();
	}

    /**
     * Fills the field from its SubFormDTO: rebuilds selectedOptions from the stored value or from
     * checked options, falls back to the Realm cache or a remote fetch when the connection-backed
     * option list is empty, draws the chips and applies color, title, visibility and read-only
     * rules. bind appends to selectedOptions without clearing it first, which is why rebind clears
     * it.
     */
    @Override
	public void bind(SubFormDTO subForm, SubFormDTO formPai)
	{
		this.subForm = subForm;
        this.formPai = formPai;
		// Routes RestApiTask responses to onConnectionSuccess and onConnectionError.
		task.setHandler(this);
		analizeRules(formPai);
		if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
			setVisibility(View.GONE);
			subForm.setLastVisibility(false);
		}else {
			subForm.setLastVisibility(true);
		}
		// Stays disabled until actvResult or cleanSpinner enables it again.
		sSelector.setEnabled(false);
		values = new ArrayList<>();
		labels = new ArrayList<>();

		// With a stored first value, options are matched to it case-insensitively by value; e.g.
		// value {"12"} against options valued "12" and "13" checks and selects only the first.
		if(subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()){

			if(subForm.getOptions() != null){
				for (int i = 0; i < subForm.getOptions().size(); i++) {
					if(subForm.getOptions().get(i).getValue().equalsIgnoreCase(subForm.getValue()[0])){
						subForm.getOptions().get(i).setChecked(true);
						selectedOptions.add(subForm.getOptions().get(i));
					}
				}
			}
			// When nothing matched, for instance because the options are not loaded yet, a
			// synthetic option with id "-1" built from the stored label and value keeps the saved
			// choice on screen.
			if(selectedOptions.size() == 0 && subForm.getValue().length > 0){
				try{
					Option option = new Option();
					option.setText(subForm.getLabel() != null && subForm.getLabel() != null && subForm.getLabel().length > 0 ? subForm.getLabel()[0] : "");
					option.setValue(subForm.getValue() != null && subForm.getValue() != null && subForm.getValue().length > 0 ? subForm.getValue()[0] : "");
					option.setChecked(true);
					option.setId("-1");
					selectedOptions.add(option);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}else {
			// No stored value: options already flagged as checked become the selection.
			if(subForm.getOptions() != null){
				for (int i = 0; i < subForm.getOptions().size(); i++) {
					if(subForm.getOptions().get(i).isChecked()){
						selectedOptions.add(subForm.getOptions().get(i));
					}
				}
			}
		}

		// Connection-backed field with a null or empty option list: try the cached list for this
		// user, company and connection path before going to the network.
		if((subForm.getOptions() == null && subForm.getExternalConnection() != null) || ((subForm.getOptions() != null && subForm.getOptions().size() == 0) && subForm.getExternalConnection() != null)){
			ComboRealm comboRealm = new ComboRealm();
			List<ListaResponseDTO> lista = comboRealm.getLista(FrameworkApp.openRealm(getContext()), prefs.getUserId(), companyInfo.getId(), subForm.getExternalConnection().getPath());
			if(lista != null && lista.size() > 0 && lista.get(0).getContent() != null){
				Option[] list = lista.get(0).getContent().getPageContent().getSimpleList();
				subForm.setOptions(new ArrayList<>(Arrays.asList(list)));
				// The cached options replace the selection built above, including any synthetic
				// "-1" option; matching here compares the first label with the option text or the
				// first value with the option value, both case-sensitive.
				if(selectedOptions != null && selectedOptions.size() > 0)selectedOptions.clear();
				for (int i = 0; i < subForm.getOptions().size(); i++) {
					if((subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText())) || (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(i).getValue()))){
						subForm.getOptions().get(i).setChecked(true);
						selectedOptions.add(subForm.getOptions().get(i));
					}
				}
			}else {
				executeConnection = true;
			}
		}

		if(subForm.getOptions() != null && subForm.getOptions().size() > 0){
			// Reload only when the option list exists, because the reload loop in bindChipGroup
			// walks subForm's options.
			bindChipGroup(true);
		}else{
			bindChipGroup(subForm.getOptions() != null);
			// Fetches only after a cache miss; null means no dependent parameters, so the
			// connection's own URL params are used.
			if(((subForm.getOptions() == null && subForm.getExternalConnection() != null) || ((subForm.getOptions() != null && subForm.getOptions().size() == 0) && subForm.getExternalConnection() != null)) && executeConnection){
				sendRequest(null);
			}
		}

		// A color string that cannot be parsed is caught here, together with any failure in
		// setting the title.
		try{
			if(companyInfo.getColor() != null){
				tvArrow.setTextColor(Utils.parseColor(companyInfo.getColor()));
				viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
			}

			tvDescricaoForm.setText(subForm.getTitle());

		}catch (Exception e){
			e.printStackTrace();
		}

		if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
			setVisibility(View.GONE);
			subForm.setLastVisibility(false);
		}else {
			subForm.setLastVisibility(true);
		}

		// A field that is always read-only keeps the spinner from taking focus in touch mode.
		if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
			sSelector.setFocusableInTouchMode(false);
		}

		if (!isEnabled()) {
			sSelector.setEnabled(false);
		}

		if(subForm.getExternalConnection() != null){
			bindConnectionParam();
		}

		accessibility();
	}

	/**
	 * Swaps the spinner UI for the chip area, merges options flagged as checked into
	 * selectedOptions, draws one item view per selected option and writes the selection through
	 * bindValue. When nothing is selected, a placeholder option with empty value and id "0" is
	 * shown: without a placeholder its text is the lb_selecione string, so bindValue stores {""}
	 * for both value and label; with a placeholder, bindValue stores value {""}, label
	 * {placeholder} and hides the error.
	 */
	private void bindChipGroup(boolean reload) {
		tvArrow.setVisibility(GONE);
		sSelector.setVisibility(GONE);
		chipGroup.setVisibility(VISIBLE);
		chipGroup.removeAllViews();
		tvSearch.setVisibility(VISIBLE);
		flSelect.setVisibility(GONE);
		clExtexsivelist.setVisibility(VISIBLE);
		tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
		tvSearch.setText(getResources().getString(R.string.icon_chevron_thin_down));

		if(reload){
			for (int i = 0; i < subForm.getOptions().size(); i++) {
				if(subForm.getOptions().get(i).isChecked()) {
					boolean addOk = false;
					// Options are compared by id so a checked option already in the selection is
					// not added twice.
					for (Option opcao : selectedOptions) {
						if(opcao.getId().equals(subForm.getOptions().get(i).getId())) {
							addOk = true;
						}
					}
					if(!addOk){
						selectedOptions.add(subForm.getOptions().get(i));
					}
				}
			}
		}
		if (selectedOptions.size() == 0) {
			Option option = new Option();
			if (subForm.getPlaceholder() != null) {
				option.setText(subForm.getPlaceholder());
			} else {
				option.setText(getResources().getString(R.string.lb_selecione));
			}
			option.setValue("");
			option.setId("0");
			selectedOptions.add(option);
		}
		for (int i = 0; i < selectedOptions.size(); i++) {
			// Inflated without a parent and then added to the chip container; views from earlier
			// calls were removed above.
			RelativeLayout parent = (RelativeLayout) View.inflate(getContext(), R.layout.listextense_simple_item, null);
			TextViewPlus textItem = parent.findViewById(R.id.text1);
			TextViewPlus tvDescricao = textItem.findViewById(R.id.text1);
			tvDescricao.setText(selectedOptions.get(i).getText());
			textItem.setSelected(false);
			chipGroup.addView(parent);
		}

		// Both listeners are replaced on each call, so the popup opens once per tap however often
		// the chips are rebuilt.
		tvSearch.setOnClickListener(v -> {
			openExtensiveListPopup();
		});
		chipGroup.setOnClickListener(v -> {
			openExtensiveListPopup();
		});

		bindValue(selectedOptions);

	}

	/**
	 * Repeats the last combo fetch with the current page after re-authentication; any exception is
	 * dropped silently, so a failed replay leaves the field as it was.
	 */
	private void sendRequestAfterAuth()
	{
		try
		{
			if (lastQueryValues != null)
			{
				task.fetchNeoOrIntegrationPage(lastActionPath, appCompanyId, lastQueryValues, isAgendamento,  FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "" + pagina);
			}
			else
			{
				task.fetchExternalPage(lastActionPath, appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "" + pagina, lastMap);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * True when this field's connection path is non-empty and equals the path of
	 * FrameworkApp.pendingAction; the flag is passed to handleMessageResponse for 202 listing
	 * replies.
	 */
	private boolean loopProtection()
	{
		String controlId = FrameworkApp.deviceType;
		String LastcontrolId = subForm.getExternalConnection().getPath() != null && !subForm.getExternalConnection().getPath().isEmpty() ? subForm.getExternalConnection().getPath() : "";

		if (LastcontrolId != null && !LastcontrolId.isEmpty() && FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null && subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath()))
		{
			return true;
		}
		return false;
	}

    /**
     * Applies the popup result. A single "option" extra is shown in the spinner (fewer than 160
     * options) or in the fake value text, options are checked by text and its value and label are
     * stored; otherwise a returned selectedOptions list checks the matching options and redraws
     * the chips; with neither, value and label become one-element arrays holding null. In every
     * case, including a null intent, the spinner is enabled, read-only is re-applied, the listener
     * is notified and the loading indicator hidden.
     */
    @Override
    public void actvResult(Intent data) {
    	if (data != null) {
    		Option optionActvResult = (Option) data.getSerializableExtra("option");
			selectedOptions = (ArrayList<Option>)data.getSerializableExtra("selectedOptions");
			// A missing list becomes empty so the branches below and bindChipGroup can iterate it.
			if (selectedOptions == null) selectedOptions = new ArrayList<>();

    		if (optionActvResult != null) {
				int maxTamSpinner = 160;
				if(subForm.getOptions().size() < maxTamSpinner){
					fake_spinner_value.setVisibility(View.GONE);
					adapter.insert(optionActvResult, 0);
					adapter.notifyDataSetChanged();
					sSelector.setSelection(0);
				}else{
					fake_spinner_value.setText(optionActvResult.getText());
					fake_spinner_value.setVisibility(View.VISIBLE);
				}

    			// Options are matched by text, case-insensitively, not by value; an option whose
    			// text throws during the comparison is unchecked.
    			for (int i = 0; i < subForm.getOptions().size(); i++) {
    				Option option = subForm.getOptions().get(i);
    				if (option != null && option.getText() != null) {
						try {
							if (option.getText().equalsIgnoreCase(optionActvResult.getText()))
								option.setChecked(true);
							else
								option.setChecked(false);
						} catch (Exception e) {
							option.setChecked(false);
						}
					}
					System.gc();
				}

				String[] values = new String[1];
				String[] labels = new String[1];

				values[0] = optionActvResult.getValue();
				labels[0] = optionActvResult.getText();

				// A chosen value equal to the lb_selecione string counts as no choice and is
				// stored as empty strings.
				if (values[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
					subForm.setValue(new String[] { "" });
					subForm.setLabel(new String[] { "" });
				} else {
					subForm.setValue(values);
					subForm.setLabel(labels);
					hideError();
				}
			}else if(selectedOptions != null && selectedOptions.size() > 0){
				// For each selected option, options are walked until the first text match, which
				// is checked; options passed over are unchecked and those after the match are left
				// alone. E.g. options A, B, C with B selected: A unchecked, B checked, C
				// untouched.
				for (Option selectedOption : selectedOptions){
					for (int i = 0; i < subForm.getOptions().size(); i++) {
						Option option = subForm.getOptions().get(i);
						if (option.getText() != null) {
							try {
								if (option.getText().equalsIgnoreCase(selectedOption.getText())) {
									option.setChecked(true);
									break;
								} else
									option.setChecked(false);
							} catch (Exception e) {
							}
						}
					}
				}
				hideError();
				bindChipGroup(false);
			}else{
				// Unlike the {""} used elsewhere, new String[1] holds a single null element.
				subForm.setValue(new String[1]);
				subForm.setLabel(new String[1]);
				fake_spinner_value.setText(getResources().getString(R.string.lb_selecione));
    		}
		}

		sSelector.setEnabled(true);

		validateReadOnly();
        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
		((FormDinamicoActivity) getContext()).showLoading(false);
	}

	/**
	 * Stops the shimmer, clears the shared combo-loading flag and handles the HTTP status: 401
	 * retries the login through FrameworkApp, 400 and 404 show the server message in the popup
	 * when it is open, 411 and a 500 with a body show the generic processing error there; every
	 * branch hides the activity's loading indicator.
	 */
	@Override
	public void onConnectionError(int requestCode, int httpCode, Object result)
	{
		mShimmerViewContainer.setVisibility(GONE);
		mShimmerViewContainer.stopShimmer();
		FormDinamicoActivity.isComboLoading = false;
		switch (httpCode)
		{
		case 401:
			String errorMessage = (result instanceof AutenticacaoResponseGenericDTO) ? ((AutenticacaoResponseGenericDTO) result).error_description : null;
			retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) getContext(), task, retorno498Times, errorMessage);
			((FormDinamicoActivity) getContext()).showLoading(false);
			break;
		case 404:
		case 400:
			if(result!=null && result instanceof GenericResponseDTO){
				GenericResponseDTO requester = (GenericResponseDTO) result;
				if(popActivity != null){
					popActivity.showEmptyMessage(requester.message);
				}
			}
			((FormDinamicoActivity) getContext()).showLoading(false);
			break;
		case 411:
			if(popActivity != null){
				popActivity.showEmptyMessage(getContext().getString(R.string.msg_erro_processar));
			}
			((FormDinamicoActivity) getContext()).showLoading(false);
			break;
		case 500:
			if (result != null) {
				if(popActivity != null){
					popActivity.showEmptyMessage(getContext().getString(R.string.msg_erro_processar));
				}
				((FormDinamicoActivity) getContext()).showLoading(false);
			}else {
				((FormDinamicoActivity) getContext()).showLoading(false);
			}
			break;
		default:
			((FormDinamicoActivity) getContext()).showLoading(false);
			break;
		}
	}

    /**
     * On 200 the next combo is triggered first, then a listing reply refreshes the options and an
     * authentication reply stores the user and token and may replay the last fetch. After that
     * switch, a 200 local-login reply also replays, a 202 listing reply goes to the message
     * handler with the loop flag, and any 206 goes to the listing handler. All paths end by
     * clearing the combo-loading flag and hiding the loading indicator.
     */
    @Override
	public void onConnectionSuccess(int requestCode, int httpCode, Object result)
	{
		mShimmerViewContainer.setVisibility(GONE);
		mShimmerViewContainer.stopShimmer();
		switch (httpCode)
		{
		case 200:
			if(comboCallback != null){
				// Runs before the result is inspected, so the next combo is notified even for a
				// 200 with no body.
				comboCallback.nextCombo(indexCombo+1, ruleControlId,comboAcimaValue);
			}
			if (result != null)
			{
				if (result instanceof ListagemResponseGenericDTO)
				{
					ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) result;
					// Both lists are reset so the new page fully replaces the earlier options and
					// selection.
					optionsList.clear();
					selectedOptions.clear();

					if (dto.getPageContent() != null)
					{
						if(selectedOptions != null && selectedOptions.size() > 0) selectedOptions.clear();
						bindOptionArray(dto);
						successExtenseList(dto);
					}else {
						// No page content: the spinner gets a fresh adapter holding one option
						// with the "nenhuma_opcao_retornada" text and an empty value.
						Option option = new Option();
						option.setText(getResources().getString(R.string.nenhuma_opcao_retornada));
						option.setValue("");
						option.setId("0");
						optionsList.add(option);
						adapter = new SimpleSelectAdapter((Activity) getContext(), optionsList);
						sSelector.setAdapter(adapter);
					}
					FormDinamicoActivity.isComboLoading = false;
				}
				else if (result instanceof AutenticacaoResponseGenericDTO)
				{
					FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) result);
					try
					{
						prefs.setUserId(((AutenticacaoResponseGenericDTO) result).userId);
						prefs.setToken(((AutenticacaoResponseGenericDTO) result).access_token);

						// Only a token refresh that followed a combo fetch repeats that fetch.
						if (requestCodeLocal == REQUEST_COMBO)
						{
							sendRequestAfterAuth();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		if (result instanceof RegistrarLoginLocalResponseDTO && httpCode == 200)
		{
			FrameworkApp.instance.handleLoginLocalResponse(result);
			if (requestCodeLocal == REQUEST_COMBO)
			{
                sendRequestAfterAuth();
			}
		} 
		else if(result instanceof ListagemResponseGenericDTO && httpCode == 202)
		{
			FrameworkApp.instance.handleMessageResponse(result, (FormDinamicoActivity) getContext(), loopProtection());
		} 
		else if (httpCode == 206) {
			FrameworkApp.handleListingResponse(result, (FormDinamicoActivity) getContext());
		} 		
		
		FormDinamicoActivity.isComboLoading = false;
		((FormDinamicoActivity) getContext()).showLoading(false);
	}
	
	/**
	 * Copies each item's value and text into parallel arrays. An empty list or a null first value
	 * leaves the field untouched; a first value or label equal to the lb_selecione string,
	 * ignoring case, stores {""} for both; otherwise all values and labels are stored and the
	 * error is hidden.
	 */
	public void bindValue(List<Option> items) {
		int size = items.size();

		String[] values = new String[size];
		String[] labels = new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			values[i] = items.get(i).getValue();
			labels[i] = items.get(i).getText();
		}
		
		if (size > 0 && values[0] != null) {
			if (values[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || labels[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
				subForm.setValue(new String[] { "" });
				subForm.setLabel(new String[] { "" });
			} else {
				subForm.setValue(values);
				subForm.setLabel(labels);
				hideError();
			}
		}
	}
	
	/**
	 * Shows the message under the field and asks for focus on the error view.
	 */
	@Override
	public void showError(String error) {
		tvError.setVisibility(View.VISIBLE);
		tvError.setText(error);
		tvError.requestFocus();
	}
	
	@Override
	public void hideError() {
		tvError.setVisibility(View.GONE);
	}

	/**
	 * When the field is not read-only, unchecks every entry of options.
	 */
	@Override
	public void onClick(View v) {
		if (!validateReadOnly()) {
			for (Option bd : options) {
				bd.setChecked(false);
			}
		}
	}
	
	/**
	 * True only when a read-only behavior is configured and the rule check passes with formSubFack
	 * as the parent form.
	 */
	private boolean isReadOnly(SubFormDTO subForm, SubFormDTO formSubFack){
		if(subForm.getRuleConfig().getReadOnlyBehavior() != null && subForm.getRuleConfig().checkReadOnly(subForm, formSubFack)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Besides reporting the state, disables the spinner whenever the field is read-only.
	 */
	public boolean validateReadOnly() {
		if (isReadOnly(subForm, formPai)) {
			sSelector.setEnabled(false);
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Reads the trimmed code as hexadecimal and returns it as one character; e.g. "e900 " decodes
	 * 0xe900 to 59648 and returns that char. Unparseable input prints the stack trace and returns
	 * "".
	 */
	public String getIcon(String code) {
        try {
            int codeInt = Integer.decode("0x" + code.trim());
            return String.valueOf((char)codeInt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
	
	
	/**
	 * Drops dependent parameters, empties value, label and both option lists, then redraws;
	 * bindChipGroup(true) re-adds any option still flagged checked in subForm, otherwise the
	 * placeholder chip appears.
	 */
	public void clearComponente(){
		paramFromDependente=null;
		subForm.setValue(new String[] { "" });
		subForm.setLabel(new String[] { "" });
		optionsList.clear();
		selectedOptions.clear();
		bindChipGroup(true);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	/**
	 * The listener is notified here only when validateReadOnly reports the field as read-only.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (validateReadOnly()) {
			listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
		}

	}

	public void accessibility() {

	}

	/**
	 * Mirrors every visibility change, including those of ancestors, into the field's
	 * lastVisibility. For this view itself and a non-negative valor, showing restores that spinner
	 * position, while hiding resets the spinner to position 0 and empties dependent parameters,
	 * value and label.
	 */
	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		if (visibility == VISIBLE) {
			subForm.setLastVisibility(true);
		} else {
			subForm.setLastVisibility(false);
		}

		if (changedView == this) {
			if (valor >= 0) {
				if (visibility == VISIBLE) {
					sSelector.setSelection(valor);
				} else {

					sSelector.setSelection(0);
					paramFromDependente = null;
					subForm.setValue(new String[] { "" });
					subForm.setLabel(new String[] { "" });
				}
			}
		}
	}

	@Override
	public void onDialogCanceled() {

	}

	@Override
	public void onNoConnection() {

	}

	/**
	 * Parameters kept here are sent by paginar on each later page or search request.
	 */
	public void bindDependenteParam(Map<String, String[]> params){
		this.paramFromDependente = params;
	}

	/**
	 * Walks the activity's form two levels deep, each child and its children, for a field whose
	 * ruleControlId equals controlId; true when that field has a null label array, an empty one or
	 * an empty first label. Fields nested deeper are not examined.
	 */
	private boolean validateComboAnterior(String controlId){
		for (SubFormDTO field : ((FormDinamicoActivity) getContext()).formulario.getChildren()) {
			for (SubFormDTO simpleSelectForm : field.getChildren()) {
				boolean isParent = simpleSelectForm.getRuleControlId().equals(controlId);
				if(isParent && (simpleSelectForm.getLabel() == null || (simpleSelectForm.getLabel() != null && simpleSelectForm.getLabel().length == 0) || (simpleSelectForm.getLabel() != null && simpleSelectForm.getLabel().length > 0 && simpleSelectForm.getLabel()[0].isEmpty()))){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any non-empty value refers to an unanswered field.
	 */
	public boolean checkIfIsGuid(List<GenericItem> params){
		// Results are OR-ed, so one match is enough; an IllegalArgumentException thrown for an
		// item with a non-empty V resets the accumulated flag to false, leaving later items to
		// decide.
		boolean isGuid = false;
		for (GenericItem value : params){
			try{
				if(value.V != null && !value.V.isEmpty()){
					isGuid = validateComboAnterior(value.V) || isGuid;
				}
			}catch (IllegalArgumentException exception){
				if (!value.V.isEmpty()){
					isGuid = false;
				}
			}
		}

		return isGuid;
	}

	/**
	 * Resets the field after a load that selected nothing: with fewer than 30 options they are
	 * copied into the popup's shared list, selection, adapter, value and label are emptied, the
	 * chips are redrawn, the spinner enabled, read-only re-applied, the listener notified and
	 * loading hidden.
	 */
	public void cleanSpinner()
	{
		if(subForm.getOptions().size() < 30){
			if (PopupComboPesquisaActivity.sharedOptions == null)
				PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();

			PopupComboPesquisaActivity.sharedOptions.clear();
			PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
		}

		selectedOptions = new ArrayList<Option>();

		if(adapter != null)adapter.clear();
		subForm.setValue(new String[] { "" });
		subForm.setLabel(new String[] { "" });

		if(selectedOptions != null)
		{
			// bindChipGroup(true) re-adds options still flagged checked and otherwise shows the
			// placeholder, and its bindValue call overwrites the {""} set above.
			bindChipGroup(true);
		}
		else
		{
			subForm.setValue(new String[1]);
			subForm.setLabel(new String[1]);
		}

		sSelector.setEnabled(true);

		validateReadOnly();
		listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
		((FormDinamicoActivity) getContext()).showLoading(false);
	}

	/**
	 * Without dependent values, a connection with no URL params calls the map-based endpoint
	 * directly. Otherwise the URL params become query items. A missing or empty parameters array
	 * is treated like empty URL params.
	 */
	public void sendRequest(Map<String, String[]> dependenteVal){

		// A new list on every call, so items from an earlier request never carry over.
		querystringFinal = new ArrayList<>();

		if(dependenteVal == null){//se nao tiver pai ou
			if ((subForm.getExternalConnection()!=null) && (subForm.getExternalConnection().getParameters() == null || subForm.getExternalConnection().getParameters().length == 0 || subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty()))
			{
				ActionDTO externalConnection = subForm.getExternalConnection();

				String path = externalConnection.getPath();
				// An empty or null path sends nothing and leaves the shimmer off.
				if ((path!=null) && (!path.isEmpty()) ){

					HashMap<String,String> query = new HashMap<>();
					// The search text is added only when it is non-empty and the connection names
					// a search parameter.
					if(querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null){
						query.put(subForm.getExternalConnection().searchParameterName, querySearch);
					}

					mShimmerViewContainer.setVisibility(VISIBLE);
					mShimmerViewContainer.startShimmer();

					// Recorded so an authentication reply can repeat this exact request.
					requestCodeLocal = REQUEST_COMBO;
					lastMap = query;
					lastActionPath = externalConnection.getPath();

					task.fetchExternalPage(externalConnection.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "" + pagina, query);
				}
			}else{
				// Only the first parameters entry is read; each URL param becomes one item,
				// ordered by HashMap iteration, not by declaration order.
				try{
					Map<String, String[]> map = new HashMap<>();
					if (subForm.getExternalConnection()!=null &&  (subForm.getExternalConnection().getParameters()!=null)&& (subForm.getExternalConnection().getParameters().length>0) ){
						for (Map.Entry<String, String> entry : subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet())
						{
							String dependentName = entry.getKey();
							String dependentValue = entry.getValue();
							String[] values = new String[]{dependentValue};
							map.put(dependentName, values);
						}
						for (Map.Entry<String, String[]> entry : map.entrySet()) {
							String dependentName = entry.getKey();
							for (String dependentValue : entry.getValue()) {
								GenericItem item = new GenericItem(dependentName, dependentValue);
								querystringFinal.add(item);
							}
						}
					}
					if(querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null){
						GenericItem item = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
						querystringFinal.add(item);
					}

					// controle para nao carregar o combo se tiver um combo pai sem valores(apenas quando nao for dependente)
					if(checkIfIsGuid(querystringFinal)) return;

					send();

					// send has already built its query string from the list, so clearing it here
					// does not change the request in flight.
					querystringFinal.clear();
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
		} else {//Se for dependente receber os parametros vindo do metodo;
			// Every value of a key becomes its own item, so e.g. {"city": ["1", "2"]} yields two
			// items sharing the key "city".
			for (Map.Entry<String, String[]> entry : dependenteVal.entrySet()) {
				if (entry.getValue() instanceof String[]) {
					for (String dependentValue : entry.getValue()) {
						GenericItem item = new GenericItem(entry.getKey(), dependentValue);
						querystringFinal.add(item);
					}
				}
			}

			// se toda vez que abrir o dialog, precisa enviar a queryString ele é abaixo o item.
			if(querySearch != null && !dependenteVal.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
				GenericItem item = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
				querystringFinal.add(item);
			}

			// controle para nao carregar o combo se tiver um combo pai sem valores
			if(checkIfIsGuid(querystringFinal)) return;

			send();

			querystringFinal.clear();
		}
	}
	
	/**
	 * Sends the listing request when the first parameters entry has URL params or searchType is
	 * "2" with at least one item. Items are joined as K=value with "&" between them, e.g. two
	 * items give "K1=V1&K2=V2"; a V equal to the selecione string, ignoring case, is sent as an
	 * empty value.
	 */
	private void send()
	{
		ActionDTO externalConnection = subForm.getExternalConnection();
		if(externalConnection != null){
			String path = externalConnection.getPath();	
			// Java binds && tighter than ||, so this reads as (first parameters entry has URL
			// params) || (searchType is "2" and items exist).
			if ((externalConnection.getParameters()!=null)&& (externalConnection.getParameters()[0]!=null) && ((externalConnection.getParameters()[0].getUrlParams()!=null) && (!externalConnection.getParameters()[0].getUrlParams().isEmpty())) || (searchType != null && searchType.equals("2") && querystringFinal != null && querystringFinal.size() > 0))
			{
				String queryValuesString = "";
				if (querystringFinal.size() > 0)
				{
					for (int i = 0; i < querystringFinal.size(); i++)
					{
						String value;
						// se selecionando no primeiro combo a opcao selcione for selecionado
						if (querystringFinal.get(i).V.equalsIgnoreCase(getResources().getString(R.string.selecione)))
						{
							value = "";
						}
						else
						{
							value = querystringFinal.get(i).V;
						}
						if (i > 0)
						{
							queryValuesString += "&" + querystringFinal.get(i).K + "=" + value;
						}
						else
						{
							queryValuesString += querystringFinal.get(i).K + "=" + value;
						}
					}
				}
				// With no items nothing is fetched even when the URL-param test held; when it
				// fetches, the combo-loading flag is raised until a callback clears it.
				if (querystringFinal.size() > 0)
				{
					FormDinamicoActivity.isComboLoading = true;
					mShimmerViewContainer.setVisibility(VISIBLE);
					mShimmerViewContainer.startShimmer();
					requestCodeLocal = REQUEST_COMBO;
					lastQueryValues = queryValuesString;
					lastActionPath = path;
					task.fetchNeoOrIntegrationPage(path, appCompanyId, queryValuesString, isAgendamento,  FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), "" + pagina);
				}
			}
		}
	} 


	/**
	 * Appends every option of the page to optionsList and adds checked ones to selectedOptions. An
	 * option is checked when its text equals the first stored label, or, given a non-null first
	 * label, when its value equals the first stored value.
	 */
	private void bindOptionArray(ListagemResponseGenericDTO dto)
	{
		for (Option item : dto.getPageContent().getSimpleList())
		{

			if (((subForm.getLabel() != null && subForm.getLabel().length>0) && (subForm.getLabel()[0] != null && subForm.getLabel()[0].equals(item.getText()))) || ((subForm.getLabel() != null && subForm.getLabel().length>0) && (subForm.getLabel()[0] != null && subForm.getValue()[0].equals(item.getValue()))))
			{
				item.setChecked(true);
			}

			optionsList.add(item);

			if (item.isChecked() && selectedOptions != null)
			{
				selectedOptions.add(item);
			}
		}
	}

	/**
	 * hasMore is true for more than one page or a count of zero, e.g. 3 → true, 1 → false, 0 →
	 * true. Results go to the open popup; without one the chips are redrawn, and bindChipGroup
	 * reads subForm's options, not optionsList.
	 */
	private void successExtenseList(ListagemResponseGenericDTO dto) {
		try {
			hasMore = dto.getPageContent().getTotalPages() > 1 || (dto.getPageContent().getTotalPages() == 0);

		}catch (Exception e){
			e.printStackTrace();
		}

		if (popActivity != null)
		{
			popActivity.showResults(optionsList, hasMore);
		}
		else
		{
			bindChipGroup(true);
		}
		// As in SimpleSelectListFormView, only a load that left nothing selected is cleared.
		if (selectedOptions == null || selectedOptions.size() == 0)
			cleanSpinner();
	}

	/**
	 * Called by the popup for another page or a new search: stores the page, the popup for later
	 * results and error messages, and the search text, then repeats the request with the dependent
	 * parameters stored earlier.
	 */
	public void paginar(int pagina, PopupComboPesquisaActivity popupComboActv, String query){
		this.pagina = pagina;
		this.popActivity = popupComboActv;
		this.querySearch = query;
		sendRequest(paramFromDependente);
	}

	/**
	 * The selection is cleared first because bind appends to it.
	 */
	public void rebind(){
		selectedOptions.clear();
		bind(subForm, formPai);
	}

	/**
	 * Opens the search popup and waits for its result through actvResult. Local options are shared
	 * through the static sharedOptions list only when there is no connection or options are
	 * already loaded; otherwise that list keeps its earlier contents. The static
	 * simpleSelectFormView reference lets the popup call paginar on this view.
	 */
	void openExtensiveListPopup(){
		Intent intent = new Intent(getContext(), PopupComboPesquisaActivity.class);

			if (subForm.getExternalConnection() == null || (subForm.getExternalConnection() != null && subForm.getOptions() != null && subForm.getOptions().size() > 0)) {

				if (PopupComboPesquisaActivity.sharedOptions == null)
					PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();

				PopupComboPesquisaActivity.sharedOptions.clear();
				PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());

			}

			PopupComboPesquisaActivity.simpleSelectFormView = this;

			// Atribuicoes de valores.
			intent.putExtra("title", subForm.getTitle());
			intent.putExtra("companyColor", companyInfo.getColor());
			intent.putExtra("selectedOptions", selectedOptions);
			intent.putExtra("hasMore", hasMore);
			intent.putExtra("searchType", searchType != null ? searchType : "");
			// Absent settings are sent as defaults: searchType "", searchMinQtd "0" and identifier
			// "empty".
			intent.putExtra("searchMinQtd", searchMinQtd != null ? searchMinQtd : "0");
			intent.putExtra("searchParameterName", searchParameterName);
			intent.putExtra("subType", "lista_extensa");
			intent.putExtra("identifier", subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");


		((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
	}

	/**
	 * Only non-null settings are copied, so values from an earlier bind survive when the
	 * connection omits them.
	 */
	private void bindConnectionParam() {
		if(subForm != null && subForm.getExternalConnection() != null){
			if(subForm.getExternalConnection().searchMinQtd != null){
				searchMinQtd = subForm.getExternalConnection().searchMinQtd;
			}
			if(subForm.getExternalConnection().searchType != null){
				searchType = subForm.getExternalConnection().searchType;
			}
			if(subForm.getExternalConnection().searchParameterName != null){
				searchParameterName = subForm.getExternalConnection().searchParameterName;
			}
		}
	}

	/**
	 * The stored index, control id and values are passed to comboCallback.nextCombo after each
	 * successful 200 response.
	 */
	public void setComboCallback(SubFormFragment comboCallback, int indexCombo, String ruleControlId, String[] comboAcimaValue) {
		this.comboCallback = comboCallback;
		this.indexCombo = indexCombo;
		this.ruleControlId = ruleControlId;
		this.comboAcimaValue = comboAcimaValue;
	}
}
