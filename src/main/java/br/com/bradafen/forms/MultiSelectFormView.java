/*
 * Renders a multiple-choice form field and keeps its picks in the bound SubFormDTO as parallel
 * value and label arrays. The choices are drawn as outlined chips, as checkboxes, or, for an
 * ExtensiveList field, as a chip group of current picks with a search icon that opens
 * PopupComboPesquisaActivity. bind must run first. It turns stored values back into Option
 * objects, may load options from the Realm cache, chooses a layout, and starts a RestApiTask
 * request when the field has an external connection but no options. onConnectionSuccess and
 * onConnectionError then refill the options, hand pages to an open popup, or replay the last
 * request after a new login.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The class is a CompoundButton listener for toggle styling, a ConnectionHandler that receives
 * RestApiTask results, and an ActivityResultTarget so the form activity can pass the popup's
 * result Intent to actvResult. Most members read subForm, options, values and labels, which bind
 * sets up, so they depend on bind having run.
 */
public class MultiSelectFormView extends FormView implements CompoundButton.OnCheckedChangeListener, ConnectionHandler, ListaExtensaContrato.ListaExtensaConexao, ActivityResultTarget {
    View viewLinha;

    TextView tvDescricaoForm;

    TextView tvSearch;

    FlexboxLayout llCheckboxContainer;
    ShimmerFrameLayout mShimmerViewContainer;
    TextView tvError;
    /**
     * Options of the bound field, taken from subForm in bind. A remote listing response clears
     * this list and refills it in place.
     */
    List<Option> options;
    /**
     * Company color parsed by bindButton and bindCheckBox. onCheckedChanged paints with it, so it
     * holds 0 until one of those binders has run.
     */
    int color;
    RestApiTask task;
    /**
     * Parent form given to bind, used for rule analysis and visibility checks and reused by
     * rebind.
     */
    SubFormDTO formPai;
    /**
     * Parallel working lists of selected labels and values, created empty on each bind. fillValue
     * and onCheckedChanged copy them into the field's label and value arrays in list order.
     */
    ArrayList<String> labels;
    ArrayList<String> values;
    Utils utils;
    AppPrefsCripto prefs;
    /**
     * Picks shown as chips in the ExtensiveList layouts and sent to the search popup. bind adds to
     * it without clearing it first. actvResult replaces it with the list the popup returns.
     */
    ArrayList<Option> selectedOptions;

    /**
     * Popup that requested a page through paginar. While it is set, ExtensiveList responses and
     * error messages go to it instead of rebinding this view.
     */
    PopupComboPesquisaActivity popActivity;
    /**
     * Sent to the popup and updated from each ExtensiveList response's total page count.
     */
    boolean hasMore = false;
    String appCompanyId;

    /**
     * Copied from the external connection by bindConnectionParam and passed to the popup as
     * extras. send reads searchType when the connection has no URL parameters.
     */
    private String searchType;
    private String searchMinQtd;
    private String searchParameterName;
    private CompanyInfo companyInfo;
    /**
     * Options from the latest ExtensiveList response that are handed to the popup. The 500, 400
     * and 404 handlers in onConnectionError append an error option to it, with an empty value and
     * id "0".
     */
    ArrayList<Option> optionArrayAdapter = new ArrayList<>();
    public static final int REQUEST_SEARCH = 741;
    public static final int REQUEST_COMBO = 9716;
    /**
     * Set to REQUEST_COMBO before each fetch. Authentication and local-login replies replay the
     * last request only while it holds that code; it starts at 0.
     */
    private int requestCodeLocal = 0;

    /**
     * Retry counter passed to retryLogin on a 401 and replaced by the value that call returns.
     */
    private int retorno498Times;
    ChipGroup chipGroup;
    public static final String SELECT_TYPE_BUTTON = "Button";
    /**
     * Search text from the popup. When it is non-empty and the connection names a search
     * parameter, each request sends it under that name.
     */
    private String querySearch;
    /**
     * Set by bind when the Realm cache has no options for the field. Later in bind it allows
     * sendRequest(null) to run.
     */
    private boolean executeConnection = false;
    /**
     * Set by setComboCallback. After a 200 response the callback's nextCombo receives indexCombo
     * plus one, ruleControlId and comboAcimaValue.
     */
    private int indexCombo;
    private SubFormFragment comboCallback;
    private String ruleControlId;
    /**
     * Key and value pairs that sendRequest builds and send joins into a query string. It is
     * cleared after each send and recreated at the start of sendRequest and bind.
     */
    List<GenericItem> querystringFinal;

    private String[] comboAcimaValue;
    /**
     * Recorded by sendRequest and send so that sendRequestAfterAuth can repeat the same request
     * once a new login succeeds.
     */
    private String lastActionPath;
    private Map<String, String> lastMap;
    private String lastQueryValues;
    boolean isAgendamento;
    ConstraintLayout cslListaExtensa;
    private TextViewPlus iconView;

    private int pagina = 1; // Variável para controlar a página atual


    /**
     * Only builds the view tree. The field has no data until bind supplies the SubFormDTO.
     */
    public MultiSelectFormView(Context context, CompanyInfo companyInfo, String appCompanyId, boolean isAgendamento) {
        super(context);
        this.companyInfo = companyInfo;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;
        initView(context);
    }

    /**
     * Rebuilds the options as outlined, tappable chips in the flex container and restores the
     * checked state from the stored value.
     */
    private void bindButton() {
        llCheckboxContainer.removeAllViews();
        color = Utils.parseColor(companyInfo.getColor());

        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 20);

        llCheckboxContainer.removeAllViews();

        // Checks each option whose value equals one of the '|' separated pieces of a stored entry.
        // For a value of {"3|7"}, the options with values 3 and 7 are checked. Null and empty
        // entries are skipped.
        if (subForm.getValue() != null) {
            for (String s : subForm.getValue()) {
                if (s != null && s.length() > 0) {
                    String[] value = s.split("\\|");
                    for (String value2 : value) {
                        for (Option option : options) {
                            if (option.getValue().equals(value2)) {
                                option.setChecked(true);
                            }
                        }
                    }
                }
            }
        }

        // A field with exactly one option is selected automatically. Its value and label are
        // written to the field and added to the working lists.
        if (options.size() == 1) {
            Option lastOption = options.get(0);
            subForm.setValue(new String[]{lastOption.getValue()});
            subForm.setLabel(new String[]{lastOption.getText()});
            options.get(0).setChecked(true);
            values.add(lastOption.getValue());
            labels.add(lastOption.getText());
        }

