package br.com.bradafen.forms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.AutoCompleteAdapter;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.SimpleSelectFormBinding;
import br.com.bradafen.forms.fragments.SubFormFragment;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.liquidradiobutton.LiquidRadioButton;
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
import br.com.bradafen.widgets.AutocompleteTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import br.com.bradafen.widgets.indicator.Builder;
import br.com.bradafen.widgets.indicator.IndicatorSeekBar;
import br.com.bradafen.widgets.indicator.IndicatorStayLayout;
import br.com.bradafen.widgets.indicator.OnSeekChangeListener;
import br.com.bradafen.widgets.indicator.SeekParams;
import br.com.bradafen.widgets.indicator.SizeUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Besides drawing itself, the view is its own spinner listener, click listener, network handler
 * and popup-result target, so bind registers it with the RestApiTask and popup launches pass it as
 * the target for actvResult. The host context is cast to FormDinamicoActivity in many places, so
 * the view must live inside that activity.
 */
public class SimpleSelectFormView extends FormView implements
        ListaExtensaContrato.ListaExtensaConexao,
        AdapterView.OnItemSelectedListener, View.OnClickListener, ConnectionHandler, ActivityResultTarget {

    public static final String TAG = "SimpleSelectFormView";

    /**
     * Select-type strings matched against subForm.getSelectType(). bind and onItemSelected match
     * List with equals, so case matters there, while the connection handlers and clearComponente
     * mostly match with equalsIgnoreCase.
     */
    public static final String SELECT_TYPE_LIST              = "List";
    public static final String SELECT_TYPE_SCHEDULE          = "Schedule";
    public static final String SELECT_TYPE_EXTENSE_LIST      = "ExtensiveList";
    public static final String SELECT_TYPE_RADIO             = "Radio";
    public static final String SELECT_TYPE_SWITCH            = "YesOrNo";
    public static final String SELECT_TYPE_CHECK             = "CheckBox";
    public static final String SELECT_TYPE_SLIDER            = "Slider";
    public static final String SELECT_TYPE_AUTOCOMPLETE      = "AutoComplete";
    public static final String SELECT_TYPE_BUTTON      = "Button";


    /**
     * Marker stored in requestCodeLocal before each list request; when a login or authentication
     * answer arrives, onConnectionSuccess replays the last list request only while this marker is
     * set.
     */
    public static final int REQUEST_COMBO = 9716;
    public static final int REQUEST_SEARCH = 741;
    /**
     * Starts at 0 and only ever becomes REQUEST_COMBO in this class, once any list request has
     * been started.
     */
    private int requestCodeLocal = 0;

    /** Dados **/
    private String editValue;
    /**
     * Position last chosen in the spinner, written by onItemSelected. It stays -1 until the first
     * pick, and onVisibilityChanged only restores or resets the spinner when it is 0 or more.
     */
    int valor = -1;
    /**
     * Page number sent, as a decimal string, with every list request and replay; it starts at 1
     * and only paginar changes it.
     */
    private int pagina = 1;
    /**
     * Parallel value and label lists for the radio and button widgets. bind replaces both with
     * empty lists, the bind and click methods add and remove entries as options are checked, and
     * fillValue copies them into the subform answer.
     */
    ArrayList<String> values;
    ArrayList<String> labels;
    /**
     * Options from the latest list response, refilled by bindOptionArray; it is the list handed to
     * every SimpleSelectAdapter built here and becomes the subform's options after short-list
     * responses.
     */
    public ArrayList<Option> optionArrayAdapter = new ArrayList<>();
    ArrayList<Option> optionsArray;
    /**
     * Current picks for the chip list and the popup. bindChipGroup adds a placeholder with id "0"
     * when it is empty, onConnectionSuccess empties it on every list response unless the field is
     * in edit mode, and actvResult replaces it with the list the popup returns.
     */
    ArrayList<Option> selectedOptions;
    /**
     * Options drawn by the latest radio, button or autocomplete bind; the click and item handlers
     * search this list, so it must be set by one of those binds before a tap arrives.
     */
    List<Option> options;
    /**
     * Set in bind when the local cache has no list for the connection path; only then does bind
     * send the first request.
     */
    private boolean executeConnection = false;

    /** Utilitário **/
    Utils utils;
    /**
     * True once a non-empty stored answer was found, in bind or in a list response. While it is
     * true, list responses keep the existing selectedOptions instead of clearing them, and
     * bindButton re-checks options from them.
     */
    private boolean isEdit;
    /**
     * Company color parsed by bindButton and bindRadioButton, reused when chips return to their
     * unselected look.
     */
    int color;

    /** Controles **/
    SimpleSelectAdapter adapter;
    /**
     * Popup that asked for the current page through paginar; once set, list results and error
     * messages go to it instead of the inline widgets.
     */
    PopupComboPesquisaActivity popActivity;
    AppCompatTextView fake_spinner_value;
    /**
     * Built by the first bindSlider call and reused afterwards, so its range and tick texts stay
     * those of that first build.
     */
    IndicatorSeekBar seekBar;

    /** Envolvendo o ws **/
    AppPrefsCripto prefs;
    RestApiTask task;
    /**
     * Whether the popup should offer more pages, computed in successExtenseList and passed in the
     * popup Intent.
     */
    boolean hasMore = false;
    /**
     * Login retry counter handed to retryLogin on each 401 answer and replaced by the count it
     * returns.
     */
    private int retorno498Times;
    /**
     * Replay state saved just before each request. sendRequestAfterAuth resends with
     * fetchNeoOrIntegrationPage when lastQueryValues is not null, otherwise with fetchExternalPage
     * and lastMap, in both cases using lastActionPath.
     */
    private String lastQueryValues;
    private String lastActionPath;
    private Map<String, String> lastMap;
    /**
     * Passed unchanged to fetchNeoOrIntegrationPage with each query-string request.
     */
    private boolean isAgendamento;
    String appCompanyId;
    private SimpleSelectFormBinding binding;
    /**
     * Value from the combo above, handed to comboCallback.nextCombo after every 200 answer.
     */
    private String[] comboAcimaValue;

    /**
     * Filters from bindDependenteParam. paginar sends them with each page request; clearComponente
     * and hiding the view set them back to null, which makes sendRequest build its query from the
     * connection's own URL parameters.
     */
    private Map<String, String[]> paramFromDependente = null;

    /**
     * Popup search settings copied from the external connection by bindConnectionParam. send
     * builds a request without URL parameters only when searchType is "2"; openExtensiveListPopup
     * passes "" and "0" for a missing type and minimum.
     */
    private String searchType;
    private String searchMinQtd;
    private String searchParameterName;
    /**
     * Text typed in the popup, set by paginar and added as an extra query item under the
     * connection's searchParameterName.
     */
    private String querySearch;


    /**
     * Key/value items for the current request, rebuilt at the start of every sendRequest, read by
     * send to build the query string and cleared after send returns.
     */
    List<GenericItem> querystringFinal;
    /**
     * Set together by setComboCallback. After every 200 answer the callback is told to load the
     * combo at indexCombo + 1, with ruleControlId and the value from above.
     */
    private String ruleControlId;
    private int indexCombo;
    private SubFormFragment comboCallback;
    private CompanyInfo companyInfo;
    /**
     * Parent form, used together with subForm by the visibility and read-only rules.
     */
    private SubFormDTO formPai;

    /**
     * Inflates the layout, checks that each required child exists and builds the binding by hand
     * from the found views. Views are looked up in a fixed order and the first one missing ends
     * the chain; the method then throws a NullPointerException naming that view's resource. The
     * request task, encrypted prefs and utilities are created before init, and bind must run
     * before the view is used, since most methods read subForm.
     */
    public SimpleSelectFormView(Context context, CompanyInfo companyInfo,
                                String appCompanyId,
                                boolean isAgendamento) {
        super(context);
        this.companyInfo = companyInfo;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;
        // Inflated with attachToRoot false so the call returns the layout's own root, which is
        // then added as a child with addView.
        View view =
                LayoutInflater.from(context).inflate(R.layout.simple_select_form, this, false);
        addView(view);
        // id always holds the resource being looked up, so when a lookup returns null the chain
        // falls through to the end with id still naming it. Example: if tv_error is absent, every
        // earlier lookup succeeded and the message names tv_error.
        int id = R.id.btn_remove_children;
        TextViewPlus btnRemoveChildren = (TextViewPlus) ViewBindings.findChildViewById(view, id);
        if (btnRemoveChildren != null) {
            id = R.id.btn_repeat;
            RepeatButtonView btnRepeat = (RepeatButtonView) ViewBindings.findChildViewById(view, id);
            if (btnRepeat != null) {
                id = R.id.chip_group;
                FrameLayout chipGroup = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (chipGroup != null) {
                    id = R.id.cl_extexsivelist;
                    ConstraintLayout clExtexsivelist = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (clExtexsivelist != null) {
                        id = R.id.et_autocomplete;
                        AutocompleteTextPlus etAutocomplete = (AutocompleteTextPlus) ViewBindings.findChildViewById(view, id);
                        if (etAutocomplete != null) {
                            id = R.id.fake_spinner_value;
                            AppCompatTextView fakeSpinnerValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (fakeSpinnerValue != null) {
                                id = R.id.fl_repeat;
                                FrameLayout flRepeat = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (flRepeat != null) {
                                    id = R.id.fl_select;
                                    FrameLayout flSelect = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (flSelect != null) {
                                        id = R.id.img_loading;
                                        ImageView imgLoading = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imgLoading != null) {
                                            id = R.id.ll;
                                            LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (ll != null) {
                                                id = R.id.ll_checkbox_container;
                                                FlexboxLayout llCheckboxContainer = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                                                if (llCheckboxContainer != null) {
                                                    id = R.id.ll_container;
                                                    LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (llContainer != null) {
                                                        id = R.id.ll_seek;
                                                        LinearLayout llSeek = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (llSeek != null) {
                                                            id = R.id.mShimmerViewContainer;
                                                            ShimmerFrameLayout mShimmerViewContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                                                            if (mShimmerViewContainer != null) {
                                                                id = R.id.rg_radio_group;
                                                                RadioGroup rgRadioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                                if (rgRadioGroup != null) {
                                                                    id = R.id.rl;
                                                                    RelativeLayout rl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (rl != null) {
                                                                        id = R.id.s_selector;
                                                                        Spinner sSelector = (Spinner) ViewBindings.findChildViewById(view, id);
                                                                        if (sSelector != null) {
                                                                            id = R.id.tv_arrow;
                                                                            TextViewPlus tvArrow = (TextViewPlus) ViewBindings.findChildViewById(view, id);
                                                                            if (tvArrow != null) {
                                                                                id = R.id.tv_descricao_form;
                                                                                TextViewPlus tvDescricaoForm = (TextViewPlus) ViewBindings.findChildViewById(view, id);
                                                                                if (tvDescricaoForm != null) {
                                                                                    id = R.id.tv_error;
                                                                                    TextViewPlus tvError = (TextViewPlus) ViewBindings.findChildViewById(view, id);
                                                                                    if (tvError != null) {
                                                                                        id = R.id.tv_search;
                                                                                        TextViewPlus tvSearch = (TextViewPlus) ViewBindings.findChildViewById(view, id);
                                                                                        if (tvSearch != null) {
                                                                                            id = R.id.view_linha;
                                                                                            View viewLinha = ViewBindings.findChildViewById(view, id);
                                                                                            if (viewLinha != null) {
                                                                                                ConstraintLayout rootView = (ConstraintLayout) view;
                                                                                                binding = new SimpleSelectFormBinding(chipGroup,
                                                                                                        etAutocomplete, fakeSpinnerValue, flSelect, imgLoading,
                                                                                                        llCheckboxContainer, llSeek, mShimmerViewContainer, rgRadioGroup,
                                                                                                        rl, sSelector, tvArrow, tvDescricaoForm, tvError, tvSearch,
                                                                                                        viewLinha);
                                                                                                // bind, not the constructor, points the task's
                                                                                                // answers at this view.
                                                                                                task = new RestApiTask(getContext());
                                                                                                prefs =new AppPrefsCripto(context);
                                                                                                utils = new Utils(getContext());

                                                                                                selectedOptions = new ArrayList<>();

                                                                                                init();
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
            }
        }
        // getResourceName yields the full package:type/name form of the missing id for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Draws the ExtensiveList look: hides the spinner, radio group, checkbox container and select
     * frame, shows the chip area and a down-chevron trigger, and redraws one row per entry of
     * selectedOptions. It ends by writing the selection into the subform with bindValue, so every
     * call also rewrites the answer.
     */
    private void bindChipGroup(boolean configurarPlacehold) {
        binding.tvArrow.setVisibility(View.GONE);
        binding.sSelector.setVisibility(View.GONE);
        binding.rgRadioGroup.setVisibility(View.GONE);
        binding.chipGroup.setVisibility(View.VISIBLE);
        binding.chipGroup.removeAllViews();
        binding.tvSearch.setVisibility(View.VISIBLE);
        binding.llCheckboxContainer.setVisibility(View.GONE);
        binding.flSelect.setVisibility(View.GONE);

        FormUtils2.applyCompanyColor(companyInfo, binding.tvSearch);

        binding.tvSearch.setText(getResources().getString(R.string.icon_chevron_thin_down));

        // With configurarPlacehold true, checked subform options are merged into selectedOptions
        // by id, so calling it twice adds no duplicates; subForm.getOptions() must not be null
        // then. Example: a selection holding id "7" plus checked options 7 and 9 gains only option
        // 9.
        if (configurarPlacehold) {
            for (int a = 0; a < subForm.getOptions().size(); a++) {
                if (subForm.getOptions().get(a).isChecked()) {
                    boolean exists = false;
                    for (Option option : selectedOptions) {
                        if (option.getId().equals(subForm.getOptions().get(a).getId())) {
                            exists = true;
                        }
                    }
                    if (!exists)
                        selectedOptions.add(subForm.getOptions().get(a));
                }
            }
        }

        // An empty selection gets a placeholder row with value "" and id "0", labeled with the
        // subform placeholder or the default select text. With the default text, bindValue then
        // stores an empty answer rather than the placeholder.
        if (selectedOptions.size() == 0) {
            //Placeholder do componente
            Option placeHolder = new Option();

            if (subForm.getPlaceholder() != null)
                placeHolder.setText(subForm.getPlaceholder());
            else
                placeHolder.setText(getResources().getString(R.string.lb_selecione));
            placeHolder.setValue("");
            placeHolder.setId("0");

            selectedOptions.add(placeHolder);
        }
        for (int a = 0; a < selectedOptions.size(); a++) {
            // Each selected option gets its own inflated row, added to the chip area in selection
            // order.
            RelativeLayout opcoes = (RelativeLayout) View.inflate(getContext(), R.layout.listextense_simple_item, null);
            TextViewPlus textViewPlus = (TextViewPlus) opcoes.findViewById(R.id.text1);
            ((TextViewPlus) textViewPlus.findViewById(R.id.text1)).setText(selectedOptions.get(a).getText());
            textViewPlus.setSelected(false);
            binding.chipGroup.addView(opcoes);
        }

        // Both the chevron and the chip area open the same search popup.
        binding.tvSearch.setOnClickListener(v -> openExtensiveListFromChip(v));
        binding.chipGroup.setOnClickListener(v -> openExtensiveListFromChipAlt(v));

        bindValue(selectedOptions);
    }

    /**
     * Main entry: stores the subform and parent, routes connection answers here, applies
     * visibility, rebuilds the selection from the stored answer or checked options, fills options
     * from the local cache when they are missing, and then draws the widget for the select type.
     * When the cache is empty it sends the first list request. Options must be settled before the
     * type branch, and search settings are copied only at the end, after any first request has
     * already been sent.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.formPai = formPai;
        // Registers this view as the task's handler so onConnectionSuccess and onConnectionError
        // receive its answers.
        task.setHandler(this);

        analizeRules(formPai);

        // A field hidden by its rules is set GONE and the subform remembers it was last invisible;
        // the same check runs again after the widgets are built.
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        // The spinner stays disabled while it is filled; bindList and the long-list branch enable
        // it again.
        binding.sSelector.setEnabled(false);

        // Fresh lists on each bind, so radio and button values from a previous bind do not carry
        // over.
        values = new ArrayList<>();
        labels = new ArrayList<>();

        // Edit case: the first stored value is non-empty. Options whose value matches it, ignoring
        // case, are checked and added to the selection. If none match, a synthetic option with id
        // "-1" built from the first stored label and value is selected, so an answer missing from
        // the options still shows.
        if (subForm.getValue() != null && subForm.getValue().length > 0 &&
                subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {

            isEdit = true;
            if (subForm.getOptions() != null) {
                for (int a = 0; a < subForm.getOptions().size(); a++) {
                    if (subForm.getOptions().get(a).getValue().equalsIgnoreCase(subForm.getValue()[0])) {
                        subForm.getOptions().get(a).setChecked(true);
                        selectedOptions.add(subForm.getOptions().get(a));
                    }
                }
            }
            if (selectedOptions.size() == 0 && subForm.getValue().length > 0) {
                try {
                    Option option = new Option();
                    option.setText(subForm.getLabel() != null && subForm.getLabel() != null && subForm.getLabel().length > 0 ? subForm.getLabel()[0] : "");
                    option.setValue(subForm.getValue() != null && subForm.getValue() != null && subForm.getValue().length > 0 ? subForm.getValue()[0] : "");
                    option.setChecked(true);
                    option.setId("-1");
                    selectedOptions.add(option);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (subForm.getOptions() != null) {
                for (int a = 0; a < subForm.getOptions().size(); a++) {
                    if (subForm.getOptions().get(a).isChecked()) {
                        selectedOptions.add(subForm.getOptions().get(a));
                    }
                }
            }
        }

        binding.llCheckboxContainer.invalidate();
        // Options are missing or empty but an external connection exists: the cached list for this
        // user, company and connection path is read through ComboRealm.
        if (((subForm.getOptions() == null && subForm.getExternalConnection() != null) || (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null))) {
            List<ListaResponseDTO> lista = new ComboRealm().getLista(FrameworkApp.openRealm(getContext()),
                    prefs.getUserId(), companyInfo.getId(), subForm.getExternalConnection().getPath());

            // No cache, or a cache without content, marks the request as needed. A cache hit
            // replaces the options and rebuilds the selection from scratch, checking any option
            // whose text equals the first stored label or whose value equals the first stored
            // value.
            if (lista == null || lista.size() <= 0 || lista.get(0).getContent() == null) {
                executeConnection = true;
            } else {
                Option[] options = lista.get(0).getContent().getPageContent().getSimpleList();
                subForm.setOptions(new ArrayList<>(Arrays.asList(options)));
                if (selectedOptions != null && selectedOptions.size() > 0)
                    selectedOptions.clear();
                for (int index = 0; index < subForm.getOptions().size(); index++) {
                    if ((subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(index).getText())) ||
                            (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(index).getValue()))) {
                        subForm.getOptions().get(index).setChecked(true);
                        selectedOptions.add(subForm.getOptions().get(index));
                    }
                }
            }
        }
        if (subForm.getOptions() != null && subForm.getOptions().size() > 0) {
            // List and Schedule share the spinner path. Under 30 options a default select entry is
            // put first unless the first option already has that text, and bindList draws a normal
            // spinner. Example: 12 options become 13 entries with the default at position 0.
            if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_LIST) || subForm.getSelectType().equals(SELECT_TYPE_SCHEDULE)) {
                if (subForm.getOptions().size() < 30) {
                    Option optionDefault = new Option();
                    optionDefault.setText(getResources().getString(R.string.lb_selecione));
                    optionDefault.setValue("");
                    optionDefault.setId("0");
                    if (subForm.getOptions() != null && subForm.getOptions().size() > 0 && !subForm.getOptions().get(0).getText().equalsIgnoreCase(getResources().getString(R.string.lb_selecione)))
                        subForm.getOptions().add(0, optionDefault);
                    bindList();
                } else {
                    // 30 or more options: the spinner shows a single entry, the default or the
                    // checked option, and touching it opens the search popup instead of the
                    // drop-down. When no answer is stored, or the first stored value is empty, the
                    // default text is written as value and label.
                    Option optionDefault = new Option();
                    optionDefault.setText(getResources().getString(R.string.lb_selecione));
                    optionDefault.setValue("");
                    optionDefault.setId("0");
                    if (!subForm.getOptions().get(0).getText().equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                        subForm.getOptions().add(0, optionDefault);
                        if (subForm.getValue() == null || (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && subForm.getValue()[0].isEmpty())) {
                            subForm.setValue(new String[]{optionDefault.getText()});
                            subForm.setLabel(new String[]{optionDefault.getText()});
                        }
                    }
                    // The adapter starts with only the default entry; the loop below swaps in a
                    // checked option if there is one.
                    adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
                    adapter.addAll(optionDefault);
                    binding.sSelector.setAdapter(adapter);
                    // Disables the spinner, applies read-only state and publishes the full option
                    // list to the popup through the static sharedOptions, cleared first so an
                    // earlier list does not mix in. Only ACTION_DOWN launches the popup, with
                    // subtype lista_extensa_combo; a posted task re-enables the spinner, and
                    // returning false leaves the event unconsumed.
                    binding.sSelector.setOnTouchListener((v, motionEvent) -> {
                        binding.sSelector.setEnabled(false);

                        validateReadOnly();

                        if (subForm.getOptions() != null) {
                            if (PopupComboPesquisaActivity.sharedOptions == null)
                                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                            PopupComboPesquisaActivity.sharedOptions.clear();
                            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
                        }

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Intent it = new Intent(getContext(), PopupComboPesquisaActivity.class);
                            it.putExtra("title", subForm.getTitle());
                            it.putExtra("companyColor", companyInfo.getColor());
                            it.putExtra("subType", "lista_extensa_combo");
                            ((FormDinamicoActivity) getContext()).startActvForResult(it, this);
                        }
                        new Handler().postAtTime(() -> enableListAndValidateOnBind(), 1000);
                        return false;
                    });
                    // Each checked option replaces the adapter's content, so when several are
                    // checked the last one in list order is shown.
                    for (int a = 0; a < subForm.getOptions().size(); a++) {
                        if (subForm.getOptions().get(a).isChecked()) {
                            if (subForm.getOptions().get(a) != null) {
                                adapter.clear();
                                adapter.add(subForm.getOptions().get(a));
                                binding.sSelector.setAdapter(adapter);
                            }
                        }
                    }

                    binding.sSelector.setEnabled(true);
                }
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_RADIO)) {
                bindRadioButton(null);
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_SWITCH)) {
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_SLIDER)) {
                bindSlider(null);
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_AUTOCOMPLETE)) {
                bindAutoComplete(null);
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_BUTTON)) {
                bindButton(null);
            } else if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_EXTENSE_LIST)) {
            }
        } else {
            // No options yet: ExtensiveList shows the chip trigger with its placeholder, any other
            // type an empty spinner through bindList.
            if (subForm.getSelectType() != null && subForm.getSelectType().equals(SELECT_TYPE_EXTENSE_LIST)) {
                bindChipGroup(true);
            } else {
                bindList();
            }
            if ((subForm.getOptions() == null && subForm.getExternalConnection() != null) ||
                    (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null)) {
                // The first request goes out only when the cache lookup above found nothing, and
                // it carries no dependent filters.
                if (executeConnection) {
                    sendRequest(null);
                }
            }
        }

        // Company color tints the arrow and underline; if parsing the color throws, the exception
        // is logged and the title is left unset.
        try {
            if (companyInfo.getColor() != null) {
                binding.tvArrow.setTextColor(Utils.parseColor(companyInfo.getColor()));
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            }
            binding.tvDescricaoForm.setText(subForm.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        // Fields read-only with behavior "Always" cannot take focus by touch.
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            binding.sSelector.setFocusableInTouchMode(false);
        }

        // When the whole view is disabled, the spinner, radio group and slider container are
        // disabled too.
        if (!isEnabled()) {
            binding.sSelector.setEnabled(false);
            binding.rgRadioGroup.setEnabled(false);
            binding.llSeek.setEnabled(false);
        }

        // Search settings for the popup are copied from the connection only when one exists.
        if (subForm.getExternalConnection() != null) {
            bindConnectionParam();
        }

        accessibility();
    }

    /**
     * Draws single-choice chips in the checkbox container. With null it uses the subform options;
     * otherwise the given response list, also emptying the radio group. Checked options become the
     * answer through values, labels and fillValue.
     */
    private void bindButton(List<Option> options) {

        binding.viewLinha.setVisibility(View.GONE);
        binding.tvArrow.setVisibility(View.GONE);
        binding.sSelector.setVisibility(View.GONE);
        binding.rgRadioGroup.setVisibility(View.GONE);
        binding.etAutocomplete.setVisibility(View.GONE);

        binding.llCheckboxContainer.removeAllViews();
        color = Utils.parseColor(companyInfo.getColor());

        if (options == null)
            this.options = subForm.getOptions();
        else {
            this.options = options;
            binding.rgRadioGroup.removeAllViews();
        }

        // In edit mode an option is re-checked when its text equals a selected option's value.
        // Example: a stored answer with value "Yes" re-checks the chip labeled "Yes".
        if (selectedOptions != null && selectedOptions.size() > 0 && isEdit) {
            for (Option itemSelected : selectedOptions) {
                for (Option option : this.options) {
                    if (option.getText().equals(itemSelected.getValue()))
                        option.setChecked(true);
                }
            }
        }

        binding.llCheckboxContainer.removeAllViews();
        // Chips wrap their text, take their height from the multiselect button dimension and keep
        // 10 px gaps to the right and below.
        ChipGroup.LayoutParams chipLayoutParams = new ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                (int) getContext().getResources().getDimension(R.dimen.multiselect_btn_height)
        );
        chipLayoutParams.setMargins(0, 0, 10, 10);

        // A single option is selected automatically and written as the answer.
        if (this.options.size() == 1) {
            subForm.setValue(new String[]{this.options.get(0).getValue()});
            subForm.setLabel(new String[]{this.options.get(0).getText()});
            this.options.get(0).setChecked(true);
        }

        for (final Option option : this.options) {
            final Chip chip = (Chip) View.inflate(getContext(), R.layout.chip_layout_select, null);

            chip.setText(option.getText());
            chip.setSelected(false);
            chip.setCloseIconVisible(false);
            chip.setTag(option);
            chip.setTextColor(Utils.parseColor(companyInfo.getColor()));
            chip.setLayoutParams(chipLayoutParams);
            chip.setChipStrokeWidth(1);
            chip.setChipCornerRadius(8);
            chip.setChipStrokeColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
            chip.setChipBackgroundColorResource(R.color.white);

            // A checked chip is filled with the company color and white text, and values and
            // labels are replaced by this one option and written out. Unchecked options only drop
            // their entries, so when several are checked the last checked one wins.
            if (option.isChecked()) {
                chip.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                chip.setChipBackgroundColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                chip.setChecked(true);
                values.clear();
                labels.clear();
                values.add(option.getValue());
                labels.add(option.getText());
                fillValue();
            } else {
                values.remove(option.getValue());
                labels.remove(option.getText());
            }

            chip.setOnClickListener(v -> onButtonChipClicked(v));

            if (!isEnabled()) {
                chip.setEnabled(false);
            }

            binding.llCheckboxContainer.addView(chip);
        }
    }

    /**
     * Shows the autocomplete box over the given options or the subform's. The adapter gets its
     * option list by direct field assignment, and the first stored value, not the label, is put in
     * the box as text.
     */
    private void bindAutoComplete(List<Option> options) {
        binding.viewLinha.setVisibility(View.VISIBLE);
        binding.tvArrow.setVisibility(View.GONE);
        binding.sSelector.setVisibility(View.GONE);
        binding.rgRadioGroup.setVisibility(View.GONE);
        binding.etAutocomplete.setVisibility(View.VISIBLE);

        if (options == null)
            this.options = subForm.getOptions();
        else {
            if (this.options != null)
                this.options.clear();

            this.options = options;
        }

        AutoCompleteAdapter adapterAutocomplete = new AutoCompleteAdapter(getContext(),
                R.layout.item_autocomplete,
                R.id.tv_nome_exame,
                new ArrayList<>());

        adapterAutocomplete.options = this.options;
        adapterAutocomplete.items = new ArrayList<>();
        binding.etAutocomplete.setAdapter(adapterAutocomplete);

        if (subForm.getValue() != null && subForm.getValue().length > 0)
            binding.etAutocomplete.setText(subForm.getValue()[0]);

        binding.etAutocomplete.setOnItemClickListener((parent, itemView, position, itemId) ->
                onAutoCompleteItemClicked(parent, itemView, position, itemId));
        // A clear icon appears on the right while the box holds text and is removed when it is
        // empty; onAutoCompleteTouch treats that icon as the clear button.
        binding.etAutocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    Drawable imgXAlternative =
                            getResources().getDrawable(R.drawable.img_clear_field);
                    binding.etAutocomplete.setCompoundDrawablesWithIntrinsicBounds(null, null, imgXAlternative, null);
                } else
                    binding.etAutocomplete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etAutocomplete.setOnTouchListener((v, event) -> onAutoCompleteTouch(v, event));

        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            binding.etAutocomplete.setFocusableInTouchMode(false);
        }
    }

    /**
     * Draws the options as LiquidRadioButton views inside the checkbox container rather than the
     * radio group, so the group does not make them exclusive; onRadioButtonClicked unchecks the
     * others itself.
     */
    private void bindRadioButton(List<Option> options) {

        binding.viewLinha.setVisibility(View.GONE);
        binding.tvArrow.setVisibility(View.GONE);
        binding.sSelector.setVisibility(View.GONE);
        binding.rgRadioGroup.setVisibility(View.GONE);
        binding.etAutocomplete.setVisibility(View.GONE);

        binding.llCheckboxContainer.removeAllViews();
        color = Utils.parseColor(companyInfo.getColor());

        if (options == null)
            this.options = subForm.getOptions();
        else {
            this.options = options;
            binding.rgRadioGroup.removeAllViews();
        }

        binding.llCheckboxContainer.removeAllViews();
        RelativeLayout.LayoutParams radioButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        radioButtonLayoutParams.setMargins(0, 0, 10, 0);

        // A single option is selected automatically and written as the answer.
        if (this.options.size() == 1) {
            subForm.setValue(new String[]{this.options.get(0).getValue()});
            subForm.setLabel(new String[]{this.options.get(0).getText()});
            this.options.get(0).setChecked(true);
        }

        for (final Option option : this.options) {
            LiquidRadioButton radioButton = new LiquidRadioButton(getContext(), companyInfo.getColor());

            radioButton.setText(option.getText());

            radioButton.setTag(option);
            radioButton.setTextColor(Utils.parseColor("#000000"));
            radioButton.setLayoutParams(radioButtonLayoutParams);
            // getDimension already gives pixels, so the size is set in pixels.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_radio));

            // Fixed checked and unchecked colors and animation settings for each button. Gravity
            // is set twice, and the later CENTER_VERTICAL call replaces FILL_VERTICAL.
            radioButton.setmUnCheckedColor(Color.RED);
            radioButton.setmCheckedColor(Color.BLUE);
            radioButton.setGravity(Gravity.FILL_VERTICAL);
            radioButton.setmExplodeCounts(3);
            radioButton.setmInAnimDuration(500);
            radioButton.setmOutAnimDuration(500);
            radioButton.setmStrokeRadius(150);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);

            // Removing before adding keeps each value and label once in the lists; fillValue then
            // writes them, so several checked options all become part of the answer.
            if (option.isChecked()) {
                radioButton.setChecked(true);

                values.remove(option.getValue());
                labels.remove(option.getText());
                values.add(option.getValue());
                labels.add(option.getText());

                fillValue();

            } else {

                values.remove(option.getValue());
                labels.remove(option.getText());

            }

            radioButton.setOnClickListener(v -> onRadioButtonClicked(v));


            if (!isEnabled()) {
                radioButton.setEnabled(false);
            }

            binding.llCheckboxContainer.addView(radioButton);
        }
    }

    /**
     * Draws a slider whose ticks are the option texts. The first stored value, or else the first
     * checked option, places the thumb; moving the thumb writes the matching option as the answer
     * without notifying the listener.
     */
    private void bindSlider(ArrayList<Option> options) {
        binding.viewLinha.setVisibility(View.GONE);
        binding.tvArrow.setVisibility(View.GONE);
        binding.sSelector.setVisibility(View.GONE);
        binding.rgRadioGroup.setVisibility(View.GONE);
        binding.rl.setVisibility(View.VISIBLE);

        //BIND SLIDER

        LinearLayout seekBarLayout = (LinearLayout) findViewById(R.id.ll_seek);
        // Tick count comes from the argument, then optionsArray, then the subform options. If
        // reading a size throws, the maximum falls back to 10 while the tick count stays 0.
        int size = 0;
        int size2;
        try {
            if (options != null) {
                size = options.size();
                size2 = options.size();
            } else if (optionsArray != null) {
                size = optionsArray.size();
                size2 = optionsArray.size();
            } else {
                size = subForm.getOptions().size();
                size2 = subForm.getOptions().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size2 = 10;
        }

        // Built only when no slider exists yet, on a scale from 1 to the option count. Example: 5
        // options give progress 1 to 5, one per tick.
        if (seekBar == null) {
            Builder seekBox = new Builder(getContext());
            seekBox.min = 1;
            seekBox.max = size2;
            seekBox.tickTexts = getOptionsText(options == null ? subForm.getOptions() : options);
            Context builderContext = seekBox.context;
            // 14 sp converted to pixels with rounding. Example: scaled density 2.0 gives 14 * 2.0
            // + 0.5 = 28.5, cast to 28.
            seekBox.tickTextSize = (int) (14 * builderContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
            seekBox.indicatorTextSize = SizeUtils.dp2px(builderContext, 22);
            seekBox.tickTextColor = Color.BLACK;
            seekBox.trackBackgroundColor = Utils.parseColor("#666");
            seekBox.indicatorTextColor = Color.WHITE;
            seekBox.indicatorColor = Utils.parseColor(companyInfo.getColor());
            seekBox.showTickText = true;
            seekBox.trackProgressColor = Utils.parseColor(companyInfo.getColor());
            seekBox.thumbColor = Utils.parseColor(companyInfo.getColor());
            seekBox.tickCount = size;
            seekBox.seekSmoothly = true;
            // The tick font is loaded from assets at fonts/<font_name>.ttf;
            // Typeface.createFromAsset throws if that file is absent.
            seekBox.tickTextTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.font_name) + ".ttf");

            seekBar = seekBox.build();


            // Remover formatação dos números exibidos pelo Slider.
            seekBar.setIndicatorTextFormat("${TICK_TEXT}");
            // The stay layout wraps the bar so its indicator stays shown with it, and it is
            // appended to the slider container.
            IndicatorStayLayout mStayLayout = new IndicatorStayLayout(getContext());

            IndicatorSeekBar bar = seekBar;
            if (bar == null) throw new NullPointerException("the seek bar wanna attach to IndicatorStayLayout can not be null value.");
            mStayLayout.attachSeekBar(-2, bar);
            // Index -1 appends the bar after the stay layout's existing children.
            mStayLayout.addView(seekBar, -1);
            binding.llSeek.addView(mStayLayout);
        }

        try {
            // A stored answer places the thumb on the first option with the same value. Without
            // one, the first checked option places the thumb and is written as the answer.
            if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null) {
                editValue = subForm.getValue()[0];

                for (int a = 0; a < subForm.getOptions().size(); a++) {
                    if (subForm.getOptions().get(a).getValue().equals(subForm.getValue()[0])) {
                        // The scale starts at 1, so the option's zero-based index is stored plus
                        // one, matching onSeeking's minus one. Example: option index 2 is stored
                        // at progress 3 and read back as option 2.
                        seekBar.setProgress(a + 1);
                        break;
                    }
                }

            } else {
                for (int a = 0; a < subForm.getOptions().size(); a++) {
                    if (subForm.getOptions().get(a).isChecked()) {
                        seekBar.setProgress(a + 1);
                        subForm.setValue(new String[]{subForm.getOptions().get(a).getValue()});
                        subForm.setLabel(new String[]{subForm.getOptions().get(a).getText()});
                        break;
                    }
                }
            }

            // Each move maps progress back to an index and moves the single checked mark there,
            // using the subform options when present, else the last response list. An index
            // outside the list throws and is caught, leaving the stored answer unchanged.
            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    try {
                        int position = seekParams.progress - 1;
                        if (subForm.getOptions() != null && subForm.getOptions().size() > 0) {
                            for (int a = 0; a < subForm.getOptions().size(); a++) {
                                if (subForm.getOptions().get(a).isChecked()) {
                                    subForm.getOptions().get(a).setChecked(false);
                                    break;
                                }
                            }
                            subForm.getOptions().get(position).setChecked(true);
                            subForm.setValue(new String[]{subForm.getOptions().get(position).getValue()});
                            subForm.setLabel(new String[]{subForm.getOptions().get(position).getText()});
                        } else {
                            for (int a = 0; a < optionArrayAdapter.size(); a++) {
                                if (optionArrayAdapter.get(a).isChecked()) {
                                    optionArrayAdapter.get(a).setChecked(false);
                                    break;
                                }
                            }
                            optionArrayAdapter.get(position).setChecked(true);
                            subForm.setValue(new String[]{optionArrayAdapter.get(position).getValue()});
                            subForm.setLabel(new String[]{optionArrayAdapter.get(position).getText()});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDragging(float v) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            seekBar.setFocusableInTouchMode(false);
        }

    }

    /**
     * Collects option texts in order for the slider ticks; null or empty input gives an empty
     * array.
     */
    public String[] getOptionsText(ArrayList<Option> options) {
        String[] optionsText = new String[0];

        if (options != null && options.size() > 0) {
            try {
                optionsText = new String[options.size()];
                for (int a = 0; a < options.size(); a++) {
                    optionsText[a] = options.get(a).getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return optionsText;
    }

    /**
     * Turns a hex code into a one-character string. Example: "41" becomes "0x41", decodes to 65
     * and yields "A". The code point is cast to char, so only values up to 0xFFFF map as written;
     * input that fails to decode gives an empty string.
     */
    public String getIcon(String code) {
        try {
            return String.valueOf((char) Integer.decode("0x" + code.trim()).intValue());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up a drawable by name in this app's package; Resources.getIdentifier returns 0 when
     * nothing matches.
     */
    public int getImage(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    /**
     * Draws the spinner over optionArrayAdapter plus the subform options, then picks the starting
     * selection: a profile field for certain initial answers, then the stored value, then delayed
     * re-selection of checked options. Schedule mode reformats dates and hides the underline and
     * arrow.
     */
    public void bindList() {
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            binding.sSelector.setFocusableInTouchMode(false);
        }

        binding.sSelector.setVisibility(View.VISIBLE);
        binding.rgRadioGroup.setVisibility(View.GONE);

        // Dates are reformatted before the adapter is built, so Schedule rows show the new text.
        if (subForm.getSelectType().equalsIgnoreCase("Schedule")) {
            binding.viewLinha.setVisibility(View.GONE);
            binding.tvArrow.setVisibility(View.GONE);
            formatDateSchedule();
        }
        // The adapter starts from optionArrayAdapter, and the subform options are appended to it
        // when present.
        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
        if (subForm.getSelectType().equalsIgnoreCase("Schedule"))
            adapter.scheduleMode = true;

        if (subForm.getOptions() != null)
            adapter.addAll(subForm.getOptions());
        binding.sSelector.setAdapter(adapter);
        binding.sSelector.setOnItemSelectedListener(this);

        // Initial answers naming a profile field preselect the option whose text equals the user's
        // document type or sex, ignoring case; if several match, the last wins.
        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.DocumentType")) {
            String documentType = FrameworkApp.userData.getDocumentType();
            for (int a = 0; a < adapter.options.size(); a++) {
                if (adapter.getItem(a).getText().equalsIgnoreCase(documentType)) {
                    binding.sSelector.setSelection(a);
                }
            }
        }

        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.Sex")) {
            String sex = FrameworkApp.userData.getSex();
            for (int a = 0; a < adapter.options.size(); a++) {
                if (adapter.getItem(a).getText().equalsIgnoreCase(sex)) {
                    binding.sSelector.setSelection(a);
                }
            }
        }

        // Selects the last option whose value equals the first stored value. With no match the
        // index stays 0, the default entry in short lists.
        if (subForm.getOptions() != null && subForm.getValue() != null && subForm.getValue().length > 0) {
            int a = 0;
            for (int i = 0; i < subForm.getOptions().size(); i++) {
                if (subForm.getOptions().get(i).getValue().equals(subForm.getValue()[0])) {
                    a = i;
                }
            }
            binding.sSelector.setSelection(a);
        }

        // Checked options are selected again 500 ms later. With a stored value only a checked
        // option matching it qualifies; without one, every checked option posts a selection and
        // the last one posted ends up selected.
        if (subForm.getOptions() != null) {
            for (int a = 0; a < subForm.getOptions().size(); a++) {
                if (subForm.getValue() != null && subForm.getValue().length > 0) {
                    if (subForm.getOptions() != null && subForm.getOptions().size() > 0 && subForm.getOptions().get(a).isChecked() && subForm.getOptions().get(a).getValue().equals(subForm.getValue()[0])){
                        final int index = a;
                        postDelayed(() -> selectListItem(index), 500);
                    }
                } else {
                    if (subForm.getOptions().get(a).isChecked()){//Atribuir último Checked
                        final int index = a;
                        postDelayed(() -> selectListItemOnBind(index), 500);
                    }
                }
            }
        }

        // The loading image is hidden and the spinner enabled once the items are in place.
        binding.imgLoading.setVisibility(View.GONE);

        binding.sSelector.setEnabled(true);
    }

    /**
     * Writes the given options as the answer, each value and label at the same index. Only the
     * first entry is compared with the default select text: if its value or label equals it,
     * ignoring case, the answer becomes a single empty string; otherwise all values are stored and
     * the error is hidden. An empty list changes nothing.
     */
    public void bindValue(List<Option> options) {
        String[] actualValue;
        String[] actualLabel;

        actualValue = new String[options.size()];
        actualLabel = new String[options.size()];
        for (int a = 0; a < options.size(); a++) {
            actualValue[a] = options.get(a).getValue();
            actualLabel[a] = options.get(a).getText();
        }

        if (actualValue.length > 0 && actualValue[0] != null || actualValue.length > 0 && !actualValue[0].isEmpty()) {
            if (!actualValue[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) && !actualLabel[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                subForm.setValue(actualValue);
                subForm.setLabel(actualLabel);
                hideError();
            } else {
                subForm.setValue(new String[]{""});
                subForm.setLabel(new String[]{""});
            }
        }
    }

    /**
     * Copies values and labels into arrays for the subform; toArray fills each pre-sized array,
     * and each array is sized from its own list.
     */
    private void fillValue() {
        String[] v = new String[values.size()];
        String[] l = new String[labels.size()];

        v = values.toArray(v);
        l = labels.toArray(l);

        if (v != null)
            subForm.setValue(v);

        subForm.setLabel(l);
    }

    /**
     * Rewrites each non-default option text from yyyy-MM-dd into day, weekday and month with year,
     * joined by pipes, in the default locale. Text that does not parse is left as is, so running
     * it again over rewritten texts changes nothing.
     */
    private void formatDateSchedule() {
        for (Option opt : optionArrayAdapter) {
            try {
                if (!opt.getText().equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = f.parse(opt.getText());

                    DateFormat formatterDay = new SimpleDateFormat("dd");
                    DateFormat formatterDayOfWeek = new SimpleDateFormat("EE");
                    DateFormat formatterMonth = new SimpleDateFormat("MMMM ");
                    DateFormat formatterYear = new SimpleDateFormat("yyyy");
                    String day = formatterDay.format(d);
                    String dayOfWeek = formatterDayOfWeek.format(d);
                    String month = formatterMonth.format(d);
                    String year = formatterYear.format(d);

                    opt.setText(day + "|" + dayOfWeek + "|" + month + year);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the placeholder entry: subform placeholder text or the default select text, value ""
     * and id "0".
     */
    private Option getOptionDefault() {
        //Placeholder do componente
        Option optionDefault = new Option();

        if (subForm.getPlaceholder() != null)
            optionDefault.setText(subForm.getPlaceholder());
        else
            optionDefault.setText(getResources().getString(R.string.lb_selecione));
        optionDefault.setValue("");
        optionDefault.setId("0");
        return optionDefault;
    }

    /**
     * Returns true and disables the radio group, slider container and spinner when the read-only
     * rule holds. A false result enables nothing, so callers that disabled the spinner enable it
     * first.
     */
    public boolean validateReadOnly() {
        if (isReadOnly(subForm, formPai)){
            binding.rgRadioGroup.setEnabled(false);
            binding.rgRadioGroup.setClickable(false);
            binding.llSeek.setEnabled(false);
            binding.sSelector.setEnabled(false);

            return true;
        }
        return false;
    }

    /**
     * Appends each item of the response to optionArrayAdapter, checking those whose text equals
     * the first stored label or whose value equals the first stored value; checked ones also join
     * selectedOptions. The comparison runs only when a first stored label exists. A List response
     * under 30 items gets the placeholder at the front; example: 12 items become 13.
     */
    private void bindOptionArray(ListagemResponseGenericDTO listagemResponseGenericDTO) {
        for (int a = 0; a < listagemResponseGenericDTO.getPageContent().getSimpleList().length; a++) {
            Option op = listagemResponseGenericDTO.getPageContent().getSimpleList()[a];

            if (subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0] != null && (subForm.getLabel()[0].equals(op.getText()) || subForm.getValue()[0].equals(op.getValue()))) {
                op.setChecked(true);
            }

            optionArrayAdapter.add(op);
            if (op.isChecked()) {
                if (selectedOptions != null)
                    selectedOptions.add(op);
            }
        }
        if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_LIST) && optionArrayAdapter.size() < 30) {
            Option optionDefault = getOptionDefault();
            optionArrayAdapter.add(0, optionDefault);
        }
    }

    /**
     * True only when the subform has a read-only behavior and its rule holds for this subform and
     * parent.
     */
    private boolean isReadOnly(SubFormDTO sub, SubFormDTO formPai) {
        return (sub.getRuleConfig().getReadOnlyBehavior() != null && sub.getRuleConfig().checkReadOnly(sub, formPai));
    }

    /**
     * Posted after a popup launch to turn the spinner back on and reapply read-only state.
     */
    void enableListAndValidateOnBind() {
        binding.sSelector.setEnabled(true);
        validateReadOnly();
    }

    void enableListAndValidate() {
        binding.sSelector.setEnabled(true);
        validateReadOnly();
    }

    /**
     * Touch handler put on the spinner after a long list response: like the one in bind it
     * launches the popup on ACTION_DOWN, but it neither refills sharedOptions nor sets a subtype.
     */
    boolean onExtensiveListTouch(View v, MotionEvent motionEvent) {
        binding.sSelector.setEnabled(false);

        validateReadOnly();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Intent it = new Intent(getContext(), PopupComboPesquisaActivity.class);
            it.putExtra("title", subForm.getTitle());
            it.putExtra("companyColor", companyInfo.getColor());
            ((FormDinamicoActivity) getContext()).startActvForResult(it, this);
        }
        new Handler().postAtTime(() -> enableListAndValidate(), 1000);
        return false;
    }

    /**
     * Finds the tapped option by its displayed text and writes its value and label; if several
     * options share that text, the last one wins. No listener is notified.
     */
    void onAutoCompleteItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
        CharSequence nome = ((TextViewPlus) view.findViewById(R.id.tv_nome_exame)).getText();

        for (Option option : options) {
            if (option.getText().equals(nome.toString())) {
                subForm.setValue(new String[]{option.getValue()});
                subForm.setLabel(new String[]{option.getText()});
            }
        }
    }

    /**
     * Clears the box when a touch ends over the right-hand clear icon; index 2 of
     * getCompoundDrawables is the right drawable. Example: with the box's right edge at 1000 and
     * an icon 48 wide, a release at raw X 952 or more clears the text and consumes the event.
     */
    boolean onAutoCompleteTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (binding.etAutocomplete.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                if (event.getRawX() >= (binding.etAutocomplete.getRight() - binding.etAutocomplete.getCompoundDrawables()[DRAWABLE_RIGHT]
                        .getBounds().width())) {
                    binding.etAutocomplete.setText("");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Single-choice chip tap, ignored for fields read-only "Always". The tapped option toggles,
     * its value replaces the answer or is removed from it, every other chip is reset to unchecked
     * and white, and the listener gets the new answer.
     */
    private void onButtonChipClicked(View v) {
        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {

            Chip c = (Chip) v;
            Option optionMarked = (Option) c.getTag();

            // Options are matched by text. An unchecked option takes the chip's new checked state;
            // an already checked one is unchecked.
            for (Option opt : options) {

                if (optionMarked.getText().equals(opt.getText())) {
                    if (!opt.isChecked())
                        opt.setChecked(c.isChecked());
                    else
                        opt.setChecked(false);
                }
            }

            // A checked chip makes its option the only value and label and takes the filled look;
            // an unchecked chip drops its entries and returns to white with company-colored text.
            if (c.isChecked()) {
                values.clear();
                values.add(optionMarked.getValue());
                labels.clear();
                labels.add(optionMarked.getText());

                c.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                c.setChipBackgroundColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                this.hideError();
            } else {
                labels.remove(optionMarked.getText());
                values.remove(optionMarked.getValue());

                c.setChipBackgroundColorResource(R.color.white);
                c.setTextColor(ColorStateList.valueOf(color));
            }

            // The answer is written before the other chips are reset; in the checked case values
            // already holds only this option, so for distinct values the later removals do not
            // change it.
            fillValue();

            // Every other chip, found by differing text, is unchecked along with its option.
            for (int a = 0; a < binding.llCheckboxContainer.getChildCount(); a++) {

                Chip chipOrdering = (Chip) binding.llCheckboxContainer.getChildAt(a);
                if (!chipOrdering.getText().equals(c.getText())) {
                    chipOrdering.setTextColor(ColorStateList.valueOf(color));
                    chipOrdering.setChecked(false);
                    Option optionNotMarkedYet = (Option) chipOrdering.getTag();
                    optionNotMarkedYet.setChecked(false);
                    values.remove(optionNotMarkedYet.getValue());
                    labels.remove(optionNotMarkedYet.getText());
                    chipOrdering.setChipBackgroundColorResource(R.color.white);
                }
            }
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }

    /**
     * Chevron tap handler; it opens the same popup as a tap on the chip area.
     */
    void openExtensiveListFromChip(View v) {
        openExtensiveListPopup();
    }

    void openExtensiveListFromChipAlt(View v) {
        openExtensiveListPopup();
    }

    /**
     * Used by the delayed selections posted in bindList.
     */
    void selectListItem(int index) {
        binding.sSelector.setSelection(index);
    }

    void selectListItemOnBind(int index) {
        binding.sSelector.setSelection(index);
    }

    /**
     * Radio tap: the same toggle and reset logic as the chip tap, without colors. Focus is
     * requested first, even for read-only fields.
     */
    void onRadioButtonClicked(View v) {
        v.requestFocusFromTouch();
        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            LiquidRadioButton r = (LiquidRadioButton) v;
            Option valueSelected = (Option) r.getTag();

            for (Option opt : options) {

                if (valueSelected.getText().equals(opt.getText())) {
                    if (!opt.isChecked())
                        opt.setChecked(r.isChecked());
                    else
                        opt.setChecked(false);
                }
            }

            if (r.isChecked()) {
                values.clear();
                values.add(valueSelected.getValue());
                labels.clear();
                labels.add(valueSelected.getText());
            } else {
                labels.remove(valueSelected.getText());
                values.remove(valueSelected.getValue());
            }
            fillValue();

            for (int a = 0; a < binding.llCheckboxContainer.getChildCount(); a++) {

                LiquidRadioButton radioOrdering = (LiquidRadioButton) binding.llCheckboxContainer.getChildAt(a);
                if (!radioOrdering.getText().equals(r.getText())) {
                    radioOrdering.setChecked(false);
                    Option optionNotMarkedYet = (Option) radioOrdering.getTag();
                    optionNotMarkedYet.setChecked(false);
                    values.remove(optionNotMarkedYet.getValue());
                    labels.remove(optionNotMarkedYet.getText());
                }
            }
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }

    /**
     * Searches the activity's form, two levels deep, for a field whose ruleControlId equals the
     * given text. Returns true when such a field has no label, an empty label array or an empty
     * first label, that is, it is still unanswered; false when all matches are answered or none
     * exist. Each visited subform's ruleControlId must be non-null.
     */
    private boolean validateComboAnterior(String value) {
        FormDinamicoActivity formDinamicoActivity = ((FormDinamicoActivity) getContext());
        //percorrer entre os campos e encontrar o value
        for (SubFormDTO step : formDinamicoActivity.formulario.getChildren()) {
            for (SubFormDTO subform : step.getChildren()) {
                if (subform.getRuleControlId().equals(value)) {
                    if (subform.getLabel() == null || (subform.getLabel() != null && subform.getLabel().length == 0) ||
                            (subform.getLabel() != null && subform.getLabel().length > 0 && subform.getLabel()[0].isEmpty())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when this field's connection path equals the pending action's path; a null or empty
     * path gives false. The result is passed to the 202 message handler.
     */
    private boolean loopProtection() {
        String actualDeviceType = FrameworkApp.deviceType;
        if (subForm.getExternalConnection().getPath() != null && !subForm.getExternalConnection().getPath().isEmpty())
            return FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null && subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath());

        return false;
    }

    /**
     * Opens the search popup. The option list is shared through the static sharedOptions when
     * there is no connection or options are already loaded; otherwise sharedOptions is left as it
     * was. The current selection, more-pages flag and search settings go in the Intent, with ""
     * and "0" for a missing type and minimum and "empty" for a missing identifier.
     */
    void openExtensiveListPopup() {
        Intent it = new Intent(getContext(), PopupComboPesquisaActivity.class);
        if (subForm.getExternalConnection() == null || ((subForm.getExternalConnection() != null) && (subForm.getOptions() != null && subForm.getOptions().size() > 0))) {
            if (PopupComboPesquisaActivity.sharedOptions == null)
                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
            PopupComboPesquisaActivity.sharedOptions.clear();
            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
        }
        it.putExtra("title", subForm.getTitle());
        it.putExtra("companyColor", companyInfo.getColor());
        it.putExtra("selectedOptions", selectedOptions);
        it.putExtra("hasMore", hasMore);
        it.putExtra("searchType", searchType == null ? "" : searchType);
        it.putExtra("searchMinQtd", searchMinQtd == null ? "0" : searchMinQtd);
        it.putExtra("searchParameterName", searchParameterName);
        it.putExtra("subType", "lista_extensa");
        it.putExtra("identifier", subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");
        ((FormDinamicoActivity) getContext()).startActvForResult(it, this);
    }

    /**
     * Page request from the popup: remembers the popup so results and errors go to it, stores the
     * page and search text, and sends with the dependent filters, if any.
     */
    public void paginar(int pag, PopupComboPesquisaActivity popupComboPesquisaActivity, String query) {
        this.popActivity = popupComboPesquisaActivity;
        this.pagina = pag;
        this.querySearch = query;

        sendRequest(paramFromDependente);
    }

    /**
     * Builds the query string from querystringFinal and starts the query-string request. Items are
     * joined as key=value with & between them, and a value equal to the localized select text is
     * sent empty. Example: items (a, 1) and (b, 2) give a=1&b=2. Without URL parameters on the
     * connection, the request goes out only for search type "2" with items.
     */
    private void send() {
        String queryString = "";

        ActionDTO actionDTO = subForm.getExternalConnection();
        if (actionDTO != null) {
            String path = actionDTO.getPath();

            if (actionDTO.getParameters() != null && actionDTO.getParameters()[0] != null && actionDTO.getParameters()[0].getUrlParams() != null && !actionDTO.getParameters()[0].getUrlParams().isEmpty()) {

                if (querystringFinal.size() > 0) {
                    for (int a = 0; a < querystringFinal.size(); a++) {
                        String queryValue = "";
                        if (!querystringFinal.get(a).V.equalsIgnoreCase(getResources().getString(R.string.selecione)))
                            queryValue = querystringFinal.get(a).V;

                        if (a > 0)
                            queryString += "&" + querystringFinal.get(a).K + "=" + queryValue;
                        else
                            queryString += querystringFinal.get(a).K + "=" + queryValue;
                    }
                }

            } else {
                if (searchType != null && searchType.equals("2")) {
                    if (querystringFinal != null && querystringFinal.size() > 0) {
                        if (querystringFinal.size() > 0) {
                            for (int a = 0; a < querystringFinal.size(); a++) {
                                String queryValue = "";
                                if (!querystringFinal.get(a).V.equalsIgnoreCase(getResources().getString(R.string.selecione)))
                                    queryValue = querystringFinal.get(a).V;

                                if (a > 0)
                                    queryString += "&" + querystringFinal.get(a).K + "=" + queryValue;
                                else
                                    queryString += querystringFinal.get(a).K + "=" + queryValue;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            // No items, no request. Otherwise the shimmer starts, the static combo-loading flag is
            // set, and the path and query are saved for a replay after login before the page is
            // fetched.
            if (querystringFinal.size() > 0) {
                FormDinamicoActivity.isComboLoading = true;
                binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                binding.mShimmerViewContainer.startShimmer();

                requestCodeLocal = REQUEST_COMBO;
                lastQueryValues = queryString;
                lastActionPath = path;

                task.fetchNeoOrIntegrationPage(path, appCompanyId, queryString, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
            }
        }
    }

    /**
     * Builds the request for the current page. Null filters with a connection whose first
     * parameter set has no URL parameters go straight to fetchExternalPage with only the search
     * term. Otherwise the items come from the URL parameters or from the filters, plus the search
     * term, and send builds the query; nothing is sent when an item names an unanswered field. The
     * first parameter set must exist on the null-filter path.
     */
    public void sendRequest(Map<String, String[]> filters) {
        querystringFinal = new ArrayList<>();
        if (filters == null) {
            if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty()) {
                ActionDTO actionDTO = subForm.getExternalConnection();
                String path = actionDTO.getPath();

                if (path != null && !path.isEmpty()) {
                    //Pesquisar sem parâmetros de URL

                    Map<String, String> formatedQueryString = new HashMap<>();
                    // The search term is added only when it is non-empty and the connection names
                    // a search parameter.
                    if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        formatedQueryString.put(subForm.getExternalConnection().searchParameterName, querySearch);
                    }

                    binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                    binding.mShimmerViewContainer.startShimmer();

                    requestCodeLocal = REQUEST_COMBO;
                    lastMap = formatedQueryString;
                    lastActionPath = actionDTO.getPath();

                    task.fetchExternalPage(actionDTO.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""),
                            pagina + "", formatedQueryString);
                }
            } else {
                try {
                    Map<String, String[]> form_virtual = new HashMap<>();

                    if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters() != null) {
                        if (subForm.getExternalConnection().getParameters().length > 0) {
                            // Each URL parameter becomes one item with its key and value; the
                            // HashMap's iteration order, not the connection's, decides the order
                            // in the query.
                            Iterator it = subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet().iterator();

                            while (it.hasNext()) {
                                Map.Entry<String, String> param = (Map.Entry<String, String>) it.next();
                                form_virtual.put(param.getKey(), new String[]{param.getValue()});
                            }

                            for (Map.Entry<String, String[]> param : form_virtual.entrySet()) {
                                String key = param.getKey();
                                String value = null;

                                if (!(param.getValue() instanceof String[])) {
                                    value = String.valueOf(param.getValue());
                                    GenericItem fs = new GenericItem(key, value);
                                    querystringFinal.add(fs);
                                } else {
                                    for (String val : (String[]) param.getValue()) {
                                        GenericItem fi = new GenericItem(key, val);
                                        querystringFinal.add(fi);
                                    }
                                }
                            }
                        }
                    }

                    if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        GenericItem fields = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                        querystringFinal.add(fields);
                    }
                    // If any item value is the rule id of an unanswered field, nothing is sent for
                    // this call.
                    if (checkIfIsGuid(querystringFinal))
                        return;

                    //Enviar requisição
                    send();
                    querystringFinal.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Each filter value becomes its own item, so a key with several values repeats in the
            // query. Example: {k: [1, 2]} later yields k=1&k=2. Here the search term is added
            // whenever it is not null and filters is not empty, even when the term is empty text.
            for (Map.Entry<String, String[]> param : filters.entrySet()) {
                String key = null;

                if (param.getValue() instanceof String[]) {
                    key = param.getKey();

                    for (String val : (String[]) param.getValue()) {
                        GenericItem fi = new GenericItem(key, val);
                        querystringFinal.add(fi);
                    }
                }
            }

            if (querySearch != null && !filters.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                GenericItem fields = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                querystringFinal.add(fields);
            }
            if (checkIfIsGuid(querystringFinal))
                return;

            //Enviar requisição
            send();
            querystringFinal.clear();
        }
    }

    /**
     * Any non-empty query value that refers to an unanswered field makes the result true. Example:
     * for values "a" then "b", either field being unanswered counts.
     */
    public boolean checkIfIsGuid(List<GenericItem> querystringFinal) {
        // If validateComboAnterior throws IllegalArgumentException for a non-empty value, the
        // running result is set back to false, dropping earlier hits.
        boolean receivePagina = false;
        for (GenericItem step : querystringFinal) {
            try {
                if (step.V != null && !step.V.isEmpty())
                    receivePagina = validateComboAnterior(step.V) || receivePagina;
            } catch (IllegalArgumentException e) {
                //is not GUID
                if (!step.V.isEmpty())
                    receivePagina = false;
            }
        }
        return receivePagina;
    }

    /**
     * Resends the last list request after a login answer, using the saved path and query or map
     * with the current page; any failure is swallowed.
     */
    private void sendRequestAfterAuth() {

        try {
            if (lastQueryValues != null)
                task.fetchNeoOrIntegrationPage(lastActionPath, appCompanyId, lastQueryValues, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
            else
                task.fetchExternalPage(lastActionPath, appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", lastMap);
        } catch (Exception e) {
        }
    }

    /**
     * Handles a long List response. More pages are assumed when the total is above 1 or reported
     * as 0. Example: totals 1, 3 and 0 give false, true and true.
     */
    private void successExtenseList(ListagemResponseGenericDTO dto) {
        try {
            hasMore = dto.getPageContent().getTotalPages() > 1 || dto.getPageContent().getTotalPages() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the popup open, results go to it. Otherwise the response becomes the options unless
        // this is an ExtensiveList already holding options, and the chip view is redrawn with
        // checked options merged in.
        if (popActivity != null)
            popActivity.showResults(optionArrayAdapter, hasMore);
        else {
            if (!subForm.getSelectType().equalsIgnoreCase("ExtensiveList") || subForm.getOptions() == null || subForm.getOptions().size() == 0)
                subForm.setOptions(optionArrayAdapter);
            bindChipGroup(true);
        }

        // cleanSpinner resets the value to empty only when the load left nothing selected, so a
        // restored selection stays.
        if (selectedOptions == null || selectedOptions.size() == 0)
            cleanSpinner();
    }

    /**
     * Handles each answer of the task. A 200 answer advances the combo chain and then, for a list,
     * rebuilds options per select type; for an authentication answer, it stores the new
     * credentials and replays the list request. Login-local, 202 and 206 answers are handed to the
     * application after that. The shimmer stops and the loading flags are cleared in every case.
     */
    @Override
    public void onConnectionSuccess(int requestType, int resultCode, Object entidade) {

        binding.mShimmerViewContainer.setVisibility(View.GONE);
        binding.mShimmerViewContainer.stopShimmer();

        // The next combo in a chain is triggered before this list is processed, on every 200
        // answer while a callback is set.
        if (resultCode == 200) {
            if (comboCallback != null)
                comboCallback.nextCombo(indexCombo + 1, ruleControlId, comboAcimaValue);

            if (entidade != null) {
                if (entidade instanceof ListagemResponseGenericDTO) {
                    ListagemResponseGenericDTO objeto = (ListagemResponseGenericDTO) entidade;
                    // optionArrayAdapter is refilled from scratch; selectedOptions is kept in edit
                    // mode so a restored pick survives the reload.
                    optionArrayAdapter.clear();
                    if (!isEdit)
                        selectedOptions.clear();
                    if (objeto.getPageContent() != null) {
                        bindOptionArray(objeto);

                        // Per-type preparation. A List response of 30 or more entries, placeholder
                        // included, goes to the popup or chip path; a Slider response is replaced
                        // by the raw items; Schedule texts are reformatted and the existing
                        // adapter switched to schedule mode, so an adapter must already exist.
                        if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_LIST) && optionArrayAdapter.size() >= 30) {
                            successExtenseList(objeto);
                        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_SLIDER)) {
                            optionArrayAdapter.clear();
                            Collections.addAll(optionArrayAdapter, objeto.getPageContent().getSimpleList());
                        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_SCHEDULE)) {
                            formatDateSchedule();
                            adapter.scheduleMode = true;
                        }
                        // Short List answers and all Schedule answers end up in the spinner.
                        if ((subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_LIST) && optionArrayAdapter.size() < 30) || (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_SCHEDULE))) {
                            // Taken only for non-Schedule answers of more than 30 raw items: the
                            // options are rebuilt with the placeholder first, the spinner opens
                            // the popup on touch, and every checked mark is then cleared.
                            if (objeto.getPageContent().getSimpleList().length > 30 &&
                                    !subForm.getSelectType().equalsIgnoreCase("Schedule")) {
                                if (subForm.getOptions() == null)
                                    subForm.setOptions(new ArrayList<>());
                                subForm.getOptions().clear();
                                subForm.getOptions().add(0, getOptionDefault());

                                for (Option option : objeto.getPageContent().getSimpleList()) {
                                    subForm.getOptions().add(option);
                                }

                                if (objeto.getPageContent().getSimpleList().length == 0)
                                    optionArrayAdapter.get(0).setText(getResources().getString(R.string.nenhuma_opcao_retornada));
                                adapter.addAll(optionArrayAdapter);
                                adapter.notifyDataSetChanged();

                                if (subForm.getValue() != null && subForm.getValue().length > 0 && !subForm.getValue()[0].isEmpty()) {
                                    isEdit = true;
                                    for (int a = 0; a < subForm.getOptions().size(); a++) {
                                        if (subForm.getOptions().get(a).getValue().equalsIgnoreCase(subForm.getValue()[0])) {
                                            subForm.getOptions().get(a).setChecked(true);
                                        }
                                    }
                                }
                                binding.sSelector.setOnTouchListener((v, event) -> onExtensiveListTouch(v, event));
                                for (int i = 0; i < subForm.getOptions().size(); i++) {
                                    subForm.getOptions().get(i).setChecked(false);
                                }

                                for (int a = 0; a < objeto.getPageContent().getSimpleList().length; a++) {
                                    Option opt = objeto.getPageContent().getSimpleList()[a];
                                    if (opt != null) {
                                        if (opt.isChecked()) {
                                            adapter.clear();
                                            adapter.addAll(objeto.getPageContent().getSimpleList());
                                            binding.sSelector.setAdapter(adapter);
                                        }
                                    }
                                }
                            } else {
                                // Common case: the response list becomes the options, the stored
                                // value is re-checked ignoring case, the spinner's own drop-down
                                // is restored, and the last checked entry is selected. Example:
                                // [placeholder, A, B] with stored value B selects index 2.
                                subForm.setOptions(optionArrayAdapter);
                                if (subForm.getValue() != null && subForm.getValue().length > 0 && !subForm.getValue()[0].isEmpty()) {
                                    isEdit = true;
                                    for (int a = 0; a < subForm.getOptions().size(); a++) {
                                        if (subForm.getOptions().get(a).getValue().equalsIgnoreCase(subForm.getValue()[0])) {
                                            subForm.getOptions().get(a).setChecked(true);
                                        }
                                    }
                                }
                                binding.sSelector.setOnTouchListener(null);
                                adapter.notifyDataSetChanged();

                                int index = 0;
                                for (int a = 0; a < adapter.options.size(); a++) {
                                    if (adapter.getItem(a) != null) {
                                        if (adapter.getItem(a).isChecked())
                                            index = a;
                                    }
                                }
                                binding.sSelector.setOnItemSelectedListener(this);
                                binding.sSelector.setSelection(index);
                                try {
                                    if (optionArrayAdapter.size() > 0) {
                                        if (optionArrayAdapter.size() == 1)
                                            index = 0;
                                        // The answer is written from the entry at that index. With
                                        // nothing checked the index stays 0, so a short List
                                        // stores the placeholder's empty value; a one-item list
                                        // stores its only item.
                                        subForm.setValue(new String[]{optionArrayAdapter.get(index).getValue()});
                                        subForm.setLabel(new String[]{optionArrayAdapter.get(index).getText()});
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Other types redraw their widgets with the fresh list.
                            if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_RADIO)) {
                                bindRadioButton(optionArrayAdapter);
                            } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_SLIDER)) {
                                bindSlider(optionArrayAdapter);
                            } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_AUTOCOMPLETE)) {
                                bindAutoComplete(optionArrayAdapter);
                            } else if(subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_BUTTON)) {
                                bindButton(optionArrayAdapter);
                            }
                        }
                    } else {
                        // A response without page content leaves a single entry with the
                        // no-options text and an empty value, shown through a new adapter.
                        Option optionDefault = new Option();
                        optionDefault.setText(getResources().getString(R.string.nenhuma_opcao_retornada));
                        optionDefault.setValue("");
                        optionDefault.setId("0");
                        optionArrayAdapter.add(optionDefault);

                        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
                        binding.sSelector.setAdapter(adapter);
                    }

                    FormDinamicoActivity.isComboLoading = false;
                } else if (entidade instanceof AutenticacaoResponseGenericDTO) {
                    FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) entidade);

                    try {
                        prefs.setUserId(((AutenticacaoResponseGenericDTO) entidade).userId);
                        prefs.setToken(((AutenticacaoResponseGenericDTO) entidade).access_token);
                        if (requestCodeLocal == REQUEST_COMBO)
                            sendRequestAfterAuth();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Checked apart from the 200 branch: a login-local answer is handled by the application
        // and the list request replayed; a 202 list answer carries a message shown with the flag
        // from loopProtection; a 206 answer goes to the listing handler.
        if (entidade instanceof RegistrarLoginLocalResponseDTO && resultCode == 200) {
            FrameworkApp.instance.handleLoginLocalResponse(entidade);
            if (requestCodeLocal == REQUEST_COMBO)
                sendRequestAfterAuth();
        } else if (entidade instanceof ListagemResponseGenericDTO && resultCode == 202) {
            FrameworkApp.instance.handleMessageResponse(entidade, (FormDinamicoActivity) getContext(), loopProtection());
        } else if (resultCode == 206) {
            FrameworkApp.instance.handleListingResponse(entidade, (FormDinamicoActivity) getContext());
        }

        FormDinamicoActivity.isComboLoading = false;

        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    /**
     * Handles failed requests. Only 400, 404, 401, 500 and 411 get their own handling; any other
     * code just stops the shimmer, clears the loading flag and hides the loading indicator.
     */
    @Override
    public void onConnectionError(int requestType, int resultCode, Object entidade) {

        binding.mShimmerViewContainer.setVisibility(View.GONE);
        binding.mShimmerViewContainer.stopShimmer();
        FormDinamicoActivity.isComboLoading = false;
        switch (resultCode){
            // 400 and 404 with a message body: an ExtensiveList shows the message in the popup
            // when one is open; other types show it as the only spinner entry, with the spinner
            // made visible.
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (entidade != null && entidade instanceof GenericResponseDTO) {
                    GenericResponseDTO res = (GenericResponseDTO) entidade;
                    if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_EXTENSE_LIST)) {
                        if (popActivity != null)
                            popActivity.showEmptyMessage(res.message);
                    } else {
                        Option optionDefault = new Option();
                        optionDefault.setText("" + res.message);
                        optionDefault.setValue("");
                        optionDefault.setId("0");

                        optionArrayAdapter.clear();
                        optionArrayAdapter.add(optionDefault);

                        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
                        binding.sSelector.setAdapter(adapter);
                        binding.sSelector.setVisibility(VISIBLE);
                        binding.rgRadioGroup.setVisibility(View.GONE);
                    }
                }
                break;
            // 401 hands the retry to the application, passing any error description and keeping
            // the updated retry count it returns.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                String description = null;
                if (entidade instanceof AutenticacaoResponseGenericDTO && ((AutenticacaoResponseGenericDTO) entidade).error_description != null) {
                    description = ((AutenticacaoResponseGenericDTO) entidade).error_description;

                }

                retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) getContext(), task, retorno498Times, description);
                break;
            // 500 with a body: an error entry is appended to the current list, which is not
            // emptied first, and a new adapter shows it.
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                if (entidade != null) {
                    if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_EXTENSE_LIST)) {
                        if (popActivity != null)
                            popActivity.showEmptyMessage(this.getContext().getString(R.string.msg_erro_processar));
                    } else {
                        Option optionDefault = new Option();
                        optionDefault.setText(getResources().getString(R.string.a_integracao_retornou_erro));
                        optionDefault.setValue("");
                        optionDefault.setId("0");
                        optionArrayAdapter.add(optionDefault);

                        adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);
                        binding.sSelector.setAdapter(adapter);
                    }
                }
                break;
            // 411 shows the processing error in the popup for ExtensiveList and uses the shared
            // 411 handling otherwise.
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
                if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_EXTENSE_LIST)) {
                    if (popActivity != null)
                        popActivity.showEmptyMessage(this.getContext().getString(R.string.msg_erro_processar));
                } else {
                    Utils.tratamento411((FormDinamicoActivity)getContext(), entidade, task,
                            false);
                }
                break;
        }

        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    /**
     * Shows the error text under the field and moves focus to it.
     */
    @Override
    public void showError(String err) {
        binding.tvError.setVisibility(View.VISIBLE);
        binding.tvError.setText(err);
        binding.tvError.requestFocus();
    }

    @Override
    public void hideError() {
        binding.tvError.setVisibility(View.GONE);
    }

    /**
     * Receives the popup result. A single pick, or a List or Schedule pick, goes into the spinner
     * and becomes the only answer; a multi-pick result redraws the chips; an empty result clears
     * the answer. Afterwards the spinner is re-enabled, read-only state reapplied, the listener
     * told and the loading hidden, even for a null result, except on the early return for an empty
     * list pick.
     */
    @Override
    public void actvResult(Intent result) {
        if (result != null) {
            Option option = (Option) result.getSerializableExtra("option");
            // selectedOptions is replaced by the popup's list, or by null if the Intent carries no
            // such extra.
            selectedOptions = (ArrayList<Option>) result.getSerializableExtra("selectedOptions");

            // True when the popup returned neither a single option nor any list entry.
            boolean validacao_combo_sem_option = false;
            if (option == null && (selectedOptions != null && selectedOptions.size() == 0)) {
                validacao_combo_sem_option = true;
            }
            if (option != null || ((subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_LIST) && !validacao_combo_sem_option) || (subForm.getSelectType().equals(SELECT_TYPE_SCHEDULE) && subForm.getExternalConnection() == null) && !validacao_combo_sem_option)) {
                if (option == null && selectedOptions != null && selectedOptions.size() > 0)
                    option = selectedOptions.get(0);
                else if (option == null && selectedOptions.size() == 0) {
                    subForm.setValue(new String[1]);
                    subForm.setLabel(new String[1]);
                    return;
                }

                // Below 160 options the pick is put at the adapter's front and selected; with
                // more, the spinner is left alone and the fake text view on top shows the pick.
                // Example: 200 options show the text view.
                if (subForm.getOptions().size() < 160) {
                    if (option != null) {
                        binding.fakeSpinnerValue.setVisibility(View.GONE);
                        adapter.insert(option, 0);
                        adapter.notifyDataSetChanged();

                        binding.sSelector.setSelection(0);
                    }
                } else {
                    if (option != null) {
                        binding.fakeSpinnerValue.setText(option.getText());
                        binding.fakeSpinnerValue.setVisibility(View.VISIBLE);
                    }
                }

                // Only options with the same text as the pick, ignoring case, stay checked; a
                // comparison that throws unchecks the option.
                for (int a = 0; a < subForm.getOptions().size(); a++) {
                    Option op = subForm.getOptions().get(a);
                    if (op != null && op.getText() != null) {
                        try {
                            if (op.getText().equalsIgnoreCase(option.getText())) {
                                op.setChecked(true);
                            } else {
                                op.setChecked(false);
                            }
                        } catch (Exception e) {
                            op.setChecked(false);
                        }
                    }
                    System.gc();
                }

                String[] actualValue = new String[1];
                String[] actualLabel = new String[1];

                if (option != null) {
                    actualValue[0] = option.getValue();
                    actualLabel[0] = option.getText();
                }

                // A value equal to the default select text stores an empty answer; any other pick
                // stores its value and label and hides the error.
                if (actualValue[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                    subForm.setValue(new String[]{""});
                    subForm.setLabel(new String[]{""});
                } else {
                    subForm.setValue(actualValue);
                    subForm.setLabel(actualLabel);
                    hideError();
                }
            } else {
                // Multi-pick result: options matching a returned text are checked, and the chips
                // are redrawn from the returned list alone, without merging checked subform
                // options; bindChipGroup then writes the answer.
                if (selectedOptions != null && selectedOptions.size() > 0) {
                    for (Option opt : selectedOptions) {
                        for (int a = 0; a < subForm.getOptions().size(); a++) {
                            Option optA = subForm.getOptions().get(a);
                            if (optA.getText() != null) {
                                try {
                                    if (optA.getText().equalsIgnoreCase(opt.getText())) {
                                        optA.setChecked(true);
                                        break;
                                    }
                                    optA.setChecked(false);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    hideError();
                    bindChipGroup(false);
                } else {
                    // Empty result: the answer becomes a one-element array holding null, and the
                    // fake text view goes back to the default select text.
                    subForm.setValue(new String[1]);
                    subForm.setLabel(new String[1]);
                    binding.fakeSpinnerValue.setText(getResources().getString(R.string.lb_selecione));
                }
            }
        }
        binding.sSelector.setEnabled(true);

        validateReadOnly();

        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onNoConnection() {

    }

    /**
     * Spinner pick. For List and Schedule, only the chosen position stays checked, the position is
     * remembered, and its value and label become the answer, or an empty answer when the default
     * entry is chosen. Read-only fields keep their answer but still notify the listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (!validateReadOnly()) {
            try {
                if (subForm.getSelectType().equals("List") || subForm.getSelectType().equalsIgnoreCase("Schedule")) {
                    for (int a = 0; a < adapterView.getCount(); a++) {
                        ((Option) adapterView.getItemAtPosition(a)).setChecked(a == i);
                    }
                    if (i >= 0) {
                        String[] actualValue = new String[]{((Option) adapterView.getItemAtPosition(i)).getValue()};
                        String[] actualLabel = new String[]{((Option) adapterView.getItemAtPosition(i)).getText()};
                        valor = adapterView.getSelectedItemPosition();

                        if (actualValue[0] != null || !actualValue[0].isEmpty()) {
                            if (actualValue[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || actualLabel[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                                subForm.setValue(new String[]{""});
                                subForm.setLabel(new String[]{""});
                            } else {
                                subForm.setValue(actualValue);
                                subForm.setLabel(actualLabel);
                                hideError();
                                adapterView.requestFocusFromTouch();
                            }
                        }
                    } else {
                        // A negative position leaves a one-element answer holding null.
                        subForm.setLabel(new String[1]);
                        subForm.setValue(new String[1]);
                    }
                    listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

    }

    /**
     * No selection unchecks every spinner option for List and Schedule; the stored answer is left
     * unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (subForm.getSelectType().equals("List") || subForm.getSelectType().equals("Schedule")) {
            for (int a = 0; a < adapterView.getCount(); a++) {
                Option option = (Option) adapterView.getItemAtPosition(a);
                option.setChecked(false);
            }
        }
    }

    /**
     * After a long list loads with nothing selected, this resets the answer to empty. A short
     * list, under 30 items, is also shared with the popup. selectedOptions was just replaced, so
     * the chip branch always runs.
     */
    public void cleanSpinner() {
        if (subForm.getOptions().size() < 30) {
            if (PopupComboPesquisaActivity.sharedOptions == null)
                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
            PopupComboPesquisaActivity.sharedOptions.clear();
            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
        }

        selectedOptions = new ArrayList<>();

        if (adapter != null)
            adapter.clear();
        subForm.setValue(new String[]{""});
        subForm.setLabel(new String[]{""});

        if (selectedOptions != null) {
            // bindChipGroup(true) merges options still checked in the subform back into the new
            // empty selection, and its bindValue overwrites the empty answer just written.
            // Example: with option 3 still checked, the answer ends as option 3, not empty.
            bindChipGroup(true);
        } else {
            subForm.setValue(new String[1]);
            subForm.setLabel(new String[1]);
        }

        binding.sSelector.setEnabled(true);

        validateReadOnly();

        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    public void rebind() {
        bind(subForm, formPai);
    }

    /**
     * Clears the answer and the dependent filters, then resets the widget per type. For List and
     * Schedule the options are set to null, so the next bind with a connection reads the cache or
     * sends a request again. An autocomplete only loses its stored answer; its text stays.
     */
    public void clearComponente() {
        paramFromDependente = null;
        this.subForm.setValue(new String[]{""});
        this.subForm.setLabel(new String[]{""});

        if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_LIST) || subForm.getSelectType().equals(SELECT_TYPE_SCHEDULE)) {
            optionArrayAdapter.clear();
            adapter.addAll(optionArrayAdapter);
            selectedOptions.clear();
            binding.sSelector.setAdapter(adapter);
            subForm.setOptions(null);
        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_SLIDER)) {
            seekBar.setProgress(0);
        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_EXTENSE_LIST)) {
            optionArrayAdapter.clear();
            selectedOptions.clear();
            bindChipGroup(true);
        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_RADIO)) {
            binding.rgRadioGroup.clearCheck();
            binding.rgRadioGroup.removeAllViews();
        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_AUTOCOMPLETE)) {

        } else if (subForm.getSelectType().equalsIgnoreCase(SELECT_TYPE_BUTTON)) {
            binding.llCheckboxContainer.removeAllViews();
            if (options != null) {
                for (Option option : options) {
                    option.setChecked(false);
                }
            }
        }
    }

    /**
     * Only stores the filters; the next paginar call sends them.
     */
    public void bindDependenteParam(Map<String, String[]> filters) {
        paramFromDependente = filters;
    }

    /**
     * Copies each non-null search setting from the connection; a null one keeps the earlier value.
     */
    private void bindConnectionParam() {
        if (this.subForm != null && this.subForm.getExternalConnection() != null) {
            if (this.subForm.getExternalConnection().searchMinQtd != null) {
                searchMinQtd = this.subForm.getExternalConnection().searchMinQtd;
            }
            if (this.subForm.getExternalConnection().searchType != null) {
                searchType = this.subForm.getExternalConnection().searchType;
            }
            if (this.subForm.getExternalConnection().searchParameterName != null) {
                searchParameterName = this.subForm.getExternalConnection().searchParameterName;
            }
        }
    }

    /**
     * Click handler for RadioButton views tagged with their value string. Unless read-only, every
     * option in options is unchecked first; a checked Radio then checks the subform option with
     * that value and writes its value and label, and a checked Button paints a pill-shaped
     * background and also writes the answer. Both notify the listener.
     */
    @Override
    public void onClick(View view) {
        if (!validateReadOnly()) {
            for (Option option : options) {
                option.setChecked(false);
            }

            if (subForm.getSelectType().equals(SELECT_TYPE_RADIO) && ((RadioButton) view).isChecked()) {
                try {
                    String selectedValue = (String) view.getTag();
                    for (Option optionA : this.subForm.getOptions()) {
                        if (selectedValue.equals(optionA.getValue())) {
                            optionA.setChecked(true);
                        }
                    }

                    String[] actualValue = new String[]{(String) view.getTag()};
                    String[] actualLabel = new String[]{((RadioButton) view).getText().toString()};
                    subForm.setValue(actualValue);
                    subForm.setLabel(actualLabel);
                    listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (subForm.getSelectType().equals("Button")) {
                RadioButton radioButton = (RadioButton) view;
                if (radioButton.isChecked()) {
                    for (Option option : this.subForm.getOptions()) {
                        if (option.getValue().equals(radioButton.getText().toString())) {
                            option.setChecked(true);
                        }

                        if (option.isChecked()) {
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(150);
                            shape.setColor(color);
                            radioButton.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            view.setBackgroundDrawable(shape);
                        } else {
                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(150);
                            shape.setStroke(2, color);
                            shape.setColor(getResources().getColor(R.color.white));
                            radioButton.setTextColor(ColorStateList.valueOf(color));
                            view.setBackgroundDrawable(shape);
                        }
                    }

                    String[] actualValue = new String[]{(String) view.getTag()};
                    String[] actualLabel = new String[]{(String) ((RadioButton) view).getText()};
                    subForm.setValue(actualValue);
                    subForm.setLabel(actualLabel);
                    listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
                }
            }
        }
    }

    /**
     * Joins this field to a combo chain: after each 200 answer, the fragment is asked for the
     * combo at indexCombo + 1.
     */
    public void setComboCallback(SubFormFragment subFormFragment, int indexCombo, String ruleControlId, String[] value) {
        this.comboCallback = subFormFragment;
        this.indexCombo = indexCombo;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = value;
    }

    /**
     * Hiding a spinner that has a selection also resets it to the
     * placeholder and clears the answer, so hidden fields submit nothing.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The remembered visibility follows every change, including ones caused by a parent being
        // hidden or shown.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE)
            subForm.setLastVisibility(true);
        else
            subForm.setLastVisibility(false);

        // The spinner is restored or reset only when this view itself changed and a pick was made.
        // Example: with valor 2, hiding sets the spinner to 0 and clears answer and filters;
        // showing again selects position 2.
        if (changedView == this) {
            if (valor >= 0) {
                if (visibility == VISIBLE) {
                    binding.sSelector.setSelection(valor);
                } else {
                    binding.sSelector.setSelection(0);
                    paramFromDependente = null;
                    this.subForm.setValue(new String[]{""});
                    this.subForm.setLabel(new String[]{""});
                }
            }
        }
    }

    /**
     * Starts a new empty selection and caches the fake spinner text view; the constructor calls it
     * last.
     */
    public void init() {
        selectedOptions = new ArrayList<>();
        fake_spinner_value = (AppCompatTextView) findViewById(R.id.fake_spinner_value);
    }

    public void accessibility() {


    }
}
