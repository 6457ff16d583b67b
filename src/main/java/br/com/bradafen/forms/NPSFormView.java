/*
 * Renders one NPS question from a SubFormDTO as one of four controls chosen by its npsSelectType:
 * a spinner list, a row of single-select LiquidRadioButtons, a yes/no switch, or a 1–10 indicator
 * slider. bind and bindRevision store the DTO, apply the company color and title, evaluate the
 * visibility rule, then dispatch to the matching bind method. In revision mode each bind method
 * shows the stored answer as text in valueSlider instead of an interactive control. User input
 * writes value and label arrays back into the DTO, and list and radio changes also call
 * listener.onValueChanged. The values/labels lists, the options list and the last spinner position
 * valor are shared between the bind methods and the event callbacks.
 */
package br.com.bradafen.forms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.NpsFormViewBinding;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.liquidradiobutton.LiquidRadioButton;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.AutocompleteTextPlus;
import br.com.bradafen.widgets.SwitchPlus;
import br.com.bradafen.widgets.TextViewPlus;
import br.com.bradafen.widgets.indicator.Builder;
import br.com.bradafen.widgets.indicator.IndicatorSeekBar;
import br.com.bradafen.widgets.indicator.IndicatorStayLayout;
import br.com.bradafen.widgets.indicator.OnSeekChangeListener;
import br.com.bradafen.widgets.indicator.SeekParams;
import br.com.bradafen.widgets.indicator.SizeUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * TYPES:			BUTTONS (RADIOS) - LIST (SPINNER) - YESORNO (SWITCH) - SLIDER (SEEKBAR)
 */

