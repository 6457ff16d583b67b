/*
 * Renders one multi-select form field in one of three styles: checkboxes, toggle chips with an
 * optional selection limit, or an "extensive list" of removable chips filled from a search popup.
 * bind takes the SubFormDTO and rebuilds the selection from its stored value and label arrays. It
 * then uses options from the DTO or a local Realm cache, or else requests them over the field's
 * external connection. Replies come back through onConnectionSuccess and onConnectionError, which
 * fill the options and render the style again. Each style keeps its state in the values/labels
 * lists or in selectedOptions and writes it back to the DTO through fillValue or bindValue before
 * listener.onValueChanged is told. The search popup reaches this view through static fields on
 * PopupComboPesquisaActivity, calls paginar to fetch pages, and hands its result back through
 * actvResult.
 */
package br.com.bradafen.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.bradafen.FrameworkApp;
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
import br.com.bradafen.widgets.ChipCustom;
import br.com.bradafen.widgets.TextViewPlus;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as its own check listener, network reply handler (ConnectionHandler), extensive-list
 * callback and activity-result target, so every callback lands on the same instance and shares the
 * fields below.
 */
public class MultiSelectAgendamentoFormView extends FormView
        implements CompoundButton.OnCheckedChangeListener, ConnectionHandler, ListaExtensaContrato.ListaExtensaConexao, ActivityResultTarget {

    /**
     * Compared with getMultipleSelectType() in bind to choose the toggle-chip style; the other two
     * styles are matched against the literals "ExtensiveList" and "CheckBox".
     */
    public static final String SELECT_TYPE_BUTTON = "Button";
    //Main content
    Utils utils;
    /**
     * Parallel lists of the chosen values and their labels for the checkbox and chip styles,
     * recreated empty on each bind. Callers remove an entry before adding it, so a value appears
     * once and moves to the end. For example, selecting "B" when the list is ["B","C"] gives
     * ["C","B"].
     */
    ArrayList<String> values;
    ArrayList<String> labels;
    /**
     * Set to REQUEST_COMBO whenever an option request goes out; after a re-authentication reply,
     * only that code makes the last request be sent again.
     */
    private int requestCodeLocal = 0;


    //Apis
    RestApiTask task;

    //Helpers
    AppPrefsCripto prefs;
    /**
     * Tells the search popup whether more pages exist; it is set from the page totals of a listing
     * reply in extensive-list mode.
     */
    boolean hasMore = false;

    //Layout
    TextView tvDescricaoForm;
    TextView tvError;
    private CompanyInfo companyInfo;
    private TextViewPlus iconView;
    List<Option> options;
    FlexboxLayout llCheckboxContainer;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Parsed company color set by bindCheckBox and bindButton; unchecked chips use it for text and
     * stroke, and onCheckedChanged uses it for its fill.
     */
    int color;
    //Update
    private String lastActionPath;
    private String lastQueryValues;
    private Map<String, String> lastMap;
    /**
     * Retry counter handed to retryLogin on a 401 and replaced by the value it returns.
     */
    private int retorno498Times;
    /**
     * Key/value items that sendRequest collects and send joins into a query string.
     */
    List<GenericItem> querystringFinal;
    String appCompanyId;
    boolean isAgendamento;
    /**
     * Values of the combo above this one, passed to nextCombo after a successful reply.
     */
    private String[] comboAcimaValue;

    //ListaExtensa
    ArrayList<Option> optionArrayAdapter = new ArrayList<>();
    //Lazy load
    private int pagina = 1;
    private String querySearch;
    //popup
    PopupComboPesquisaActivity popActivity;
    //Multiselect
    ArrayList<Option> selectedOptions;

    private String searchType;
    private String searchParameterName;
    private String searchMinQtd;
    /**
     * Set by bind when no cached options exist, so that bind then sends the option request itself.
     */
    private boolean executeConnection = false;
    /**
     * Maximum number of chips the toggle style lets the user select; 0 means no limit.
     */
    private int totalSelectAllowed;
    /**
     * Records whether the selection limit has been reached; set when chips are disabled and
     * cleared when one is unchecked.
     */
    private boolean isTotalSelectAllowed;
    ConstraintLayout cslListaExtensa;
    ChipGroup chipGroup;
    TextView tvSearch;
    View viewLinha;
    public static final int REQUEST_SEARCH = 741;

    /**
     * The next four fields come from setComboCallback and chain dependent combos after a
     * successful load.
     */
    private int indexCombo;
    private SubFormFragment comboCallback;
    private String ruleControlId;
    public static final int REQUEST_COMBO = 9716;
    SubFormDTO formPai;

    /**
     * Only inflates and wires helpers here; subForm, options, values and labels stay null until
     * bind is called, so bind must run before any click or reply handler.
     */
    public MultiSelectAgendamentoFormView(Context context, CompanyInfo companyInfo, String appCompanyId, boolean isAgendamento) {
        super(context);
        this.companyInfo = companyInfo;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;
        initView(context);
    }

    /**
     * Inflates the layout with this view as its root, then looks up the child views used by every
     * style and creates the REST task, encrypted preferences and utilities.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.multi_select_form, this);

        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        llCheckboxContainer = findViewById(R.id.ll_checkbox_container);
        cslListaExtensa = findViewById(R.id.csl_lista_extensa);
        chipGroup = findViewById(R.id.chip_group);
        mShimmerViewContainer = findViewById(R.id.mShimmerViewContainer);
        tvSearch = findViewById(R.id.tv_search);
        viewLinha = findViewById(R.id.view_linha);

        task = new RestApiTask(context);
        prefs = new AppPrefsCripto(context);
        utils = new Utils(context);
        // Created once per view, which is why bind can test its size to avoid adding the stored
        // selection twice.
        selectedOptions = new ArrayList<>();
    }

    /**
     * Trata o clique de um chip no modo {@link #bindButton()}.
     *
     * @param v chip clicado
     */
    void onButtonChipClick(View v) {
        // Fields whose read-only behavior is "Always" ignore taps completely.
        if (!(FormUtils2.isReadOnlyBehavior(this.subForm, "Always"))) {
            // Extrai view e option
            Chip buttonView = (Chip) v;
            Option option = (Option) v.getTag();

            // Options are matched by text, so every option sharing the tapped label is flipped: a
            // checked one is cleared, an unchecked one copies the chip's new state.
            for (Option unchecked : options) {
                if (option.getText().equals(unchecked.getText())) {
                    if (unchecked.isChecked()) {
                        unchecked.setChecked(false);
                    } else
                        unchecked.setChecked(buttonView.isChecked());
                }
            }
            if (buttonView.isChecked()) {
                // totalSelectAllowed is compared with the count stored before this click. The new
                // value is only added while that count is below the limit, or when no limit was
                // received (0); once the count reaches
                // the limit, the remaining unchecked chips are disabled. For example, with a limit
                // of 2 and one value stored, the click adds a second value, and the count of 2
                // then disables the other chips.
                if (totalSelectAllowed <= 0 || totalSelectAllowed > subForm.getValue().length) {
                    values.remove(option.getValue());
                    values.add(option.getValue());
                    labels.remove(option.getText());
                    labels.add(option.getText());
                    // Writing values to subForm here matters, because the next check reads
                    // subForm.getValue().length as the new count.
                    fillValue();
                    buttonView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    buttonView.setChipBackgroundColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                    hideError();
                    if (subForm.getValue().length == totalSelectAllowed) {
                        isTotalSelectAllowed = true;
                        disAbleChip();
                    }
                } else {
                    // When the limit is already reached, the value is not stored, so the clicked
                    // chip and its Option are unchecked again.
                    buttonView.setChecked(false);
                    option.setChecked(false);
                    isTotalSelectAllowed = true;
                    disAbleChip();
                }
            } else {
                labels.remove(option.getText());
                values.remove(option.getValue());
                buttonView.setChipBackgroundColorResource(R.color.white);
                buttonView.setTextColor(ColorStateList.valueOf(color));
                isTotalSelectAllowed = false;
                enableChip();
            }

            // Writes the final lists to the DTO on every path before notifying the listener with
            // value, rule config and rule control id.
            fillValue();
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }

    /**
     * Greys out and disables every chip that is not checked, leaving the checked ones usable so
     * they can still be unselected.
     */
    private void disAbleChip() {
        try {
            // Each child is cast to Chip; a child of another type throws, and the catch prints it
            // and stops the loop.
            for (int i = 0; i < llCheckboxContainer.getChildCount(); i++) {
                if (!((Chip) llCheckboxContainer.getChildAt(i)).isChecked()) {
                    Chip chip = (Chip) llCheckboxContainer.getChildAt(i);
                    chip.setEnabled(false);
                    chip.setBackgroundColor(Utils.parseColor("#cacaca"));
                    chip.setTextColor(ColorStateList.valueOf(Utils.parseColor("#cacaca")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables every chip and repaints it by state: unchecked chips get a white background and
     * colored text, checked chips get the company color and white text.
     */
    private void enableChip() {
        try {
            for (int i = 0; i < llCheckboxContainer.getChildCount(); i++) {
                Chip chip = (Chip) llCheckboxContainer.getChildAt(i);
                chip.setEnabled(true);
                if (!((Chip) llCheckboxContainer.getChildAt(i)).isChecked()) {
                    chip.setChipBackgroundColorResource(R.color.white);
                    chip.setTextColor(ColorStateList.valueOf(color));
                } else {
                    chip.setChipBackgroundColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                    chip.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove o chip clicado da lista extensa e desmarca a opcao correspondente.
     *
     * @param v chip clicado
     */
    void onExtensaChipRemoveClick(View v) {
        String chipText = ((Chip) v).getText().toString();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            if (((Chip) chipGroup.getChildAt(i)).getText().equals(chipText)) {
                // Removes the clicked view itself once any child has the same text.
                chipGroup.removeView(v);
                break;
            }
        }
        for (int i = 0; i < selectedOptions.size(); i++) {
            if (selectedOptions.get(i).getText().equals(chipText)) {
                selectedOptions.remove(i);
                break;
            }
        }
        for (Option unchecked : subForm.getOptions()) {
            if (unchecked.getText().equals(chipText)) {
                unchecked.setChecked(false);
                break;
            }
        }

        bindValue(selectedOptions);
        if (chipGroup.getChildCount() == 0) {
            showSelecioneLable();
        }
    }

    /**
     * Abre a tela de pesquisa das opcoes da lista extensa.
     *
     * @param v botao de pesquisa
     */
    void onExtensaSearchClick(View v) {
        {
            //Activity pesquisa
            Intent i = new Intent(getContext(), PopupComboPesquisaActivity.class);
            {
                // Copies the options into the popup's static list only when there is no external
                // connection or options are already loaded; otherwise that static list keeps what
                // it held before.
                if (this.subForm.getExternalConnection() == null ||
                        (this.subForm.getExternalConnection() != null && this.subForm.getOptions() != null && this.subForm.getOptions().size() > 0)) {
                    if (PopupComboPesquisaActivity.sharedOptions == null) {
                        PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                    }

                    PopupComboPesquisaActivity.sharedOptions.clear();
                    PopupComboPesquisaActivity.sharedOptions.addAll(this.subForm.getOptions());
                }
            }
            // Hands the popup a static reference to this view; paginar takes the popup as a
            // parameter and sends the page requests for it.
            PopupComboPesquisaActivity.multiSelectAgendamentoFormView = this;
            i.putExtra("title", this.subForm.getTitle());
            i.putExtra("companyColor", this.companyInfo.getColor());
            // The ArrayList is put as a Serializable extra; actvResult reads the same key back as
            // the user's new selection.
            i.putExtra("selectedOptions", selectedOptions);
            i.putExtra("hasMore", hasMore);
            i.putExtra("searchType",
                       this.searchType != null ? this.searchType : "");
            i.putExtra("searchMinQtd",
                       this.searchMinQtd != null ? this.searchMinQtd : "0");
            i.putExtra("searchParameterName", this.searchParameterName);
            i.putExtra("subType", "lista_multselect");
            i.putExtra("identifier",
                       this.subForm.getIdentifier() != null ? this.subForm.getIdentifier() : "empty");
            ((FormDinamicoActivity) getContext()).startActvForResult(i, this);

        }
    }

    /**
     * Tints the drawable with the company color; SRC_ATOP only colors pixels the drawable already
     * draws. A null drawable is ignored.
     */
    public void applyThemeToDrawable(Drawable d) {
        if (d != null) {
            d.setColorFilter(new PorterDuffColorFilter(Utils.parseColor(companyInfo.getColor()), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.options = subForm.getOptions();
        this.formPai = formPai;
        this.task.setHandler(this);

        this.values = new ArrayList<>();
        this.labels = new ArrayList<>();
        // Previously stored values take priority. A single entry with "|" is split into several
        // selected options. Labels are taken by position, and an empty label is looked up by value
        // in the options. Created options get the id "-1". When the label array is shorter than
        // the value list, the split branch looks the missing labels up by value, and in the other
        // branch the out-of-range index throws for that entry, which the catch skips.
        if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {
            // Runs only while nothing is selected yet, so calling bind again through rebind keeps
            // the current extensive-list selection.
            if (selectedOptions.size() == 0 && subForm.getValue().length > 0) {
                if (subForm.getValue()[0].contains("|")) {
                    // For example, value ["10|20"] with label ["A"] gives options (A, "10") and
                    // (label looked up for "20"); "|" is escaped because split takes a regex.
                    String[] splittedValue = subForm.getValue()[0].split("\\|");
                    try {
                        for (int i = 0; i < splittedValue.length; i++) {
                            Option option = new Option();

                            String label = "";
                            if (subForm.getLabel() != null && i < subForm.getLabel().length) {
                                label = subForm.getLabel()[i];
                            }
                            option.setText(label);
                            if (option.getText() != null && option.getText().isEmpty()) {
                                for (int ii = 0; ii < subForm.getOptions().size(); ii++) {
                                    String optionValue = "";
                                    if (subForm.getOptions() != null) {
                                        optionValue = subForm.getOptions().get(ii).getValue();
                                    }
                                    // The scan does not stop at a match, so when several options
                                    // share a value the last one's text wins.
                                    if (optionValue.equals(splittedValue[i])) {
                                        option.setText(subForm.getOptions().get(ii).getText());
                                    }
                                }
                            }
                            option.setValue(splittedValue[i]);
                            option.setChecked(true);
                            option.setId("-1");
                            selectedOptions.add(option);
                        }
                    } catch (Exception e) {

                    }

                } else {
                    for (int i = 0; i < subForm.getValue().length; i++) {
                        try {
                            Option option = new Option();
                            String label = "";
                            if (subForm.getLabel() != null) {
                                label = subForm.getLabel()[i];
                            }
                            option.setText(label);
                            if (option.getText() != null && option.getText().isEmpty()) {
                                for (int ii = 0; ii < subForm.getOptions().size(); ii++) {
                                    String optionValue = "";
                                    if (subForm.getOptions() != null) {
                                        optionValue = subForm.getOptions().get(ii).getValue();
                                    }
                                    String value = "";
                                    if (subForm.getValue() != null) {
                                        value = subForm.getValue()[i];
                                    }
                                    if (value.equals(optionValue)) {
                                        option.setText(subForm.getOptions().get(ii).getText());
                                    }
                                }
                            }
                            option.setValue(subForm.getValue() != null ? subForm.getValue()[i] : "");
                            option.setChecked(true);
                            option.setId("-1");

                            selectedOptions.add(option);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        } else {
            // With no stored value, the options already flagged checked are selected; the same
            // Option objects are added, not copies.
            if (subForm.getOptions() != null) {
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    if (subForm.getOptions().get(i).isChecked()) {
                        selectedOptions.add(subForm.getOptions().get(i));
                    }
                }
            }
        }

        this.analizeRules(formPai);
        //check if is offline
        if (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null) {
            List<ListaResponseDTO> listaResponseDTO = new ComboRealm()
                    .getLista(FrameworkApp.openRealm(getContext()),
                              prefs.getUserId(),
                              companyInfo.getId(),
                              subForm.getExternalConnection().getPath());

            if (listaResponseDTO != null && listaResponseDTO.size() > 0) {
                ListaResponseDTO lista = listaResponseDTO.get(0);

                Option[] simpleList = lista.getContent().getPageContent().getSimpleList();
                // The cached simple list becomes the field's options and replaces any selection
                // rebuilt above.
                subForm.setOptions(new ArrayList<>(Arrays.asList(simpleList)));

                if (selectedOptions != null && selectedOptions.size() > 0) {
                    selectedOptions.clear();
                }
                String[] selectedValue = new String[]{};
                // A non-empty first stored value, with or without "|", is split into the values to
                // mark.
                if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {
                    selectedValue = subForm.getValue()[0].split("\\|");
                }

                //Marca como checados os selecionados
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    for (int ii = 0; ii < selectedValue.length; ii++) {
                        if (selectedValue.length > 0) {
                            // A match on the first label or on any split value marks the option
                            // once, so selectedOptions receives it a single time.
                            if ((subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText())) || selectedValue[ii].equals(subForm.getOptions().get(i).getValue())) {
                                subForm.getOptions().get(i).setChecked(true);
                                selectedOptions.add(subForm.getOptions().get(i));
                                break;
                            }
                        } else if ((subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText())) || (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(i).getValue()))) {
                            subForm.getOptions().get(i).setChecked(true);
                            selectedOptions.add(subForm.getOptions().get(i));
                        }
                    }
                }

            } else {
                // No cached list: the request is sent further down, once the renderer has been
                // chosen.
                executeConnection = true;
            }
        }

        // Hidden fields still record their last visibility in the DTO so rule checks can read it.
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            this.setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }
        // With options, the style decides the renderer and an unknown style draws nothing. Without
        // options, only the extensive list draws its chip area, and a pending connection sends the
        // request with no header parameters.
        if (subForm.getOptions() != null && subForm.getOptions().size() > 0) {
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                bindListaExtensa();
            } else if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals(SELECT_TYPE_BUTTON)) {
                bindButton();
            } else if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("CheckBox")) {
                bindCheckBox();
            }
        } else {
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                bindChipGroup();
            }
            if (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null) {
                if (executeConnection) {
                    sendRequest(null);
                }
            }
        }

        //Query string final
        querystringFinal = new ArrayList();

        //Desenha
        llCheckboxContainer.invalidate();
        // The title is parsed as HTML, so markup in it is rendered instead of shown as text.
        tvDescricaoForm.setText(Html.fromHtml(this.subForm.getTitle()));

        if (companyInfo.getColor() != null) {
            viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        }
        // Search settings are copied after rendering; the click handlers read the fields only when
        // tapped.
        if (subForm.getExternalConnection() != null) {
            bindConnectionParam();
        }
        accessibility();
    }

    /**
     * Each search setting is overwritten only when the connection supplies it, so an absent one
     * keeps its earlier value.
     */
    private void bindConnectionParam() {
        //Faz o bind dos parametros de connection
        if (subForm != null && subForm.getExternalConnection() != null) {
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

    // Método para preencher o value do FormDTO depois de inserir nas listas values e labels
    private void fillValue() {
        String[] valueFinal = new String[values.size()];
        String[] labelFinal = new String[labels.size()];

        String[] saveValue = values.toArray(valueFinal);
        String[] saveLabel = labels.toArray(labelFinal);

        if (saveValue != null) {
            subForm.setValue(saveValue);
        }
        subForm.setLabel(saveLabel);
    }

    /**
     * Draws one checkbox per option. Stored values, including "|"-joined ones, are marked first,
     * and a single option is forced as the answer. Checked options are added to values/labels as
     * the boxes are created.
     */
    private void bindCheckBox() {
        llCheckboxContainer.removeAllViews();
        this.color = Utils.parseColor(companyInfo.getColor());

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 10);


        llCheckboxContainer.removeAllViews();
        // Every stored entry is split on "|", so value ["3|7"] checks the options whose values are
        // "3" and "7".
        if (subForm.getValue() != null) {
            for (String allValue : subForm.getValue()) {
                String[] selectedValue = allValue.split("\\|");
                for (String itemIdentifier : selectedValue) {
                    for (Option checked : options) {
                        if (checked.getValue().equals(itemIdentifier)) {
                            checked.setChecked(true);
                        }
                    }
                }
            }
        }

        // A field with one option is answered automatically: the value, label and checked flag are
        // set before the loop, and the loop's remove-then-add keeps one copy in the lists.
        if (options.size() == 1) {
            String[] valueValue = new String[1];
            valueValue[0] = options.get(0).getValue();
            subForm.setValue(valueValue);

            String[] labelValue = new String[1];
            labelValue[0] = options.get(0).getText();
            subForm.setLabel(labelValue);

            options.get(0).setChecked(true);

            values.add(options.get(0).getValue());
            labels.add(options.get(0).getText());

        }

        for (Option s : options) {
            CheckBox bt = new CheckBox(getContext());
            bt.setText(s.getText());
            bt.setSelected(false);

            bt.setTag(s);

            bt.setTextColor(Utils.parseColor("#000"));
            float scale = getResources().getDisplayMetrics().density;
            // Converts 10dp to pixels with rounding; at density 2.0 this is 10*2+0.5 = 20.5, cast
            // to 20 px. The bottom padding of 15 is raw pixels.
            int dpAsPixels = (int) (10 * scale + 0.5f);
            bt.setPadding(bt.getPaddingLeft() + dpAsPixels, bt.getPaddingTop(), bt.getPaddingRight(), 15);

            bt.setLayoutParams(layoutParams);
            if (s.isChecked()) {
                bt.setChecked(true);
                values.remove(s.getValue());
                labels.remove(s.getText());
                values.add(s.getValue());
                labels.add(s.getText());
                fillValue();

            } else {
                values.remove(s.getValue());
                labels.remove(s.getText());

            }

            // Same text-matched toggle as the chip style but with no selection limit; the lists
            // are written to the DTO through syncValue before the listener is notified.
            bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!(FormUtils2.isReadOnlyBehavior(subForm, "Always"))) {
                        CheckBox checkBox = (CheckBox) view;
                        Option option = (Option) checkBox.getTag();

                        for (Option unchecked : options) {
                            if (option.getText().equals(unchecked.getText())) {
                                if (unchecked.isChecked()) {
                                    unchecked.setChecked(false);
                                } else
                                    unchecked.setChecked(checkBox.isChecked());
                            }
                        }
                        if (checkBox.isChecked()) {

                            values.remove(option.getValue());
                            values.add(option.getValue());
                            labels.remove(option.getText());
                            labels.add(option.getText());
                            syncValue(MultiSelectAgendamentoFormView.this);
                        } else {
                            labels.remove(option.getText());
                            values.remove(option.getValue());

                        }

                        syncValue(MultiSelectAgendamentoFormView.this);
                        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

                    }
                }
            });

            // A disabled form view disables each box it creates.
            if (!isEnabled()) {
                bt.setEnabled(false);
            }

            llCheckboxContainer.addView(bt);
        }
    }

    /**
     * Static entry that lets callers, such as the anonymous listener above, write a view's lists
     * into its DTO.
     */
    public static void syncValue(MultiSelectAgendamentoFormView itemFormView) {
        itemFormView.fillValue();
    }

    /**
     * Draws one outlined toggle chip per option, using the same marking and single-option rules as
     * bindCheckBox. Chips are filled with the company color when checked, and taps go to
     * onButtonChipClick.
     */
    private void bindButton() {
        llCheckboxContainer.removeAllViews();
        color = Utils.parseColor(companyInfo.getColor());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                (int) getContext().getResources().getDimension(
                                                        R.dimen.multiselect_btn_height));
        layoutParams.setMargins(0, 0, 10, 10);


        llCheckboxContainer.removeAllViews();
        if (subForm.getValue() != null) {

            for (String s : subForm.getValue()) {
                // Null or empty stored entries are skipped before splitting on "|".
                if (s != null && s.length() > 0) {
                    String ide[] = s.split("\\|");
                    for (String itemIdentifier : ide) {
                        for (Option checked : options) {
                            if (checked.getValue().equals(itemIdentifier)) {
                                checked.setChecked(true);
                            }
                        }
                    }
                }
            }
        }


        if (options.size() == 1) {
            String[] valueValue = new String[1];
            valueValue[0] = options.get(0).getValue();
            subForm.setValue(valueValue);

            String[] labelValue = new String[1];
            labelValue[0] = options.get(0).getText();
            subForm.setLabel(labelValue);

            options.get(0).setChecked(true);

            values.add(options.get(0).getValue());
            labels.add(options.get(0).getText());

        }
        for (Option s : options) {
            // A fresh chip is inflated from the layout for each option, then given a 1-pixel
            // stroke and corner radius 8 in the company color over a white background.
            Chip bt = (Chip) View.inflate(getContext(), R.layout.chipcustom_agendamento_layout_select, null);
            bt.setText(s.getText());
            bt.setSelected(false);
            bt.setCloseIconVisible(false);
            bt.setTag(s);

            bt.setTextColor(Utils.parseColor(companyInfo.getColor()));

            bt.setLayoutParams(layoutParams);
            bt.setChipStrokeWidth(1.0f);
            bt.setChipCornerRadius(8.0f);
            bt.setChipStrokeColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
            bt.setChipBackgroundColorResource(R.color.white);
            if (s.isChecked()) {
                bt.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                bt.setChipBackgroundColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                bt.setChecked(true);
                values.remove(s.getValue());
                labels.remove(s.getText());
                values.add(s.getValue());
                labels.add(s.getText());
                fillValue();

            } else {
                values.remove(s.getValue());
                labels.remove(s.getText());

            }
            bt.setOnClickListener(new Chip.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonChipClick(view);
                }
            });

            if (!isEnabled()) {
                bt.setEnabled(false);
            }

            llCheckboxContainer.addView(bt);
        }
    }

    /**
     * Empties the rendered views, unchecks all options and resets the value and label arrays and
     * lists. Externally loaded fields also get an empty option list so the next load replaces it,
     * and the extensive list drops its chips and selection. An exception part-way is printed and
     * leaves the rest as is.
     */
    public void clearComponente() {

        try {
            llCheckboxContainer.removeAllViews();
            for (Option option : options) {
                option.setChecked(false);
            }
            subForm.setValue(new String[]{});
            subForm.setLabel(new String[]{});
            values.clear();
            labels.clear();
            if (subForm.getExternalConnection() != null) {
                subForm.setOptions(new ArrayList<Option>());
            }
            //Se multiselect for extensa, limpar chip
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                chipGroup.removeAllViews();
                selectedOptions.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a numeric string into a one-character string using Integer.decode, which accepts
     * decimal, "0x" hex and leading-zero octal. For example " 0x10 " trims to "0x10", decodes to
     * 16 and returns the char with code 16. Null or empty input returns "".
     */
    public String getIcon(String iconNumber) {
        String retorno = "";
        if (iconNumber != null && !iconNumber.isEmpty()) {
            retorno = String.valueOf((char) Integer.decode(iconNumber.trim()).intValue());
        }
        return retorno;
    }

    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    /**
     * Check listener for compound buttons: sets the option and all options sharing its text to the
     * new state. It repaints the button as a rounded pill, filled when checked and outlined when
     * not, and writes the lists straight to the DTO without notifying the listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


        if (!(FormUtils2.isReadOnlyBehavior(this.subForm, "Always"))) {
            Option option = (Option) compoundButton.getTag();
            option.setChecked(b);

            for (Option unchecked : options) {
                if (option.getText().equals(unchecked.getText())) {
                    unchecked.setChecked(b);
                }
            }
            if (b) {
                values.remove(option.getValue());
                labels.remove(option.getText());
                values.add(option.getValue());
                labels.add(option.getText());
                GradientDrawable gd = new GradientDrawable();
                // A radius of 150 is larger than the button height, so the ends become fully
                // round.
                gd.setCornerRadius(150);
                gd.setColor(color);
                compoundButton.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                compoundButton.setBackgroundDrawable(gd);

            } else {
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(150);
                gd.setStroke(2, color);
                gd.setColor(getResources().getColor(R.color.white));

                compoundButton.setTextColor(ColorStateList.valueOf(color));

                compoundButton.setBackgroundDrawable(gd);
                values.remove(option.getValue());
                labels.remove(option.getText());

            }

            String[] valueFinal = new String[values.size()];
            String[] labelFinal = new String[values.size()];

            String[] saveValue = values.toArray(valueFinal);
            String[] saveLabel = labels.toArray(labelFinal);

            subForm.setValue(saveValue);
            subForm.setLabel(saveLabel);

        }
    }

    @Override
    public void onConnectionError(int connectionId, int status, Object responseDTO) {
        mShimmerViewContainer.setVisibility(View.GONE);
        mShimmerViewContainer.stopShimmer();
        FormDinamicoActivity.isComboLoading = false;

        switch (status) {
            case 400:
            case 404:
                if (responseDTO != null && responseDTO instanceof GenericResponseDTO) {
                    GenericResponseDTO msg = (GenericResponseDTO) responseDTO;

                    if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                        if (popActivity != null) {
                            popActivity.showEmptyMessage(msg.message);
                        }
                    } else {
                        Option option = new Option();
                        option.setText("" + msg.message);
                        option.setValue("");
                        option.setId("0");
                        optionArrayAdapter.add(option);
                    }
                }
                break;
            case 500:
                if (responseDTO != null) {
                    if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                        if (popActivity != null) {
                            popActivity.showEmptyMessage(getContext().getString(R.string.msg_erro_processar));
                        }
                    } else {
                        Option option = new Option();
                        option.setText(getResources().getString(R.string.a_integracao_retornou_erro));
                        option.setValue("");
                        option.setId("0");
                        optionArrayAdapter.add(option);
                    }
                }
                break;
            case 401:
                String error_description = null;
                if (responseDTO instanceof AutenticacaoResponseGenericDTO) {
                    AutenticacaoResponseGenericDTO authenticacaoResponseDTO = (AutenticacaoResponseGenericDTO) responseDTO;
                    if (authenticacaoResponseDTO.error_description != null) {
                        error_description = authenticacaoResponseDTO.error_description;
                    }
                }
                // The app-wide retry receives and returns the counter so repeated 401s can be
                // limited across calls.
                retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) getContext(), task, retorno498Times, error_description);
                break;
            case 411:
                if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                    if (popActivity != null) {
                        popActivity.showEmptyMessage(getContext().getString(R.string.msg_erro_processar));
                    }
                } else {
                    Utils.tratamento411((FormDinamicoActivity) getContext(), responseDTO, task, false);
                }
                break;
        }

        FormDinamicoActivity.isComboLoading = false;
        // An error outside the search popup, other than a 401 being retried, ends by clearing the
        // selection and the options. For a list loaded from an external connection, this also
        // empties the option list.
        if (popActivity == null && status != 401) {
            clearComponente();
        }
        ((FormDinamicoActivity) getContext()).showLoading(false);

    }

    @Override
    public void onConnectionSuccess(int connectionId, int status, Object responseDTO) {

        mShimmerViewContainer.setVisibility(View.GONE);
        mShimmerViewContainer.stopShimmer();
        switch (status) {
            case 200:
                // Runs before the body is examined, so the dependent combo is advanced on every
                // 200 reply to this view.
                if (this.comboCallback != null) {
                    this.comboCallback.nextCombo(indexCombo + 1, ruleControlId, comboAcimaValue);
                }

                if (responseDTO != null) {
                    // A listing reply refills the shared option list in place; this.options is the
                    // list taken from the DTO in bind.
                    if (responseDTO instanceof ListagemResponseGenericDTO) {
                        ListagemResponseGenericDTO response = (ListagemResponseGenericDTO) responseDTO;
                        options.clear();
                        optionArrayAdapter.clear();
                        //Content
                        if (response.getPageContent() != null) {
                            // A limit of -1 or lower becomes 1, while 0 stays 0 and means no
                            // limit; for example, -1 gives 1 and 3 gives 3.
                            this.totalSelectAllowed = response.getPageContent().getTotalSelectAllowed() > -1 ? response.getPageContent().getTotalSelectAllowed() : 1;
                            Collections.addAll(this.options, response.getPageContent().getSimpleList());
                        } else {
                            clearComponente();
                        }


                        if (selectedOptions != null && selectedOptions.size() > 0) {
                            selectedOptions.clear();
                        }

                        // In extensive-list mode each new option is checked when its value equals
                        // any stored value, and the checked ones become the new selection.
                        if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                            try {
                                for (Option option : response.getPageContent().getSimpleList()) {
                                    for (int z = 0; z < subForm.getValue().length; z++) {
                                        if (subForm.getValue() != null && subForm.getValue()[z].equals(option.getValue())) {
                                            option.setChecked(true);
                                            break;
                                        }
                                    }
                                    optionArrayAdapter.add(option);
                                    if (option.isChecked()) {
                                        if (selectedOptions != null) {
                                            selectedOptions.add(option);
                                        }
                                    }
                                }

                                // More pages are reported when the total is above 1 or when it is
                                // 0; for example, totals of 3 or 0 give true and 1 gives false.
                                hasMore = response.getPageContent().getTotalPages() > 1 || response.getPageContent().getTotalPages() == 0;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        // With the popup open the page goes to it; without it, the chip list is
                        // drawn again from the rebuilt selection.
                        if (popActivity != null) {
                            popActivity.showResults(optionArrayAdapter, hasMore);
                        } else {
                            if (!subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                                subForm.setOptions(this.optionArrayAdapter);
                            }
                            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                                bindListaExtensa();
                            } else {
                                bindCheckBox();
                            }
                        }
                    } else if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("CheckBox")) {
                        bindCheckBox();
                    } else {
                        //Limpando...
                        clearComponente();
                        bindButton();
                    }
                        FormDinamicoActivity.isComboLoading = false;
                } else if (responseDTO instanceof AutenticacaoResponseGenericDTO) {
                    AutenticacaoResponseGenericDTO responseAutenticacaoDTO = (AutenticacaoResponseGenericDTO) responseDTO;
                    FrameworkApp.saveAuthentication(responseAutenticacaoDTO);
                    try {
                        prefs.setUserId(responseAutenticacaoDTO.userId);
                        prefs.setToken(responseAutenticacaoDTO.access_token);
                        //Envia novamente o resquest com Login atualizado
                        if (requestCodeLocal == MultiSelectAgendamentoFormView.REQUEST_COMBO) {
                            sendRequestAfterAuth();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
        }
        // A successful local-login reply is handed to the app and the last option request is sent
        // again, the same as after re-authentication.
        if (responseDTO instanceof RegistrarLoginLocalResponseDTO && status == 200) {
            FrameworkApp.instance.handleLoginLocalResponse(responseDTO);

            //Envia novamente o resquest com Login atualizado
            if (requestCodeLocal == MultiSelectAgendamentoFormView.REQUEST_COMBO) {
                sendRequestAfterAuth();
            }
        } else if (responseDTO instanceof ListagemResponseGenericDTO && status == 202) {
            // loopProtection tells the message handler whether this connection's path is the app's
            // pending action.
            FrameworkApp.instance.handleMessageResponse(responseDTO, (FormDinamicoActivity) getContext(), loopProtection());
        } else if (status == 206) {
            FrameworkApp.instance.handleListingResponse(responseDTO, (FormDinamicoActivity) getContext());
        }

        FormDinamicoActivity.isComboLoading = false;
        ((FormDinamicoActivity) getContext()).showLoading(false);

    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Returns true as soon as any item's value parses as a UUID, for example
     * "123e4567-e89b-12d3-a456-426614174000". sendRequest then sends nothing, and an empty list
     * returns false.
     */
    public boolean checkIfIsGuid(List<GenericItem> list) {
        boolean isGiud = false;
        for (GenericItem gi : list) {
            try {
                UUID.fromString(gi.V);
                isGiud = true;
            } catch (IllegalArgumentException exception) {
                //handle the case where string is not valid UUID format
            }
        }
        return isGiud;
    }

    /**
     * True only when this field's non-empty connection path equals the path of the app's pending
     * action.
     */
    private boolean loopProtection() {
        String deviceType = FrameworkApp.deviceType;
        if (subForm.getExternalConnection().getPath() != null && !subForm.getExternalConnection().getPath().isEmpty() && FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null) {
            if (subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replays the last option request with a fresh company token and the current page, choosing
     * the endpoint by whether a query string was recorded.
     */
    private void sendRequestAfterAuth() {

        if (lastQueryValues != null) {
            //Envia retesta
            task.fetchNeoOrIntegrationPage(this.lastActionPath, appCompanyId, lastQueryValues, this.isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
        } else {
            //Envia retesta
            task.fetchExternalPage(this.lastActionPath, appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", lastMap);
        }
    }

    /**
     * Draws the extensive-list area when the field has no options yet. Selected options appear as
     * pill-shaped custom chips that remove themselves when tapped, and the search icon opens the
     * popup. The placeholder shows until something is selected.
     */
    private void bindChipGroup() {
        llCheckboxContainer.setVisibility(GONE);
        cslListaExtensa.setVisibility(VISIBLE);
        chipGroup.removeAllViews();

        tvSearch.setVisibility(VISIBLE);
        tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
        tvSearch.setText(getResources().getString(R.string.icon_search));
        showSelecioneLable();

        if (options.size() == 1) {
            String[] valueValue = new String[1];
            valueValue[0] = options.get(0).getValue();
            subForm.setValue(valueValue);

            String[] labelValue = new String[1];
            labelValue[0] = options.get(0).getText();
            subForm.setLabel(labelValue);

            options.get(0).setChecked(true);
            values.add(options.get(0).getValue());
            labels.add(options.get(0).getText());

        }
        for (int i = 0; i < selectedOptions.size(); i++) {
            ChipCustom newChip =
                    (ChipCustom) View.inflate(getContext(), R.layout.chipcustom_layout_select, null);
            newChip.setText(selectedOptions.get(i).getText());
            newChip.setSelected(false);

            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(150);
            newChip.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            shape.setColor(Utils.parseColor(companyInfo.getColor()));
            newChip.setBackground(shape);
            newChip.setChecked(true);
            // Tapping a chip removes it with the same text-matched steps as
            // onExtensaChipRemoveClick.
            newChip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String chipText = ((ChipCustom) v).getText().toString();
                    for (int i = 0; i < chipGroup.getChildCount(); i++) {
                        if (((ChipCustom) chipGroup.getChildAt(i)).getText().equals(chipText)) {
                            chipGroup.removeView(v);
                            break;
                        }
                    }
                    for (int i = 0; i < selectedOptions.size(); i++) {
                        if (selectedOptions.get(i).getText().equals(chipText)) {
                            selectedOptions.remove(i);
                            break;
                        }
                    }
                    for (Option unchecked : subForm.getOptions()) {
                        if (unchecked.getText().equals(chipText)) {
                            unchecked.setChecked(false);
                            break;
                        }
                    }
                    bindValue(selectedOptions);
                    if (chipGroup.getChildCount() == 0) {
                        showSelecioneLable();
                    }
                }
            });
            chipGroup.addView(newChip);

        }

        // Opens the search popup with the same extras as onExtensaSearchClick.
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                {
                    //Activity pesquisa
                    Intent i = new Intent(getContext(), PopupComboPesquisaActivity.class);
                    {
                        if (subForm.getExternalConnection() == null ||
                                (subForm.getExternalConnection() != null && subForm.getOptions() != null && subForm.getOptions().size() > 0)) {
                            if (PopupComboPesquisaActivity.sharedOptions == null) {
                                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                            }

                            PopupComboPesquisaActivity.sharedOptions.clear();
                            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
                        }
                    }
                    PopupComboPesquisaActivity.multiSelectAgendamentoFormView=MultiSelectAgendamentoFormView.this;
                    i.putExtra("title", subForm.getTitle());
                    i.putExtra("companyColor", companyInfo.getColor());
                    i.putExtra("selectedOptions", selectedOptions);
                    i.putExtra("hasMore", hasMore);
                    i.putExtra("searchType",
                               searchType != null ? searchType : "");
                    i.putExtra("searchMinQtd",
                               searchMinQtd != null ? searchMinQtd : "0");
                    i.putExtra("searchParameterName", searchParameterName);
                    i.putExtra("subType", "lista_multselect");
                    i.putExtra("identifier",
                               subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");
                    ((FormDinamicoActivity) getContext()).startActvForResult(i, MultiSelectAgendamentoFormView.this);
                }
            }
        });

        bindValue(selectedOptions);
    }

    /**
     * Writes a list of options to the DTO as parallel value and label arrays. An empty list, an
     * empty first value, or a first value or label equal to the "selecione" placeholder text
     * (ignoring case) stores {""} for both. For example, [(A, "10"), (B, "20")] stores {"10","20"}
     * and {"A","B"}.
     */
    public void bindValue(List<Option> list) {
        try {
            String[] value = new String[list.size()];
            String[] label = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                value[i] = list.get(i).getValue();
                label[i] = list.get(i).getText();
            }
            if (value.length > 0) {
                if (value[0] != null && !value[0].isEmpty()) {
                    if (!value[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) && !label[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                        subForm.setValue(value);
                        subForm.setLabel(label);
                        hideError();
                    } else {
                        subForm.setValue(new String[]{""});
                        subForm.setLabel(new String[]{""});
                    }
                } else {
                    subForm.setValue(new String[]{""});
                    subForm.setLabel(new String[]{""});
                }
            } else {
                subForm.setValue(new String[]{""});
                subForm.setLabel(new String[]{""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static accessors for the search settings copied in bindConnectionParam; each returns null
     * when the connection never supplied it.
     */
    public static String getSearchType(MultiSelectAgendamentoFormView multiSelectFormView) {
        return multiSelectFormView.searchType;
    }

    public static String getSearchMinQtd(MultiSelectAgendamentoFormView multiSelectFormView) {
        return multiSelectFormView.searchMinQtd;
    }

    public static String getSearchParameterName(MultiSelectAgendamentoFormView multiSelectFormView) {
        return multiSelectFormView.searchParameterName;
    }

    /**
     * Stores the fragment, this combo's index, rule control id and the values above it;
     * onConnectionSuccess calls nextCombo with index + 1 on each 200 reply.
     */
    public void setComboCallback(SubFormFragment subFormFragment, int index, String ruleControlId, String[] value) {
        this.comboCallback = subFormFragment;
        this.indexCombo = index;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = value;
    }

    @Override
    public void showError(String error) {
        tvError.setVisibility(VISIBLE);
        tvError.setText(error);
    }

    /**
     * Takes the popup's returned selection. A non-null list redraws the chips, and
     * bindListaExtensa writes it to the DTO. A missing list starts a new empty selection and
     * stores value and label arrays of length 1 holding null.
     */
    @SuppressLint("CheckResult")
    @Override
    public void actvResult(Intent data) {

        if (data != null) {
            selectedOptions = (ArrayList<Option>) data.getSerializableExtra("selectedOptions");
            if (selectedOptions != null) {
                hideError();
                bindListaExtensa();
            } else {
                selectedOptions = new ArrayList<>();
                subForm.setValue(new String[1]);
                subForm.setLabel(new String[1]);
            }
        }

        // The listener is notified even when no result data came back.
        listener.onValueChanged(this.subForm.getValue(), this.subForm.getRuleConfig(), this.subForm.getRuleControlId());
    }

    /**
     * Draws the extensive-list area from selectedOptions as non-checkable chips with corner radius
     * 8 whose close icon removes them. Tapping the search icon opens the popup, and bindValue
     * writes the selection to the DTO.
     */
    private void bindListaExtensa() {
        llCheckboxContainer.setVisibility(GONE);
        cslListaExtensa.setVisibility(VISIBLE);
        chipGroup.removeAllViews();

        tvSearch.setVisibility(VISIBLE);
        tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
        tvSearch.setText(getResources().getString(R.string.icon_search));
        // Called before the chips are added, so the placeholder appears only when the selection is
        // empty.
        showSelecioneLable();
        for (int i = 0; i < selectedOptions.size(); i++) {
            Chip newChip = (Chip) View.inflate(getContext(), R.layout.chip_layout_select, null);
            newChip.setText(selectedOptions.get(i).getText());
            newChip.setSelected(false);
            newChip.setCheckable(false);
            newChip.setChipCornerRadius(8);
            newChip.setOnCloseIconClickListener(new Chip.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onExtensaChipRemoveClick(view);
                }
            });
            chipGroup.addView(newChip);
        }
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                onExtensaSearchClick(v);
            }
        });
        bindValue(selectedOptions);
    }

    /**
     * Adds a "selecione" placeholder row to the chip group when nothing is selected; callers clear
     * the group first or call it only once the group is empty.
     */
    private void showSelecioneLable() {
        if (selectedOptions.size() == 0) {
            RelativeLayout chip = (RelativeLayout) View.inflate(getContext(), R.layout.listextense_simple_item, null);
            TextViewPlus txv_chip_text = chip.findViewById(R.id.text1);
            TextViewPlus txv_chip_text_1 = txv_chip_text.findViewById(R.id.text1);
            chipGroup.addView(chip);
            txv_chip_text_1.setText(getResources().getString(R.string.lb_selecione));
        }
    }

    /**
     * Records the popup, page and search text, then sends the request again. A non-null
     * popActivity then sends listing results and error messages to the popup, and errors no longer
     * clear the field.
     */
    public void paginar(final int newPage, PopupComboPesquisaActivity popActivity, final String query) {
        this.popActivity = popActivity;
        this.pagina = newPage;
        this.querySearch = query;

        sendRequest(null);
    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onNoConnection() {

    }

    /**
     * Runs bind again with the DTO and parent already held, going through the same offline check
     * and request path.
     */
    public void rebind() {
        this.bind(this.subForm, this.formPai);
    }

    /**
     * Builds and sends the option request. With no header parameters and no URL parameters, it
     * calls the external-page endpoint with an optional search entry. Otherwise it collects
     * key/value items from the first parameter's URL map, or from headerParam, plus the search
     * text, and send joins them into a query string.
     */
    public void sendRequest(Map<String, String[]> headerParam) {
        this.querystringFinal = new ArrayList<>();

        if (headerParam == null) {
            //Agora executamos o comando
            if (subForm.getExternalConnection() != null && (subForm.getExternalConnection().getParameters() == null || subForm.getExternalConnection().getParameters().length == 0 || subForm.getExternalConnection().getParameters()[0].getUrlParams() == null || subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty())) {
                ActionDTO action = this.subForm.getExternalConnection();
                String path = action.getPath();
                if (path != null && !path.isEmpty()) {
                    ((FormDinamicoActivity) getContext()).showLoading(true);
                    Map<String, String> mapeamento = new HashMap<String, String>();
                    if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        // The search text is sent under the connection's own search parameter name
                        // and only when both are present.
                        mapeamento.put(subForm.getExternalConnection().searchParameterName, this.querySearch);
                    }
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    mShimmerViewContainer.startShimmer();

                    this.requestCodeLocal = MultiSelectAgendamentoFormView.REQUEST_COMBO;

                    this.lastMap = mapeamento;
                    this.lastActionPath = action.getPath();
                    task.fetchExternalPage(action.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", mapeamento);
                }

            } else {
                try {
                    Map<String, String[]> mapColecao = new HashMap<>();
                    //Faz o parse no Map prara string values
                    if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters() != null && subForm.getExternalConnection().getParameters().length > 0) {
                        Set<Map.Entry<String, String>> set = subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet();
                        for (Map.Entry<String, String> mapEntry : set) {
                            // Each URL parameter is wrapped in a one-element array and then
                            // flattened back into items; HashMap iteration makes the item order
                            // unspecified.
                            mapColecao.put(mapEntry.getKey(), new String[]{mapEntry.getValue()});
                        }

                        Set<Map.Entry<String, String[]>> mapSet = mapColecao.entrySet();
                        for (Map.Entry<String, String[]> s : mapSet) {
                            String parameterName = s.getKey();
                            for (String v : s.getValue()) {
                                final GenericItem test = new GenericItem(parameterName, v);
                                querystringFinal.add(test);
                            }
                        }
                    }

                    if (this.querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        final GenericItem test = new GenericItem(subForm.getExternalConnection().searchParameterName, this.querySearch);
                        querystringFinal.add(test);
                    }
                    // Any value that parses as a UUID stops the request before send.
                    if (checkIfIsGuid(querystringFinal)) {
                        return;
                    }
                    this.send();
                    // send has already saved the joined string in lastQueryValues, so the items
                    // can be cleared for the next request.
                    querystringFinal.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            for (final Map.Entry<String, String[]> s : headerParam.entrySet()) {
                String parameterName = s.getKey();
                // Non-null arrays add one item per element; a null entry takes the String.valueOf
                // path.
                if (!(s.getValue() instanceof String[])) {
                    String v = String.valueOf(s.getValue());
                    final GenericItem test = new GenericItem(parameterName, v);
                    querystringFinal.add(test);
                } else {
                    for (String v : s.getValue()) {
                        final GenericItem test = new GenericItem(parameterName, v);
                        querystringFinal.add(test);
                    }
                }
            }

            if (this.querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                final GenericItem test = new GenericItem(subForm.getExternalConnection().searchParameterName, this.querySearch);
                querystringFinal.add(test);
            }

            if (checkIfIsGuid(querystringFinal)) {
                return;
            }
            this.send();
            querystringFinal.clear();
        }

    }

    /**
     * Sends the collected items to the query-string endpoint. When the connection has no URL
     * parameters, it only proceeds for search type "2" with at least one item. It sets the loading
     * flags, shimmer and request code, and records path and query for a replay after
     * re-authentication.
     */
    private void send() {
        ActionDTO action = this.subForm.getExternalConnection();
        if (action != null) {
            String path = action.getPath();
            if (action.getParameters() == null || action.getParameters()[0].getUrlParams() == null || action.getParameters()[0].getUrlParams().isEmpty()) {
                if (searchType == null || !searchType.equals("2")) {
                    return;
                }
                if (!(this.querystringFinal != null && this.querystringFinal.size() > 0)) {
                    return;
                }
            }
            {
                int lenString = this.querystringFinal.size();
                String query = "";
                if (lenString > 0) {
                    for (int i = 0; i < this.querystringFinal.size(); i++) {
                        if (i > 0) {
                            // Items are joined as key=value with "&" between them, without URL
                            // encoding; for example [id=5, nome=ana] gives "id=5&nome=ana".
                            query += "&" + this.querystringFinal.get(i).K + "=" + this.querystringFinal.get(i).V;
                        } else {
                            query += this.querystringFinal.get(i).K + "=" + this.querystringFinal.get(i).V;
                        }
                    }
                }

                FormDinamicoActivity.isComboLoading = true;
                //MostraLoading
                ((FormDinamicoActivity) getContext()).showLoading(true);
                mShimmerViewContainer.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
                //Sera avaliado quando ocorreu um resultado
                this.requestCodeLocal = MultiSelectAgendamentoFormView.REQUEST_COMBO;

                this.lastQueryValues = query;
                this.lastActionPath = path;
                //query
                task.fetchNeoOrIntegrationPage(path, appCompanyId, query, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
            }

        }

    }

    /**
     * Called at the end of bind; its body does nothing.
     */
    public void accessibility() {
    }

}