        for (Option option : options) {
            ChipCustom chipCustom = (ChipCustom) View.inflate(getContext(), R.layout.chipcustom_layout_select, null);
            chipCustom.setText(option.getText());
            chipCustom.setSelected(false);
            chipCustom.setTag(option);
            chipCustom.setTextColor(Utils.parseColor(companyInfo.getColor()));
            chipCustom.setLayoutParams(layoutParams);

            // Unchecked look: corner radius 10, a 2 px stroke and text in the company color, on a
            // white fill.
            GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
            radialGradientDrawableDrawable.setCornerRadius(10);
            radialGradientDrawableDrawable.setStroke(2, Utils.parseColor(companyInfo.getColor()));
            radialGradientDrawableDrawable.setColor(getResources().getColor(R.color.white));
            chipCustom.setBackground(radialGradientDrawableDrawable);
            chipCustom.setTextColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));

            // Checked look: the fill switches to the company color and the text to white.
            if (option.isChecked()) {
                chipCustom.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                radialGradientDrawableDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
                chipCustom.setBackground(radialGradientDrawableDrawable);
                chipCustom.setChecked(true);
                // Removing before adding keeps each value in the list once and moves it to the
                // end. The single auto-selected option, already added above, therefore still
                // appears only once. fillValue then writes the lists to the field.
                values.remove(option.getValue());
                labels.remove(option.getText());
                values.add(option.getValue());
                labels.add(option.getText());
                fillValue();
            } else {
                // Unchecked options are only dropped from the working lists here.
                values.remove(option.getValue());
                labels.remove(option.getText());
            }
            chipCustom.setOnClickListener(v -> handleButtonOptionClick(v));
            // When the whole form view is disabled, each chip is disabled too, so it cannot be
            // tapped.
            if (!isEnabled()) {
                chipCustom.setEnabled(false);
            }
            llCheckboxContainer.addView(chipCustom);
        }
    }

    /**
     * Same restore and selection flow as bindButton, but each option becomes a plain CheckBox row
     * with black text, and clicks go to handleCheckBoxOptionClick.
     */
    private void bindCheckBox() {
        llCheckboxContainer.removeAllViews();
        color = Utils.parseColor(companyInfo.getColor());

        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 10);

        llCheckboxContainer.removeAllViews();

        // Splits each stored entry on '|' and checks the options whose value matches a piece, as
        // in bindButton.
        if (subForm.getValue() != null) {
            for (String s : subForm.getValue()) {
                String[] value = s.split("\\|");
                for (String value2 : value) {
                    for (Option option : options) {
                        if (option.getValue().equals(value2)) {
                            option.setChecked(true);
                        }
                    }
                }
            }
        }

        if (options.size() == 1) {
            Option lastOption = options.get(0);
            subForm.setValue(new String[]{lastOption.getValue()});
            subForm.setLabel(new String[]{lastOption.getText()});
            options.get(0).setChecked(true);
            values.add(lastOption.getValue());
            labels.add(lastOption.getText());
        }

        for (Option option : options) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(option.getText());
            checkBox.setSelected(false);
            checkBox.setTag(option);
            checkBox.setTextColor(Utils.parseColor("#000"));
            float density = getResources().getDisplayMetrics().density;
            // Adds 10 dp, rounded to the nearest pixel, to the left padding. At density 2.0, 10 ×
            // 2.0 + 0.5 = 20.5, which truncates to 20 px. The bottom padding is a fixed 15 px.
            checkBox.setPadding(checkBox.getPaddingLeft() + (int) (10.0f * density + 0.5f), checkBox.getPaddingTop(), checkBox.getPaddingRight(), 15);
            checkBox.setLayoutParams(layoutParams);
            if (option.isChecked()) {
                checkBox.setChecked(true);
                values.remove(option.getValue());
                labels.remove(option.getText());
                values.add(option.getValue());
                labels.add(option.getText());
                fillValue();
            } else {
                values.remove(option.getValue());
                labels.remove(option.getText());
            }
            checkBox.setOnClickListener(v -> handleCheckBoxOptionClick(v));
            if (!isEnabled()) {
                checkBox.setEnabled(false);
            }
            llCheckboxContainer.addView(checkBox);
        }
    }

    /**
     * bind uses this ExtensiveList layout when the field has no options yet. It hides the flex
     * container, shows the chip area with the current picks as filled pill chips, and shows a
     * search icon that opens the popup.
     */
    private void bindChipGroup() {
        llCheckboxContainer.setVisibility(GONE);
        cslListaExtensa.setVisibility(VISIBLE);
        chipGroup.removeAllViews();
        tvSearch.setVisibility(VISIBLE);
        tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
        tvSearch.setText(getResources().getString(R.string.icon_search));
        // Adds the "Selecione..." placeholder only when there are no picks.
        showSelecioneLable();

        if (options.size() == 1) {
            Option lastOption = options.get(0);
            subForm.setValue(new String[]{lastOption.getValue()});
            subForm.setLabel(new String[]{lastOption.getText()});
            options.get(0).setChecked(true);
            values.add(lastOption.getValue());
            labels.add(lastOption.getText());
        }

        // One filled chip with corner radius 150 per pick. Tapping a chip removes that pick
        // through handleChipGroupChipRemove.
        for (int i = 0; i < selectedOptions.size(); i++) {
            Chip chipCustom = (Chip) View.inflate(getContext(), R.layout.chipcustom_layout_select, null);
            chipCustom.setText(selectedOptions.get(i).getText());
            chipCustom.setSelected(false);
            GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
            radialGradientDrawableDrawable.setCornerRadius(150);
            chipCustom.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            radialGradientDrawableDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
            chipCustom.setBackground(radialGradientDrawableDrawable);
            chipCustom.setChecked(true);
            chipCustom.setOnClickListener(v -> handleChipGroupChipRemove(v));
            chipGroup.addView(chipCustom);
        }
        tvSearch.setOnClickListener(v -> handleChipGroupSearchClick(v));

        // Writes the picks to the field, or an empty value and label when there are none.
        bindValue(selectedOptions);
    }

    /**
     * Copies a search setting only when the connection provides it, so a null setting keeps
     * whatever value the field already had.
     */
    private void bindConnectionParam() {
        if (subForm != null && subForm.getExternalConnection() != null) {
            if (subForm.getExternalConnection().searchMinQtd != null) {
                searchMinQtd = subForm.getExternalConnection().searchMinQtd;
            }
            if (subForm.getExternalConnection().searchType != null) {
                searchType = subForm.getExternalConnection().searchType;
            }
            if (subForm.getExternalConnection().searchParameterName != null) {
                searchParameterName = subForm.getExternalConnection().searchParameterName;
            }
        }
    }

    /**
     * ExtensiveList layout used when options exist, and after popup results or a listing response.
     * Picks are non-checkable chips with corner radius 8 whose close icon removes them.
     */
    private void bindListaExtensa() {
        llCheckboxContainer.setVisibility(GONE);
        cslListaExtensa.setVisibility(VISIBLE);
        chipGroup.removeAllViews();
        tvSearch.setVisibility(VISIBLE);
        tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
        tvSearch.setText(getResources().getString(R.string.icon_search));
        showSelecioneLable();

        for (int i = 0; i < selectedOptions.size(); i++) {
            Chip chip = (Chip) View.inflate(getContext(), R.layout.chip_layout_select, null);
            chip.setText(selectedOptions.get(i).getText());
            chip.setSelected(false);
            chip.setCheckable(false);
            chip.setChipCornerRadius(8);
            chip.setOnCloseIconClickListener(v -> handleListaExtensaChipRemove(v));
            chipGroup.addView(chip);
        }
        tvSearch.setOnClickListener(v -> handleListaExtensaSearchClick(v));

        bindValue(selectedOptions);
    }


    /**
     * Applies a toggle unless the field is read-only with behavior "Always". The Option comes from
     * the button's tag, so the button must have been built with an Option as its tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            Option option = (Option) buttonView.getTag();
            option.setChecked(isChecked);

            // Every option with the same text gets the new state, so options that share a label
            // move together.
            for (Option optionAll : options) {
                if (option.getText().equals(optionAll.getText())) {
                    optionAll.setChecked(isChecked);
                }
            }

            // Checked: the value moves to the end of the lists and the button becomes a filled
            // pill in the company color. Unchecked: the button becomes an outlined pill and the
            // value is removed.
            if (isChecked) {
                values.remove(option.getValue());
                labels.remove(option.getText());
                values.add(option.getValue());
                labels.add(option.getText());
                GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
                radialGradientDrawableDrawable.setCornerRadius(150);
                radialGradientDrawableDrawable.setColor(color);
                buttonView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                buttonView.setBackgroundDrawable(radialGradientDrawableDrawable);

            } else {
                GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
                radialGradientDrawableDrawable.setCornerRadius(150);
                radialGradientDrawableDrawable.setStroke(2, color);
                radialGradientDrawableDrawable.setColor(getResources().getColor(R.color.white));
                buttonView.setTextColor(ColorStateList.valueOf(color));
                buttonView.setBackgroundDrawable(radialGradientDrawableDrawable);
                values.remove(option.getValue());
                labels.remove(option.getText());
            }

            // Rebuilds the field's arrays from the working lists after each toggle.
            String[] vals = new String[values.size()];
            String[] labs = new String[values.size()];


            vals = values.toArray(vals);
            labs = labels.toArray(labs);

            subForm.setValue(vals);
            subForm.setLabel(labs);
        }
    }

    /**
     * toArray fills the presized arrays in list order, so the field's value and label arrays
     * follow the order in which options were selected.
     */
    private void fillValue() {
        String[] vals = new String[values.size()];
        String[] labs = new String[labels.size()];


        vals = values.toArray(vals);
        labs = labels.toArray(labs);
        if (vals != null) {
            subForm.setValue(vals);
        }


        subForm.setLabel(labs);
    }

    /**
     * Inflates multi_select_form into this view and looks up its child views. It also creates the
     * REST task, encrypted prefs, utilities and an empty pick list.
     */
    private void initView(Context context) {

        View.inflate(context, R.layout.multi_select_form, this);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        llCheckboxContainer = findViewById(R.id.ll_checkbox_container);
        cslListaExtensa = findViewById(R.id.csl_lista_extensa);
        task = new RestApiTask(context);
        chipGroup = findViewById(R.id.chip_group);
        mShimmerViewContainer = findViewById(R.id.mShimmerViewContainer);
        prefs = new AppPrefsCripto(context);
        utils = new Utils(context);
        tvSearch = findViewById(R.id.tv_search);
        viewLinha = findViewById(R.id.view_linha);
        selectedOptions = new ArrayList<>();
        // Options in the flex container are stacked vertically, one per row.
        llCheckboxContainer.setFlexDirection(FlexDirection.COLUMN);
    }


    /**
     * Empty hook, called at the end of bind.
     */
    public void accessibility() {
    }

    /**
     * Handles a tap on a Button-type chip unless the field is read-only with behavior "Always". It
     * updates the options and lists, restyles the chip, and reports the new value to the form
     * listener.
     */
    void handleButtonOptionClick(View v) {
        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {

            ChipCustom chipCustom = (ChipCustom) v;
            Option option = (Option) chipCustom.getTag();

            // An option that is already checked becomes unchecked. Otherwise it takes the chip's
            // current checked state. Options are matched by text, so all options with that label
            // flip together.
            for (Option optionAll : options) {
                if (option.getText().equals(optionAll.getText())) {
                    if (!optionAll.isChecked()) {
                        optionAll.setChecked(chipCustom.isChecked());
                    } else {
                        optionAll.setChecked(false);
                    }
                }
            }
            // The styling and list changes follow the chip's own checked state, not the option
            // flags set in the loop above.
            if (chipCustom.isChecked()) {
                values.remove(option.getValue());
                values.add(option.getValue());
                labels.remove(option.getText());
                labels.add(option.getText());
                fillValue();
                chipCustom.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
                radialGradientDrawableDrawable.setCornerRadius(10);
                radialGradientDrawableDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
                chipCustom.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                chipCustom.setBackground(radialGradientDrawableDrawable);
            } else {
                labels.remove(option.getText());
                values.remove(option.getValue());
                chipCustom.setTextColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                GradientDrawable radialGradientDrawableDrawable = new GradientDrawable();
                radialGradientDrawableDrawable.setCornerRadius(10);
                radialGradientDrawableDrawable.setStroke(2, Utils.parseColor(companyInfo.getColor()));
                radialGradientDrawableDrawable.setColor(getResources().getColor(R.color.white));
                chipCustom.setTextColor(ColorStateList.valueOf(Utils.parseColor(companyInfo.getColor())));
                chipCustom.setBackground(radialGradientDrawableDrawable);
            }
            // Writes the lists to the field, then passes the value, rule config and rule control
            // id to the listener.
            fillValue();
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }

    /**
     * CheckBox version of handleButtonOptionClick. It updates options and lists the same way but
     * leaves the styling to the CheckBox.
     */
    void handleCheckBoxOptionClick(View v) {
        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {

            CheckBox chipCustom = (CheckBox) v;
            Option option = (Option) chipCustom.getTag();

            for (Option optionAll : options) {
                if (option.getText().equals(optionAll.getText())) {
                    if (!optionAll.isChecked()) {
                        optionAll.setChecked(chipCustom.isChecked());
                    } else {
                        optionAll.setChecked(false);
                    }
                }
            }
            if (chipCustom.isChecked()) {
                values.remove(option.getValue());
                values.add(option.getValue());
                labels.remove(option.getText());
                labels.add(option.getText());
                fillValue();
            } else {
                labels.remove(option.getText());
                values.remove(option.getValue());
            }
            fillValue();
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }


    /**
     * Writes a pick list to the field as parallel arrays. For picks (10, "A") and (20, "B"), the
     * value becomes {"10","20"} and the label {"A","B"}. Any exception is printed and the field is
     * left as it was.
     */
    public void bindValue(List<Option> chips) {
        try {
            String[] vals = new String[chips.size()];
            String[] labels = new String[chips.size()];
            for (int i = 0; i < chips.size(); i++) {
                vals[i] = ((Option) chips.get(i)).getValue();
                labels[i] = ((Option) chips.get(i)).getText();
            }
            // An empty list, or a null or empty first value, stores {""} in both arrays instead of
            // empty arrays.
            if (vals.length <= 0 || vals[0] == null || vals[0].isEmpty()) {
                subForm.setValue(new String[]{""});
                subForm.setLabel(new String[]{""});
            } else {
                // A first pick that is the "Selecione..." placeholder, by value or label and
                // ignoring case, also clears the field. It returns early, so the error message
                // stays visible.
                if (vals[0].equalsIgnoreCase("Selecione...") || labels[0].equalsIgnoreCase("Selecione...")) {
                    subForm.setValue(new String[]{""});
                    subForm.setLabel(new String[]{""});
                    return;
                }
                subForm.setValue(vals);
                subForm.setLabel(labels);
                hideError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a SubFormDTO and its parent form, restores the picks, and chooses a layout. It may
     * also load options from Realm or start a request. rebind calls it again with the same
     * objects.
     */
    @Override
    public void bind(SubFormDTO s, SubFormDTO form) {
        subForm = s;
        options = subForm.getOptions();
        formPai = form;
        task.setHandler(this);
        values = new ArrayList<>();
        labels = new ArrayList<>();
        // With no stored value, the picks are the options flagged as checked. Otherwise, if there
        // are no picks yet, they are rebuilt from the stored value and label arrays, each as a
        // checked Option with id "-1".
        if (subForm.getValue() == null || subForm.getValue().length <= 0 || subForm.getValue()[0] == null || subForm.getValue()[0].isEmpty()) {
            if (subForm.getOptions() != null) {
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    if (subForm.getOptions().get(i).isChecked()) {
                        selectedOptions.add(subForm.getOptions().get(i));
                    }
                }
            }
        } else if (selectedOptions.size() == 0 && subForm.getValue().length > 0) {
            // Confirmando se array possui vários itens
            if (subForm.getValue()[0].contains("|")) {
                // A single entry holding '|' is split into one pick per piece. For value {"10|20"}
                // and label {"A"}, the picks are A/10 and a second pick whose empty label is
                // replaced by the text of the option with value 20.
                final String[] arrayLevels = subForm.getValue()[0].split("\\|");
                try {
                    for (int i = 0; i < arrayLevels.length; i++) {
                        Option chipValue = new Option();
                        // A split value without a matching label entry gets an empty label, which
                        // is filled from the options below.
                        chipValue.setText(subForm.getLabel() != null && i < subForm.getLabel().length ? subForm.getLabel()[i] : "");

                        if (chipValue.getText() != null && chipValue.getText().isEmpty()) {
                            for (int y = 0; y < subForm.getOptions().size(); y++) {
                                if ((subForm.getOptions() != null ? subForm.getOptions().get(y).getValue() : "").equals(arrayLevels[i])) {
                                    chipValue.setText(subForm.getOptions().get(y).getText());
                                }
                            }
                        }
                        chipValue.setValue(arrayLevels[i]);
                        chipValue.setChecked(true);
                        chipValue.setId("-1");
                        selectedOptions.add(chipValue);
                    }
                } catch (Exception e) {
                }
            } else {
                // Without '|', each value entry becomes a pick with the label at the same index.
                // An exception, such as a label array shorter than the value array, is printed and
                // only that entry is skipped.
                for (int i = 0; i < subForm.getValue().length; i++) {
                    try {
                        Option chipValue = new Option();
                        chipValue.setText(subForm.getLabel() != null ? subForm.getLabel()[i] : "");
                        if (chipValue.getText() != null && chipValue.getText().isEmpty()) {
                            for (int y = 0; y < subForm.getOptions().size(); y++) {
                                if ((subForm.getValue() != null ? subForm.getValue()[i] : "").equals(subForm.getOptions().get(y).getValue())) {
                                    chipValue.setText(subForm.getOptions().get(y).getText());
                                }
                            }
                        }
                        chipValue.setValue(subForm.getValue() != null ? subForm.getValue()[i] : "");
                        chipValue.setChecked(true);
                        chipValue.setId("-1");
                        selectedOptions.add(chipValue);
                    } catch (Exception s1) {
                        s1.printStackTrace();
                    }
                }
            }
        }
        // Rules are analysed before the visibility check below uses the rule config.
        analizeRules(formPai);
        if (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null) {
            // esse if verifica se existe dados para esse componente no banco Realm
            ComboRealm comboRealm = new ComboRealm();
            // A field with an external connection but an empty option list first looks in Realm
            // for a list stored under the user id, company id and connection path.
            List<ListaResponseDTO> options = comboRealm.getLista(FrameworkApp.openRealm(getContext()), prefs.getUserId(), companyInfo.getId(), subForm.getExternalConnection().getPath());

            if (options != null && options.size() > 0) {
                // The first cached response's simple list replaces the options, and the picks are
                // rebuilt from it.
                subForm.setOptions(new ArrayList<>(Arrays.asList(options.get(0).getContent().getPageContent().getSimpleList())));
                if (selectedOptions != null && selectedOptions.size() > 0) {
                    selectedOptions.clear();
                }
                // valueSelectedOptions holds the first stored value split on '|'; a value without
                // a '|' gives a single entry, and an empty or missing value leaves it empty.
                String[] valueSelectedOptions = new String[0];
                // valida se contem | para dividir em vary valores
                if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {
                    valueSelectedOptions = subForm.getValue()[0].split("\\|");
                }

                // An option is picked when the first stored label equals its text or a split value
                // equals its value. break stops at the first hit, so each option is added at most
                // once. With an empty split array, the inner loop does not run and nothing is
                // picked.
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    for (int j = 0; j < valueSelectedOptions.length; j++) {
                        if (valueSelectedOptions.length > 0) {
                            if (subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText()) || valueSelectedOptions[j].equals(subForm.getOptions().get(i).getValue())) {
                                subForm.getOptions().get(i).setChecked(true);
                                selectedOptions.add(subForm.getOptions().get(i));
                                break;
                            }
                        } else {
                            if (subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText()) || subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(i).getValue())) {
                                subForm.getOptions().get(i).setChecked(true);
                                selectedOptions.add(subForm.getOptions().get(i));
                            }
                        }
                    }
                }
            } else {
                // No cached data, so the options must come from the network further down.
                executeConnection = true;
            }

        }
        // A field hidden by its rules is set to GONE, and the result is recorded as its last
        // visibility.
        if (!subForm.getRuleConfig().checkVisible(subForm, form)) {
            setVisibility(GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        // With options, the layout comes from the multiple-select type: ExtensiveList, Button or
        // CheckBox. A null or other type leaves the container empty.
        if (subForm.getOptions() != null && subForm.getOptions().size() > 0) {
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                bindListaExtensa();
            } else if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("Button")) {
                bindButton();
            } else if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("CheckBox")) {
                bindCheckBox();
            }
        } else {
            // Without options, an ExtensiveList field still gets its pick chips and search icon. A
            // request starts only if the cache lookup above found nothing.
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                bindChipGroup();
            }
            if (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null && executeConnection) {
                sendRequest(null);
            }
        }
        querystringFinal = new ArrayList<>();
        llCheckboxContainer.invalidate();
        // The title is interpreted as HTML.
        tvDescricaoForm.setText(Html.fromHtml(subForm.getTitle()));
        if (companyInfo.getColor() != null) {
            viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        }

        // Copies the search settings used by send and by the popup extras.
        if (subForm.getExternalConnection() != null) {
            bindConnectionParam();
        }
        accessibility();
    }


    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    /**
     * Shows the message under the field. bindValue hides it again once a real pick is written.
     */
    @Override
    public void showError(String text) {
        tvError.setVisibility(VISIBLE);
        tvError.setText(text);
    }

    /**
     * Tints a drawable with the company color. SRC_ATOP keeps the drawable's shape and alpha but
     * replaces its colors. A null drawable is ignored.
     */
    public void applyThemeToDrawable(Drawable drawable) {
        if (drawable != null) {
            ColorFilter filter = new PorterDuffColorFilter(Utils.parseColor(companyInfo.getColor()), PorterDuff.Mode.SRC_ATOP);
            drawable.setColorFilter(filter);
        }
    }

    /**
     * Removes a tapped pick chip in the bindChipGroup layout. The chip's text is the key, so when
     * two picks share a label, only the first pick and the first option with that text are
     * affected.
     */
    void handleChipGroupChipRemove(View view) {
        Chip chip = (Chip) view;

        String labelText = chip.getText().toString();
        // The tapped view itself is removed once any child chip with the same text is found.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip child = (Chip) chipGroup.getChildAt(i);
            if (child.getText().equals(labelText)) {
                chipGroup.removeView(view);
                break;
            }
        }

        for (int i = 0; i < selectedOptions.size(); i++) {
            if (selectedOptions.get(i).getText().equals(labelText)) {
                selectedOptions.remove(i);
                break;
            }
        }

        // Clears the checked flag so the option is not shown as selected the next time the popup
        // opens.
        for (Option option : subForm.getOptions()) {
            if (option.getText().equals(labelText)) {
                option.setChecked(false);
                break;
            }
        }

        // Writes the remaining picks to the field and puts the placeholder back when no chips are
        // left.
        bindValue(selectedOptions);
        if (chipGroup.getChildCount() == 0) {
            showSelecioneLable();
        }
    }

    /**
     * Opens the search popup for the bindChipGroup layout. The result comes back through
     * actvResult because this view is passed to startActvForResult.
     */
    void handleChipGroupSearchClick(View view) {
        Intent intent = new Intent(getContext(), PopupComboPesquisaActivity.class);
        // The static option list is refilled from the field only when there is no external
        // connection or the options are already loaded. Otherwise it is left as it is.
        if (subForm.getExternalConnection() == null || subForm.getExternalConnection() != null && subForm.getOptions() != null && subForm.getOptions().size() > 0) {
            if (PopupComboPesquisaActivity.sharedOptions == null) {
                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
            }
            PopupComboPesquisaActivity.sharedOptions.clear();
            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
        }
        // The popup gets this view through a static field, which is how paginar can be called back
        // for more pages.
        PopupComboPesquisaActivity.multiSelectFormView = this;
        intent.putExtra("title", subForm.getTitle());
        intent.putExtra("companyColor", companyInfo.getColor());
        intent.putExtra("selectedOptions", selectedOptions);
        intent.putExtra("hasMore", hasMore);
        intent.putExtra("searchType", searchType != null ? searchType : "");
        // Missing search settings are sent as "" for the type and "0" for the minimum, and a
        // missing identifier as "empty".
        intent.putExtra("searchMinQtd", searchMinQtd != null ? searchMinQtd : "0");
        intent.putExtra("searchParameterName", searchParameterName);
        intent.putExtra("subType", "lista_multselect");
        intent.putExtra("identifier", subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");

        ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
    }


    /**
     * Same popup launch as handleChipGroupSearchClick, used by the bindListaExtensa layout.
     */
    void handleListaExtensaSearchClick(View view) {
        Intent intent = new Intent(getContext(), PopupComboPesquisaActivity.class);
        if (subForm.getExternalConnection() == null || subForm.getExternalConnection() != null && subForm.getOptions() != null && subForm.getOptions().size() > 0) {
            if (PopupComboPesquisaActivity.sharedOptions == null) {
                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
            }
            PopupComboPesquisaActivity.sharedOptions.clear();
            PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
        }
        PopupComboPesquisaActivity.multiSelectFormView = this;
        intent.putExtra("title", subForm.getTitle());
        intent.putExtra("companyColor", companyInfo.getColor());
        intent.putExtra("selectedOptions", selectedOptions);
        intent.putExtra("hasMore", hasMore);
        intent.putExtra("searchType", searchType != null ? searchType : "");
        intent.putExtra("searchMinQtd", searchMinQtd != null ? searchMinQtd : "0");
        intent.putExtra("searchParameterName", searchParameterName);
        intent.putExtra("subType", "lista_multselect");
        intent.putExtra("identifier", subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");

        ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
    }

    /**
     * Called with a page number and search text. The popup is stored so that the response is
     * passed to its showResults.
     */
    public void paginar(int current, PopupComboPesquisaActivity popActivity, String querySearch) {
        this.popActivity = popActivity;
        this.pagina = current;
        this.querySearch = querySearch;
        sendRequest(null);
    }

    /**
     * Builds and starts a listing request. p supplies parameters from outside. When p is null,
     * parameters come from the field's external connection.
     */
    public void sendRequest(Map<String, String[]> p) {
        querystringFinal = new ArrayList<>();
        if (p == null) {
            // A missing or empty parameters array counts as having no URL parameters.
            if (subForm.getExternalConnection() != null && (subForm.getExternalConnection().getParameters() == null || subForm.getExternalConnection().getParameters().length == 0 || subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty())) {
                // No URL parameters configured: the plain external page is fetched, with only the
                // search text, if any, as a parameter.
                final ActionDTO eConn = subForm.getExternalConnection();
                final String url = eConn.getPath();
                if (url != null && !url.isEmpty()) {
                    ((FormDinamicoActivity) getContext()).showLoading(true);

                    Map<String, String> urlParams = new HashMap();
                    if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        urlParams.put(subForm.getExternalConnection().searchParameterName, querySearch);
                    }
                    mShimmerViewContainer.setVisibility(View.VISIBLE);
                    mShimmerViewContainer.startShimmer();
                    // Records the code, map and path so that a login reply can replay this exact
                    // request through sendRequestAfterAuth.
                    requestCodeLocal = REQUEST_COMBO;
                    lastMap = urlParams;
                    lastActionPath = eConn.getPath();
                    // The page travels as text. pagina 2 is sent as "2".
                    task.fetchExternalPage(eConn.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", urlParams);
                }
            } else {
                try {
                    // URL parameters configured: only the first parameter set is read, and each
                    // entry becomes one key and value pair.
                    Map<String, String[]> getUrlParams = new HashMap();
                    if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters() != null && subForm.getExternalConnection().getParameters().length > 0) {
                        for (Map.Entry<String, String> params : subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet()) {
                            getUrlParams.put(params.getKey(), new String[]{params.getValue()});
                        }
                        for (Map.Entry<String, String[]> entry : getUrlParams.entrySet()) {
                            String key = entry.getKey();  // Chave
                            String[] values = entry.getValue();  // Valor
                            for (String v : values) {
                                String value = v;
                                GenericItem itemIterator = new GenericItem(key, value);
                                querystringFinal.add(itemIterator);
                            }
                        }
                    }
                    if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                        GenericItem itemIterator = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                        querystringFinal.add(itemIterator);
                    }

                    // When any parameter value parses as a UUID, no request is sent.
                    if (checkIfIsGuid(querystringFinal)) {
                        return;
                    }

                    send();
                    querystringFinal.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // External parameters: each element of each array becomes its own pair under the same
            // key. A null array fails the instanceof test and is sent as the text "null".
            for (Map.Entry<String, String[]> entry : p.entrySet()) {
                String key = entry.getKey(); // Chave
                if (!(entry.getValue() instanceof String[])) {
                    String value = String.valueOf(entry.getValue());  // Valor
                    GenericItem itemIterator = new GenericItem(key, value);
                    querystringFinal.add(itemIterator);
                } else {
                    for (String v : entry.getValue()) {
                        String value = v;
                        GenericItem itemIterator = new GenericItem(key, value);
                        querystringFinal.add(itemIterator);
                    }
                }
            }

            if (querySearch != null && !querySearch.isEmpty() && subForm.getExternalConnection().searchParameterName != null) {
                GenericItem itemIterator = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                querystringFinal.add(itemIterator);
            }

            if (checkIfIsGuid(querystringFinal)) {
                return;
            }
            send();
            querystringFinal.clear();
        }
    }

    /**
     * Joins the collected pairs into a query string and fetches an integration page. It does
     * nothing when the field has no external connection.
     */
    private void send() {
        final ActionDTO eConn = subForm.getExternalConnection();
        String queryString = "";
        if (eConn != null) {
            String action = eConn.getPath();
            // When the first parameter set has no URL parameters, the request goes out only if
            // searchType is "2" and at least one pair was collected.
            if (eConn.getParameters() == null || (eConn.getParameters()[0].getUrlParams() == null || eConn.getParameters()[0].getUrlParams().isEmpty())) {
                if ((!(searchType != null && searchType.equals("2")) || !(querystringFinal != null && querystringFinal.size() > 0))) {
                    return;
                }
            }
            // Pairs are joined in order, separated by '&'. For (a,1) and (b,2), this gives
            // "a=1&b=2". Keys and values are inserted as they are.
            if (querystringFinal.size() > 0) {
                for (int i = 0; i < querystringFinal.size(); i++) {
                    if (i > 0) {
                        queryString += "&" + querystringFinal.get(i).K + "=" + querystringFinal.get(i).V;
                    } else {
                        queryString += querystringFinal.get(i).K + "=" + querystringFinal.get(i).V;
                    }
                }
            }
            // The shared loading flag is set before the fetch. Both connection callbacks set it
            // back to false.
            FormDinamicoActivity.isComboLoading = true;
            ((FormDinamicoActivity) getContext()).showLoading(true);
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            requestCodeLocal = REQUEST_COMBO;
            lastQueryValues = queryString;
            lastActionPath = action;
            task.fetchNeoOrIntegrationPage(action, appCompanyId, queryString, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
        }
    }

    /**
     * True when this field's connection path equals the app's pending action path. The result is
     * passed to handleMessageResponse for 202 replies.
     */
    private boolean loopProtection() {
        String deviceType = FrameworkApp.deviceType;
        String action = subForm.getExternalConnection().getPath();
        if (action != null && !action.isEmpty()) {
            if (FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null) {
                if (subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empties the field: unchecks the options, stores empty value and label arrays, and clears the
     * working lists. Exceptions, such as being called before bind, are printed.
     */
    public void clearComponente() {
        try {
            llCheckboxContainer.removeAllViews();
            for (Option option : options) {
                option.setChecked(false);
            }
            subForm.setValue(new String[0]);
            subForm.setLabel(new String[0]);
            values.clear();
            labels.clear();
            // Options from a connection are dropped so that they must be fetched again.
            if (subForm.getExternalConnection() != null) {
                subForm.setOptions(new ArrayList<Option>());
            }
            // ExtensiveList fields also lose their pick chips and picks.
            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                chipGroup.removeAllViews(); // Limpa os Chips da ListaExtensa
                selectedOptions.clear(); // Limpa as opções selecionadas
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }


    /**
     * Handles a finished request. The shimmer stops first, and the shared loading flag and loading
     * overlay are reset at the end whatever the code or body.
     */
    @Override
    public void onConnectionSuccess(int requestCode, int responseCode, Object body) {
        mShimmerViewContainer.setVisibility(View.GONE);
        mShimmerViewContainer.stopShimmer();

        if (responseCode == 200) {
            // A 200 lets a chained combo move on to the next index with this field's rule control
            // id and upstream values.
            if (comboCallback != null) {
                comboCallback.nextCombo(indexCombo + 1, ruleControlId, comboAcimaValue);
            }
            if (body != null) {
                if (body instanceof ListagemResponseGenericDTO) {
                    final ListagemResponseGenericDTO dto2 = (ListagemResponseGenericDTO) body;
                    // A listing replaces the option contents. A listing without page content
                    // clears the whole field instead.
                    options.clear();
                    optionArrayAdapter.clear();
                    if (dto2.getPageContent() != null) {
                        Collections.addAll(options, dto2.getPageContent().getSimpleList());
                    } else {
                        clearComponente();
                    }
                    if (selectedOptions != null && selectedOptions.size() > 0) {
                        selectedOptions.clear();
                    }
                    // For ExtensiveList, an item is marked checked when its value equals any
                    // stored value entry. Every item goes to the popup list, and the checked items
                    // become the new picks.
                    if ("ExtensiveList".equalsIgnoreCase(subForm.getMultipleSelectType())) {
                        try {
                            for (Option p : dto2.getPageContent().getSimpleList()) {
                                for (int i = 0; i < subForm.getValue().length; i++) {
                                    if (subForm.getValue() != null && subForm.getValue()[i].equals(p.getValue())) {
                                        p.setChecked(true);
                                        break;
                                    }
                                }

                                optionArrayAdapter.add(p);

                                if (p.isChecked()) {
                                    if (selectedOptions != null) {
                                        selectedOptions.add(p);
                                    }
                                }
                            }
                            // More pages exist when totalPages is above 1 or reported as 0. A
                            // value of 3 gives true, 1 gives false, and 0 gives true.
                            hasMore = dto2.getPageContent().getTotalPages() > 1 || dto2.getPageContent().getTotalPages() == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An open popup receives the page. Otherwise this view redraws its
                        // ExtensiveList chips.
                        if (popActivity != null) {
                            popActivity.showResults(optionArrayAdapter, hasMore);
                        } else {
                            if (!subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                                subForm.setOptions(optionArrayAdapter);
                            }
                            if (subForm.getMultipleSelectType() != null && subForm.getMultipleSelectType().equals("ExtensiveList")) {
                                bindListaExtensa();
                            } else {
                                bindCheckBox();
                            }
                        }

                    } else if ("CheckBox".equals(subForm.getMultipleSelectType())) {
                        // Any type other than ExtensiveList or CheckBox, including null, is
                        // redrawn as chips by bindButton.
                        bindCheckBox();
                    } else {
                        bindButton();
                    }
                    FormDinamicoActivity.isComboLoading = false;
                } else if (body instanceof AutenticacaoResponseGenericDTO) {
                    FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) body);
                    try {
                        prefs.setUserId(((AutenticacaoResponseGenericDTO) body).userId);
                        prefs.setToken(((AutenticacaoResponseGenericDTO) body).access_token);
                        if (requestCodeLocal == REQUEST_COMBO) {
                            sendRequestAfterAuth();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // These checks also run after the 200 branch: a local-login reply repeats the last
        // request, a 202 listing goes to message handling, and a 206 goes to listing handling.
        if (body instanceof RegistrarLoginLocalResponseDTO && responseCode == 200) {
            FrameworkApp.instance.handleLoginLocalResponse(body);
            if (requestCodeLocal == REQUEST_COMBO) {
                sendRequestAfterAuth();
            }
        } else if (body instanceof ListagemResponseGenericDTO && responseCode == 202) {
            FrameworkApp.instance.handleMessageResponse(body, (FormDinamicoActivity) getContext(), loopProtection());
        } else if (responseCode == 206) {
            FrameworkApp.instance.handleListingResponse(body, (FormDinamicoActivity) getContext());
        }
        FormDinamicoActivity.isComboLoading = false;
        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    /**
     * Handles a failed request. For every code except 401, the field is cleared afterwards.
     */
    @Override
    public void onConnectionError(int requestCode, int errorCode, Object body) {
        mShimmerViewContainer.setVisibility(View.GONE);
        mShimmerViewContainer.stopShimmer();
        FormDinamicoActivity.isComboLoading = false;
        switch (errorCode) {
            // For ExtensiveList fields, the message goes to an open popup. Other types pass the
            // body to Utils.tratamento411.
            case 411:
                if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                    if (popActivity != null) {
                        final String string = getContext().getString(R.string.msg_erro_processar);
                        popActivity.showEmptyMessage(string);
                    }
                } else {
                    Utils.tratamento411((FormDinamicoActivity) getContext(), body, task, false);
                }
                break;
            // A 500 with no body does nothing more. Otherwise an ExtensiveList popup shows a
            // generic message, and other types get an error option in the popup list.
            case 500:
                if (body == null) {
                    break;
                }
                if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                    if (popActivity != null) {
                        final String string = getContext().getString(R.string.msg_erro_processar);
                        popActivity.showEmptyMessage(string);
                    }
                } else {
                    Option errorOption = new Option();
                    errorOption.setText("A integração retornou um erro");
                    errorOption.setValue("");
                    errorOption.setId("0");
                    optionArrayAdapter.add(errorOption);
                }
                break;
            // Retries the login and keeps the updated retry count. If the body is an
            // authentication reply, its error description is passed along.
            case 401:
                retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) getContext(), task, retorno498Times, body instanceof AutenticacaoResponseGenericDTO ? ((AutenticacaoResponseGenericDTO) body).error_description : null);
                break;
            // Only a GenericResponseDTO body is used. Its message goes to the popup or into an
            // error option.
            case 400:
            case 404: {
                if (body == null || !(body instanceof GenericResponseDTO)) {
                } else {
                    GenericResponseDTO dto = (GenericResponseDTO) body;
                    if (subForm.getMultipleSelectType().equalsIgnoreCase("ExtensiveList")) {
                        if (popActivity != null) {
                            popActivity.showEmptyMessage(dto.message);
                        }
                    } else {
                        Option errorOption = new Option();
                        errorOption.setText("" + dto.message);
                        errorOption.setValue("");
                        errorOption.setId("0");
                        optionArrayAdapter.add(errorOption);
                    }
                }
                break;
            }
        }
        FormDinamicoActivity.isComboLoading = false;
        // Runs for every error code except 401, which is retried after login, so the error
        // options added above are cleared from the selection along with everything else.
        if (errorCode != 401) {
            clearComponente();
        }
        ((FormDinamicoActivity) getContext()).showLoading(false);
    }

    /**
     * Left empty, so no state in this view changes when the connection is missing.
     */
    @Override
    public void onNoConnection() {
    }

    /**
     * Left empty, so cancelling the dialog changes nothing in this view.
     */
    @Override
    public void onDialogCanceled() {
    }

    /**
     * True when any value is accepted by UUID.fromString. sendRequest uses this to stop before
     * send.
     */
    public boolean checkIfIsGuid(List<GenericItem> query) {
        boolean wasRun = false;
        for (GenericItem q : query) {
            try {
                UUID.fromString(q.V);
                wasRun = true;
            } catch (IllegalArgumentException ignored) {
            }
        }
        return wasRun;
    }

    /**
     * Re-runs bind with the stored field and parent form. The existing picks are kept, because
     * bind does not clear them.
     */
    public void rebind() {
        bind(subForm, formPai);
    }

    /**
     * Repeats the last request after login. Once send has run, lastQueryValues stays non-null, so
     * later replays take the integration fetch rather than the plain page fetch.
     */
    private void sendRequestAfterAuth() {
        if (lastQueryValues != null) {
            task.fetchNeoOrIntegrationPage(lastActionPath, appCompanyId, lastQueryValues, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
        } else {
            task.fetchExternalPage(lastActionPath, appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", lastMap);
        }
    }


    /**
     * Receives the popup's result. A returned pick list redraws the ExtensiveList chips and writes
     * it to the field. A missing list resets the picks and stores one-element arrays holding null.
     * The listener is notified in every case, even when the Intent is null.
     */
    @Override
    public void actvResult(Intent date) {
        if (date != null) {
            selectedOptions = (ArrayList<Option>) date.getSerializableExtra("selectedOptions");
            if (selectedOptions != null) {
                hideError();
                bindListaExtensa();
            } else {
                selectedOptions = new ArrayList<>();
                subForm.setValue(new String[1]);
                subForm.setLabel(new String[1]);
            }
        }
        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
    }

    /**
     * Links this field into a combo chain. onConnectionSuccess reads these values after each 200
     * response.
     */
    public void setComboCallback(SubFormFragment comboCallback, int indexCombo, String ruleControlId, String[] comboAcimaValue) {
        this.comboCallback = comboCallback;
        this.indexCombo = indexCombo;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = comboAcimaValue;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Close-icon handler for bindListaExtensa chips. It matches by label text, like
     * handleChipGroupChipRemove, and restores the placeholder when the last chip goes.
     */
    void handleListaExtensaChipRemove(View view) {
        Chip chip = (Chip) view;

        String labelText = chip.getText().toString();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip child = (Chip) chipGroup.getChildAt(i);
            if (child.getText().equals(labelText)) {
                chipGroup.removeView(view);
                break;
            }
        }

        for (int i = 0; i < selectedOptions.size(); i++) {
            if (selectedOptions.get(i).getText().equals(labelText)) {
                selectedOptions.remove(i);
                break;
            }
        }

        for (Option option : subForm.getOptions()) {
            if (option.getText().equals(labelText)) {
                option.setChecked(false);
                break;
            }
        }

        bindValue(selectedOptions);
        if (chipGroup.getChildCount() == 0) {
            showSelecioneLable();
        }
    }


    /**
     * Adds a "Selecione..." row to the chip group only when there are no picks, so the empty area
     * still shows a prompt.
     */
    private void showSelecioneLable() {
        if (selectedOptions.size() == 0) {
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(getContext(), R.layout.listextense_simple_item, null);

            TextViewPlus tv = relativeLayout.findViewById(R.id.text1);
            TextViewPlus t = tv.findViewById(R.id.text1);
            t.setText("Selecione...");
            chipGroup.addView(relativeLayout);
        }
    }

    /**
     * Turns a numeric string into a single character. Integer.decode accepts decimal, hex with a
     * 0x, 0X or # prefix, and octal with a leading 0, and the cast keeps the low 16 bits; "65"
     * gives "A". Null or empty input gives "", and text that is not a number throws
     * NumberFormatException.
     */
    public String getIcon(String c) {
        if (c == null || c.isEmpty()) {
            return "";
        }
        return String.valueOf((char) Integer.decode(c.trim()).intValue());
    }

}