public class NPSFormView extends FormView implements android.widget.AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Compared with the DTO's npsSelectType using equals, so the match is case-sensitive; any
     * other type binds no control.
     */
    public static final String SELECT_TYPE_RADIO = "Radio";
    public static final String SELECT_TYPE_LIST = "List";
    public static final String SELECT_TYPE_SWITCH = "YesOrNo";
    public static final String SELECT_TYPE_SLIDER = "Slider";
    /**
     * Created in bindList; index 0 is the placeholder, so a configured option at index i sits at
     * adapter position i + 1.
     */
    SimpleSelectAdapter adapter;
    /**
     * Handed to the SimpleSelectAdapter constructor as its backing list.
     */
    ArrayList<br.com.bradafen.forms.Option> optionArrayAdapter = new ArrayList<>();
    /**
     * Set only by bindSlider, from the first stored value.
     */
    private String editValue;

    /**
     * Options drawn as radio buttons; the click handler and onClick update their checked flags.
     */
    List<Option> options;
    Integer idToCheck;
    /**
     * Selected radio values, kept with at most one entry each by removing before adding; fillValue
     * copies them into the DTO. Recreated empty on every bind.
     */
    ArrayList<String> values;
    /**
     * Labels kept in parallel with values and updated by the same remove-then-add steps.
     */
    ArrayList<String> labels;
    /**
     * Last spinner position picked by the user, 0 until a real choice is made; onVisibilityChanged
     * restores it.
     */
    int valor = 0;
    /**
     * Color string parsed by Utils.parseColor for the arrow, line, slider track and indicator, and
     * passed to each LiquidRadioButton.
     */
    String companyColor;
    /**
     * Set false by bind and true by bindRevision before dispatch; each bind method reads it to
     * choose between a read-only text and an interactive control.
     */
    private boolean isRevision;
    private NpsFormViewBinding binding;
    private SeekParams seekParams;
    /**
     * Looked up with findViewById outside the binding, so it may be null; bindRadioButton checks
     * for that before hiding it.
     */
    AutocompleteTextPlus etAutocomplete;

    public NPSFormView(Context context, String companyColor) {
        super(context);
        this.companyColor = companyColor;
        // Inflated without attaching, then added as the only child so the required views below can
        // be looked up inside it.
        final View view = LayoutInflater.from(context).inflate(R.layout.nps_form_view, this, false);
        addView(view);

        // id always holds the view being looked up, so if a lookup fails the exception below names
        // the first missing view.
        int id = R.id.ll;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.ll);
        if (linearLayout != null) {
            id = R.id.ll_checkbox_container;
            FlexboxLayout llCheckboxContainer = ViewBindings.findChildViewById(view, R.id.ll_checkbox_container);
            if (llCheckboxContainer != null) {
                id = R.id.ll_seek;
                LinearLayout llSeek = ViewBindings.findChildViewById(view, R.id.ll_seek);
                if (llSeek != null) {
                    id = R.id.rg_radio_group;
                    RadioGroup rgRadioGroup = ViewBindings.findChildViewById(view, R.id.rg_radio_group);
                    if (rgRadioGroup != null) {
                        id = R.id.rl;
                        RelativeLayout rl = ViewBindings.findChildViewById(view, R.id.rl);
                        if (rl != null) {
                            id = R.id.s_selector;
                            Spinner sSelector = ViewBindings.findChildViewById(view, R.id.s_selector);
                            if (sSelector != null) {
                                id = R.id.sw_switch;
                                SwitchPlus swSwitch = ViewBindings.findChildViewById(view, R.id.sw_switch);
                                if (swSwitch != null) {
                                    id = R.id.tv_arrow;
                                    TextViewPlus tvArrow = ViewBindings.findChildViewById(view, R.id.tv_arrow);
                                    if (tvArrow != null) {
                                        id = R.id.tv_descricao_form;
                                        TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(view, R.id.tv_descricao_form);
                                        if (tvDescricaoForm != null) {
                                            id = R.id.tv_error;
                                            TextViewPlus tvError = ViewBindings.findChildViewById(view, R.id.tv_error);
                                            if (tvError != null) {
                                                id = R.id.value_slider;
                                                TextViewPlus valueSlider = ViewBindings.findChildViewById(view, R.id.value_slider);
                                                if (valueSlider != null) {
                                                    id = R.id.view_linha;
                                                    View viewLinha = ViewBindings.findChildViewById(view, R.id.view_linha);
                                                    if (viewLinha != null) {
                                                        // Built only after every required child is found;
                                                        // R.id.ll is checked to exist but is not kept in the
                                                        // binding.
                                                        binding = new NpsFormViewBinding(llCheckboxContainer, llSeek, rgRadioGroup, rl, sSelector, swSwitch, tvArrow, tvDescricaoForm, tvError, valueSlider, viewLinha);

                                                        etAutocomplete = findViewById(R.id.et_autocomplete);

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
        // Reached only when a lookup returned null, so a layout missing one of these ids fails at
        // construction rather than later in a bind method.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Fills the spinner with a placeholder plus the options, then picks the initial selection.
     * Later steps override earlier ones: profile matches, then the stored value, then any option
     * flagged as checked after a 500 ms delay.
     */
    private void bindList() {
        binding.sSelector.setVisibility(GONE);
        binding.rgRadioGroup.setVisibility(GONE);
        binding.swSwitch.setVisibility(GONE);
        if (isRevision) {
            binding.tvArrow.setVisibility(GONE);
            binding.viewLinha.setVisibility(GONE);
            // In revision mode only the first stored value is shown as text, or an empty string
            // when there is none.
            binding.valueSlider.setText((subForm.getValue() != null) ? subForm.getValue()[0] : "");
        } else {
            binding.sSelector.setVisibility(VISIBLE);
            adapter = new SimpleSelectAdapter((Activity) getContext(), optionArrayAdapter);

            //primeira opção é o placeholder, sem valor
            Option option = new Option();
            if(subForm.getPlaceholder() != null){
                option.setText(subForm.getPlaceholder());
            }else {
                option.setText(this.getResources().getString(R.string.option_selecione));
            }
            // The placeholder has an empty value and id; choosing it is handled in onItemSelected
            // as no answer.
            option.setValue("");
            option.setId("");
            adapter.add(option);

            // With no configured options the list falls back to the eleven scores 0 through 10,
            // with the same text and value, e.g. "7"/"7".
            if (subForm.getOptions() == null || subForm.getOptions().size() <= 0) {
                for (int i = 0; i <= 10; i++) {
                    Option op = new Option();
                    op.setChecked(false);
                    op.setText(i + "");
                    op.setValue(i + "");
                    adapter.add(op);
                }
            } else {
                adapter.addAll(subForm.getOptions());
            }

            binding.sSelector.setAdapter(adapter);
            binding.sSelector.setOnItemSelectedListener(this);

            // Preselects the option whose text matches the user's document type, ignoring case; if
            // several match, the last one wins.
            if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.DocumentType")) {
                String chosen = FrameworkApp.userData.getDocumentType();
                for (int i = 0; i < adapter.options.size(); i++) {
                    if ((adapter.getItem(i)).getText().equalsIgnoreCase(chosen)) {
                        binding.sSelector.setSelection(i);
                    }
                }
            }

            // Same case-insensitive text match against the user's sex from the profile data.
            if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.Sex")) {
                String chosen = FrameworkApp.userData.getSex();

                for (int i = 0; i < adapter.options.size(); i++) {

                    if ((adapter.getItem(i)).getText().equalsIgnoreCase(chosen)) {
                        binding.sSelector.setSelection(i);
                    }
                }
            }

            // The stored value is matched by option value. Example: options [A, B, C] with stored
            // value "B" gives index 2, counting the placeholder; with no match the index stays 0,
            // the placeholder.
            if (subForm.getValue() != null && subForm.getValue().length > 0) {
                int index = 0;
                // This loop reads only configured options, so with the 0–10 fallback list the
                // selection always lands on 0.
                for (int i = 0; subForm.getOptions() != null && i < subForm.getOptions().size(); i++) {

                    if (subForm.getOptions().get(i).getValue().equals(subForm.getValue()[0])) {
                        index = i + 1;
                    }
                }

                binding.sSelector.setSelection(index);
            }

            // Checked options are applied after 500 ms so they take effect after the selections
            // made above; with several checked, each post runs in order and the last one stays
            // selected.
            for (int i = 0; subForm.getOptions() != null && i < subForm.getOptions().size(); ++i) {
                if (subForm.getOptions().get(i).isChecked()) {
                    final int index = i + 1;
                    postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    binding.sSelector.setSelection(index);
                                }
                            },
                            500l);
                }
            }
        }
    }

    /**
     * Builds one LiquidRadioButton per option in the flex container and keeps single selection by
     * hand. optionsAux replaces the DTO options when given; null means use subForm.getOptions().
     */
    private void bindRadioButton(List<Option> optionsAux) {

        binding.viewLinha.setVisibility(GONE);
        if (binding.tvArrow != null)
            binding.tvArrow.setVisibility(GONE);

        if (binding.sSelector != null)
            binding.sSelector.setVisibility(GONE);

        if (binding.rgRadioGroup != null)
            binding.rgRadioGroup.setVisibility(GONE);

        if (etAutocomplete != null)
            etAutocomplete.setVisibility(GONE);

        // Cleared first so repeated binds do not stack buttons, and so the click handler's cast of
        // every child to LiquidRadioButton holds.
        binding.llCheckboxContainer.removeAllViews();

        if (optionsAux == null) {
            options = subForm.getOptions();
        } else {
            binding.rgRadioGroup.removeAllViews();
            options = optionsAux;
        }

        // Revision mode shows the first stored value as text and builds no buttons.
        if (isRevision) {
            binding.rl.setVisibility(VISIBLE);
            binding.valueSlider.setVisibility(VISIBLE);
            String valueString = "";
            if (subForm.getValue() != null)
                valueString = subForm.getValue()[0];
            binding.valueSlider.setText(valueString);
        } else {
            binding.llCheckboxContainer.removeAllViews();
            int height = (int) getContext().getResources().getDimension(R.dimen.multiselect_btn_height);
            // One params object is shared by every button: fixed height from the dimension
            // resource, and 10px right and bottom margins as spacing in the flex row.
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            llp.setMargins(0, 0, 10, 10);
            for (final Option op : options) {
                final LiquidRadioButton radioButton = new LiquidRadioButton(getContext(), companyColor);
                radioButton.setText(op.getText());
                radioButton.setTag(op);
                radioButton.setTextColor(Utils.parseColor("#000000"));
                radioButton.setLayoutParams(llp);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_radio));

                radioButton.setmUnCheckedColor(Color.RED);
                radioButton.setmCheckedColor(Color.BLUE);
                radioButton.setGravity(Gravity.FILL_VERTICAL);

                radioButton.setmExplodeCounts(3);
                radioButton.setmInAnimDuration(500);
                radioButton.setmOutAnimDuration(500);
                radioButton.setmStrokeRadius(100);

                // A pre-checked option is moved to the end of values/labels (remove then add, so
                // no duplicate) and written to the DTO at once. This is skipped when values is
                // null, which happens when bind has never run.
                if (op.isChecked() && values != null) {
                    radioButton.setChecked(true);
                    values.remove(op.getValue());
                    labels.remove(op.getText());
                    values.add(op.getValue());
                    labels.add(op.getText());
                    fillValue();
                } else {
                    // Unchecked options are removed from both lists, so only checked options stay
                    // in the stored answer.
                    if (values != null && values.size() > 0) {
                        values.remove(op.getValue());
                    }

                    if (labels != null && labels.size() > 0) {
                        labels.remove(op.getText());
                    }
                }

                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the DTO's read-only behavior is "Always", a click changes neither
                        // the options nor the stored value and the listener is not called.
                        if (!FormUtils2.isReadOnlyBehavior(subForm, "Always")) {

                            LiquidRadioButton x = (LiquidRadioButton) v;

                            Option option = (Option) x.getTag();

                            // Options are matched by text. An unchecked option takes the button's
                            // new state; an option that was already checked is cleared.
                            for (Option o : options) {
                                if (option.getText().equals(o.getText())) {
                                    if (!o.isChecked()) {
                                        o.setChecked(x.isChecked());
                                    } else {
                                        o.setChecked(false);
                                    }
                                }
                            }

                            // Example: values ["1"], the user clicks "2". The add gives ["1",
                            // "2"], then the loop below unchecks "1" and removes it, leaving
                            // ["2"].
                            if (x.isChecked()) {
                                values.remove(option.getValue());
                                values.add(option.getValue());
                                labels.remove(option.getText());
                                labels.add(option.getText());
                            } else {
                                labels.remove(option.getText());
                                values.remove(option.getValue());
                            }

                            // só uma opção pode ficar marcada
                            for (int i = 0; i < binding.llCheckboxContainer.getChildCount(); i++) {
                                // Buttons are compared by text, so options with the same text
                                // count as the same choice and are not cleared.
                                LiquidRadioButton child = (LiquidRadioButton) binding.llCheckboxContainer.getChildAt(i);
                                if (!child.getText().equals(x.getText())) {
                                    child.setChecked(false);
                                    Option optionChild = (Option) child.getTag();
                                    optionChild.setChecked(false);
                                    values.remove(optionChild.getValue());
                                    labels.remove(optionChild.getText());
                                }
                            }

                            // fillValue runs after the other buttons are cleared, so subForm holds
                            // only the clicked option.
                            fillValue();

                            // Reports the final single value together with the rule config and
                            // control id so dependent fields can update.
                            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
                        }
                    }
                });

                // The enabled state is read once at bind time; enabling the view later does not
                // enable buttons already built.
                if (!isEnabled()) {
                    radioButton.setEnabled(false);
                }

                binding.llCheckboxContainer.addView(radioButton);
            }
        }
    }

    /**
     * Shows a 1–10 IndicatorSeekBar whose tick text becomes both the stored value and the label.
     */
    private void bindSlider() {
        binding.sSelector.setVisibility(GONE);
        binding.rgRadioGroup.setVisibility(GONE);
        binding.swSwitch.setVisibility(GONE);
        binding.tvArrow.setVisibility(GONE);
        binding.viewLinha.setVisibility(GONE);
        if (isRevision) {
            binding.rl.setVisibility(VISIBLE);
            binding.valueSlider.setVisibility(VISIBLE);
            // Revision mode hides the seek bar and shows the first stored value as text.
            binding.llSeek.setVisibility(GONE);

            String valueString = "";
            if (subForm.getValue() != null)
                valueString = subForm.getValue()[0];
            binding.valueSlider.setText(valueString);

        } else {
            binding.rl.setVisibility(VISIBLE);
            binding.valueSlider.setVisibility(GONE);
            final LinearLayout llSeek = binding.llSeek;

            Builder builder = new Builder(getContext());
            builder.min = 1;
            builder.max = 10;
            builder.tickTexts = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
            Context builderContext = builder.context;
            // Converts 14sp to pixels and rounds by adding 0.5 before the int cast. Example:
            // scaledDensity 2.0 gives 28.5 and then 28.
            builder.tickTextSize = (int) (14 * (builderContext.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
            builder.thumbSize = SizeUtils.dp2px(builderContext, 22);
            builder.tickTextColor = Color.BLACK;
            builder.tickMarkColor = Utils.parseColor("#666");
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            builder.trackBackgroundColor = -1;
            builder.trackProgressColor = Utils.parseColor(companyColor);
            builder.showTickMarksType = true;
            builder.indicatorColor = Utils.parseColor(companyColor);
            builder.indicatorTextColor = Utils.parseColor(companyColor);
            // Ten ticks match the ten labels "1" to "10" on the 1–10 range.
            builder.tickCount = 10;
            builder.enableThumbOverlay = true;
            final IndicatorSeekBar seekBar = builder.build();
            seekBar.setIndicatorTextFormat("${TICK_TEXT}");

            IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(this.getContext());
            // The stay layout keeps the indicator shown above the bar; the bar fills the layout's
            // width.
            indicatorStayLayout.attachSeekBar(ViewGroup.LayoutParams.WRAP_CONTENT, seekBar);
            indicatorStayLayout.addView(seekBar, ViewGroup.LayoutParams.MATCH_PARENT);
            llSeek.addView(indicatorStayLayout);

            if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null) {
                editValue = subForm.getValue()[0];

                // The stored value is matched against option values, and progress is set to that
                // option's index. This assumes the option list lines up with the 1–10 scale.
                // Without configured options the slider stays at its start.
                for (int i = 0; subForm.getOptions() != null && i < subForm.getOptions().size(); i++) {
                    if (subForm.getOptions().get(i).getValue().equals(subForm.getValue()[0])) {
                        seekBar.setProgress(i);
                    }
                }

            } else {
                // With no stored answer, value and label default to "1", the slider's minimum, so
                // an untouched slider still submits an answer.
                try {
                    String[] valor = {"1"};
                    subForm.setValue(valor);
                    subForm.setLabel(new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                    // The tick text, not the progress number, is stored, so the value is the
                    // visible label, e.g. "7".
                    int posicao = seekParams.progress;
                    String[] selectValor = {seekParams.tickText};
                    try {
                        subForm.setValue(selectValor);
                        String[] selectString = {seekParams.tickText};
                        subForm.setLabel(selectString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    // Makes sure the seek bar container is visible once the user starts dragging.
                    llSeek.setVisibility(VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                }

                @Override
                public void onDragging(float progress) {

                }
            });
        }
    }

    /**
     * Shows the question title on the switch itself and stores the answer as the string "true" or
     * "false".
     */
    private void bindSwitch() {
        binding.viewLinha.setVisibility(GONE);
        binding.tvArrow.setVisibility(GONE);
        binding.sSelector.setVisibility(GONE);
        binding.rgRadioGroup.setVisibility(GONE);

        binding.swSwitch.setText(subForm.getTitle());

        // Normalizes the stored value: only a case-insensitive "true" checks the switch and is
        // rewritten as "true" with the label "Sim". Anything else, including no value, becomes
        // "false"; in that case the label is not changed.
        if (subForm.getValue() != null && subForm.getValue().length > 0 && "true".equalsIgnoreCase(subForm.getValue()[0])) {
            binding.swSwitch.setChecked(true);
            String[] valor = {"true"};
            subForm.setValue(valor);

            String[] valorString = {"Sim"};
            subForm.setLabel(valorString);
        } else {
            binding.swSwitch.setChecked(false);
            String[] valor = {"false"};
            subForm.setValue(valor);
        }

        // Revision mode locks the switch and writes the yes/no text from resources into
        // valueSlider.
        if (isRevision) {
            binding.swSwitch.setEnabled(false);
            if (binding.swSwitch.isChecked()) {
                binding.valueSlider.setText(getResources().getString(R.string.bt_sim));
            } else {
                binding.valueSlider.setText(getResources().getString(R.string.bt_nao));
            }
        } else {
            // The separate description is hidden because the switch already shows the title.
            binding.tvDescricaoForm.setVisibility(GONE);
            binding.swSwitch.setVisibility(VISIBLE);
            binding.swSwitch.setEnabled(true);

            binding.swSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String[] selectValor;

                    if (isChecked) {
                        selectValor = new String[1];
                        selectValor[0] = "true";
                    } else {
                        selectValor = new String[1];
                        selectValor[0] = "false";
                    }

                    // Only the value is rewritten on toggle; the label and listener are not
                    // touched here.
                    subForm.setValue(selectValor);

                    selectValor = subForm.getValue();
                    String temp = selectValor.toString();
                }
            });

        }

    }

    /**
     * Copies values and labels into new arrays in list order and stores them in the DTO. Because
     * toArray gets a correctly sized array, it fills that array and returns it.
     */
    private void fillValue() {
        String array[] = new String[values.size()];
        String arrayLabel[] = new String[labels.size()];

        array = values.toArray(array);
        arrayLabel = labels.toArray(arrayLabel);

        if (array != null)
            subForm.setValue(array);

        subForm.setLabel(arrayLabel);
    }

    @Override
    public void bind(SubFormDTO s, SubFormDTO all) {
        // subForm must be set first, since every bind method and event callback reads it.
        subForm = s;

        analizeRules(all);

        isRevision = false;

        // Fresh lists per bind, so answers from an earlier bind of this view are not carried over.
        values = new ArrayList<>();
        labels = new ArrayList<>();

        // A color string that cannot be parsed is caught and printed. The title is set only when
        // companyColor is non-null.
        try {
            if (companyColor != null) {
                binding.tvArrow.setTextColor(Utils.parseColor(companyColor));
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
                binding.tvDescricaoForm.setText(s.getTitle());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (!isRevision) {
            binding.valueSlider.setVisibility(GONE);
        }

        //Regra de visibilidade
        if (!s.getRuleConfig().checkVisible(s, all)) {
            setVisibility(GONE);
            s.setLastVisibility(false);
        } else {
            s.setLastVisibility(true);
        }

        // Exactly one bind method runs for a known type; a null or unknown type leaves the layout
        // without a control.
        if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_LIST)) {
            bindList();
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_RADIO)) {
            bindRadioButton(null);
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_SWITCH)) {
            bindSwitch();
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_SLIDER)) {
            bindSlider();
        }

        accessibility();
    }

    public void accessibility() {

    }

    /**
     * Read-only variant of bind. isRevision is set before dispatch, so each bind method shows the
     * stored answer as text. Unlike bind, it does not call analizeRules or accessibility and does
     * not reset values/labels.
     */
    public void bindRevision(SubFormDTO s, SubFormDTO all) {
        subForm = s;
        isRevision = true;

        try {
            if (companyColor != null) {
                binding.tvArrow.setTextColor(Utils.parseColor(companyColor));
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
                binding.tvDescricaoForm.setText(s.getTitle());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        //Regra de visibilidade
        if (!s.getRuleConfig().checkVisible(s, all)) {
            setVisibility(GONE);
            s.setLastVisibility(false);
        } else {
            s.setLastVisibility(true);
        }


        if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_LIST)) {
            bindList();
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_RADIO)) {
            bindRadioButton(null);
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_SWITCH)) {
            bindSwitch();
        } else if (s.getNpsSelectType() != null && s.getNpsSelectType().equals(SELECT_TYPE_SLIDER)) {
            bindSlider();
        }
    }

    @Override
    public void hideError() {
        // Hides the message that showError displayed.
        binding.tvError.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Clears every option's checked flag before marking the clicked one, so at most one stays
        // checked. options must already be set by bindRadioButton.
        for (Option o : options) {
            o.setChecked(false);
        }

        // Reads npsSelectType without a null check.
        if (subForm.getNpsSelectType().equals(SELECT_TYPE_RADIO)) {
            if (((RadioButton) v).isChecked()) {
                // Matches option values against the button's text, and takes the stored value from
                // the button's tag read as a String.
                for (Option opcao : subForm.getOptions()) {
                    if (opcao.getValue().equals(((RadioButton) v).getText().toString())) {
                        opcao.setChecked(true);
                    }
                }

                String[] selectValor = {(String) v.getTag()};

                String[] selectString = {(String) ((RadioButton) v).getText()};
                subForm.setLabel(selectString);
                subForm.setValue(selectValor);

                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            }
        }
    }

    /**
     * Runs for user picks and for selections set in code. Every adapter item, including the
     * placeholder, gets checked equal to whether it is the selected position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (subForm.getNpsSelectType() != null && subForm.getNpsSelectType().equals(SELECT_TYPE_LIST)) {

            for (int i = 0; i < parent.getCount(); i++)
                ((Option) parent.getItemAtPosition(i)).setChecked(i == position);

            // A real option stores its value and text and remembers its position in valor.
            // Position 0, the placeholder, stores one-element arrays holding null, which clears
            // the answer.
            if (position > 0) {
                String[] selectValor = {((Option) parent.getItemAtPosition(position)).getValue()};

                String[] selectString = {((Option) parent.getItemAtPosition(position)).getText()};

                valor = parent.getSelectedItemPosition();
                subForm.setValue(selectValor);
                subForm.setLabel(selectString);
            } else {
                String[] selectValor1;
                selectValor1 = new String[1];
                subForm.setValue(selectValor1);

                String[] selectValor2;
                selectValor2 = new String[1];
                subForm.setLabel(selectValor2);
            }

            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());

        }

        if (subForm.getNpsSelectType() != null && subForm.getNpsSelectType().equals(SELECT_TYPE_LIST)) {
            for (int i = 0; i < parent.getCount(); i++)
                ((Option) parent.getItemAtPosition(i)).setChecked(i == position);
            if (position > 0) {

                String[] selectValor = {((Option) parent.getItemAtPosition(position)).getValue()};
                String[] selectString = {((Option) parent.getItemAtPosition(position)).getText()};

                valor = parent.getSelectedItemPosition();

                subForm.setValue(selectValor);
                subForm.setLabel(selectString);
            } else {
                String[] selectValor;
                selectValor = new String[1];
                subForm.setValue(selectValor);

                String[] selectString;
                selectString = new String[1];
                subForm.setLabel(selectString);
            }

            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clears all checked flags when the spinner reports no selection; the stored value is left
        // as it was.
        if (subForm.getNpsSelectType().equals(SELECT_TYPE_LIST)) {
            for (int i = 0; i < parent.getCount(); i++)
                ((Option) parent.getItemAtPosition(i)).setChecked(false);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // On showing, the spinner returns to the last user choice in valor. On hiding, it goes to
        // the placeholder, which through onItemSelected clears the stored answer. The DTO's
        // lastVisibility flag is updated in both cases.
        if (visibility == View.VISIBLE) {
            //exibir novamente
            binding.sSelector.setSelection(valor);
            subForm.setLastVisibility(false);
        } else {
            //ocultar
            binding.sSelector.setSelection(0);
            subForm.setLastVisibility(true);
        }
    }

    /**
     * Método para setar a cor da progressbar.
     *
     * @param seekBar seekbar que a cor será alterada
     * @param cor     a cor a ser alterada
     */
    public void setProgressBarColor(SeekBar seekBar, int cor) {
        // Swaps in the progressbarbg layer list, then tints only its progressshape layer with
        // SRC_IN, which keeps the shape's alpha and replaces its color. This needs that layer to
        // be a ClipDrawable, or the cast fails.
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbarbg));
        LayerDrawable layer = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable d = layer.findDrawableByLayerId(R.id.progressshape);
        ClipDrawable cd = (ClipDrawable) d;
        cd.setColorFilter(cor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Método para setar o erro no campo
     */
    @Override
    public void showError(String errorMessage) {
        // Shows the message and asks for focus on it so the error is brought to the user's
        // attention.
        binding.tvError.setVisibility(VISIBLE);
        binding.tvError.setText(errorMessage);
        binding.tvError.requestFocus();
    }
}
