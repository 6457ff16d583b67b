/*
 * A form field that lets the user pick a date or a time in platform picker dialogs, shows the
 * result in a text field the user cannot type into, and writes it back into the bound SubFormDTO.
 * bind copies the DTO's stored value, initial answer, placeholder, title and rules into the
 * widgets. openPicker parses the shown text to seed a dialog, and onDateSet or onTimeSet formats
 * the pick and stores it. A top-level view stores the pick as the DTO value and notifies the
 * listener; a child view stores it in the DTO's children values at the index held in its tag. When
 * the DTO allows repetitions, the top-level view builds child views of this same class inside
 * llRepeatContainer, swapping the DTO value so each child binds to its own entry, and a static
 * counter tracks how many children were added.
 */
package br.com.bradafen.forms;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeFormView extends FormView implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * dateTimeType and typeDate are copied from the DTO in bind and select the patterns used by
     * openPicker, onDateSet and onTimeSet, so bind must run before a picker is opened.
     */
    String dateTimeType, typeDate, companyColor;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    TextView tvDescricaoForm, tvObservacaoForm, tvError;
    TextViewPlus iconDate, btnRemoveChildren, tvIcon, tvIconClear;
    EditText tvDate;
    FrameLayout flRepeat;
    View viewLinha;
    RelativeLayout rlToRepeat;
    LinearLayout llRepeatContainer;
    /**
     * Static, so one count is shared by every instance: it goes up by one for each child built and
     * down by one for each child removed, and nothing here resets it.
     */
    private static int childrenTotal;
    /**
     * For a child view, holds the last picked value as a one-element array; clearField sets it
     * back to null.
     */
    public String[] childrenValue;
    /**
     * Set on each child to the entry it was created for, or to an empty array for a new blank
     * child.
     */
    private String[] childrenValueList;
    private ValueChangedListener listener;
    RepeatButtonView btnRepeat;
    /**
     * Number of NumberPicker columns orderDate arranges (year, month, day); the last one gets
     * IME_ACTION_DONE and the others get NEXT.
     */
    private static final int SPINNER_COUNT = 3;
    /**
     * Values matched against the DTO's typeDate; each one picks one FORMAT_ pattern below and one
     * hint string, and any other value falls back to FORMAT_DATE.
     */
    public static final String DATE_TYPE_DATE_DAY_MONTH_YEAR = "DayMonthYear";
    public static final String DATE_TYPE_DATE_MONTH_YEAR = "MonthYear";
    public static final String DATE_TYPE_DATE_DAY_MONTH = "DayMonth";
    public static final String DATE_TYPE_DATE_YEAR_MONTH_DAY = "YearMonthDay";
    public static final String DATE_TYPE_DATE_MONTH_DAY_YEAR = "MonthDayYear";

    /**
     * Parent DTO given to bind, passed on to the rule checks and to each child's bind.
     */
    SubFormDTO formPai;

    /**
     * These patterns are read by SimpleDateFormat in openPicker and bind and by
     * android.text.format.DateFormat in onDateSet and onTimeSet, so text written after a pick uses
     * the same pattern that later parses it back.
     */
    public static final String FORMAT_DATE = "dd/MM/yyyy";
    public static final String FORMAT_DATE_MONTH_YEAR = "MM/yyyy";
    public static final String FORMAT_DATE_DAY_MONTH = "dd/MM";
    public static final String FORMAT_DATE_YEAR_MONTH_DAY = "yyyy/MM/dd";
    public static final String FORMAT_DATE_MONTH_DAY_YEAR = "MM/dd/yyyy";
    public static final String FORMAT_TIME = "kk:mm";

    /**
     * Values matched against the DTO's dateTimeType: Time and DateTime open the time picker, and
     * every other value opens the date picker.
     */
    public static final String DATE_TYPE_DATE = "Date";
    public static final String DATE_TYPE_TIME = "Time";
    public static final String DATE_TYPE_DATE_TIME = "DateTime";
    public static final String DATE_TYPE_DATE_NOTHING = "Nothing";

    /**
     * True for views created as repetitions; they store picks in the children values rather than
     * the DTO value and never build repeats of their own.
     */
    boolean isChildren;

    /**
     * init runs here, so every widget field is set once construction ends, but subForm stays unset
     * until bind is called.
     */
    public DateTimeFormView(Context context, String companyColor, boolean isChildren, ValueChangedListener valueChangedCallBack) {
        super(context);
        this.companyColor = companyColor;
        this.isChildren = isChildren;
        this.listener = valueChangedCallBack;
        init();
    }

    public LinearLayout getLlRepeatContainer() {
        return llRepeatContainer;
    }

    public void init() {
        View.inflate(getContext(), R.layout.date_form, this);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        tvObservacaoForm = findViewById(R.id.tv_observacao_form);
        tvDate = findViewById(R.id.tv_date);
        tvIcon = findViewById(R.id.tv_icon);
        iconDate = findViewById(R.id.icon_date);
        tvIconClear = findViewById(R.id.tv_icon_clear);
        viewLinha = findViewById(R.id.view_linha);
        rlToRepeat = findViewById(R.id.rl_to_repeat);
        llRepeatContainer = findViewById(R.id.ll_repeat_container);
        flRepeat = findViewById(R.id.fl_repeat);
        btnRemoveChildren = findViewById(R.id.btn_remove_children);
        btnRepeat = findViewById(R.id.btn_repeat);
        // With no company colour the divider keeps the colour it has in the layout.
        if(companyColor != null){
            viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
        }
        // Turning off focus in touch mode keeps the soft keyboard closed, so a tap reaches the
        // click listener and the text changes only through a picker or clearField.
        tvDate.setFocusableInTouchMode(false);
        // Each listener gets this view and its own code: 0 for the date text, 1 for the clear
        // icon, 2 for the repeat button.
        tvDate.setOnClickListener(new DateTimeFormClickListener(this, 0));
        tvIconClear.setOnClickListener(new DateTimeFormClickListener(this, 1));
        btnRepeat.setOnClickListener(new DateTimeFormClickListener(this, 2));

        accessibility();
    }

    /**
     * These static handlers forward a click to the matching package-private action on the given
     * instance.
     */
    public static void clearFieldHandler(DateTimeFormView context, View view) {
        context.clearFieldAction(view);
    }

    public static void addRepeatHandler(DateTimeFormView context, View view) {
        context.addRepeatAction(view);
    }

    public static void openPickerHandler(DateTimeFormView context, View view) {
        context.openPicker(view);
    }

    public static int getChildrenTotal() {
        return childrenTotal;
    }

    public static void setChildrenTotal(int childrenTotal) {
        DateTimeFormView.childrenTotal = childrenTotal;
    }

    /**
     * Parses the current text with the pattern that matches the field type, so the dialog opens on
     * the value already shown, then opens a time or date picker, unless one from an earlier tap is
     * still showing.
     */
    void openPicker(View v) {
        if(getContext() != null) {
            DateFormat formatDate = null;

            if (dateTimeType.equals(DATE_TYPE_TIME))
                formatDate = new SimpleDateFormat(FORMAT_TIME);
            else {
                // These branches mirror the patterns onDateSet writes. A DateTime field also
                // reaches FORMAT_DATE here, and DateFormat.parse reads only the leading date and
                // ignores the time that follows it.
                if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_DAY_MONTH))
                    formatDate = new SimpleDateFormat(FORMAT_DATE_DAY_MONTH);
                else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_MONTH_YEAR))
                    formatDate = new SimpleDateFormat(FORMAT_DATE_MONTH_YEAR);
                else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_YEAR_MONTH_DAY))
                    formatDate = new SimpleDateFormat(FORMAT_DATE_YEAR_MONTH_DAY);
                else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_MONTH_DAY_YEAR))
                    formatDate = new SimpleDateFormat(FORMAT_DATE_MONTH_DAY_YEAR);
                else formatDate = new SimpleDateFormat(FORMAT_DATE);
            }

            // c starts at the current moment, so an empty text or a parse failure, which the catch
            // below swallows, opens the picker at now.
            Calendar c = Calendar.getInstance();
            try {
                if (!tvDate.getText().toString().isEmpty()) {
                    c.setTime(formatDate.parse(tvDate.getText().toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dateTimeType.equals(DATE_TYPE_TIME) || dateTimeType.equals(DATE_TYPE_DATE_TIME)) {
                // A dialog is rebuilt only when none exists or the previous one has closed, so
                // quick repeated taps do not stack dialogs.
                if (timePickerDialog == null || (timePickerDialog != null && !timePickerDialog.isShowing())) {
                    timePickerDialog = Utils.getInstanceTimePickerDialog(getContext(), 3, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),true);
                    timePickerDialog.show();
                    // Any error message is hidden as soon as the picker opens.
                    hideError();
                }

            } else {
                if (datePickerDialog == null || (datePickerDialog != null && !datePickerDialog.isShowing())) {
                    try {
                        // Calendar.MONTH and the dialog's month argument are both zero-based, so
                        // the value is passed through unchanged.
                        datePickerDialog = new DatePickerDialog(getContext(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        // The DTO's date validation bounds go through dateTimeConfig, so they may
                        // be fixed dates or "@today" expressions; an empty min or max string
                        // leaves that side of the range open.
                        if (subForm != null && subForm.getDateValidation() != null) {
                            if (subForm.getDateValidation().getMin().length() > 0) {
                                Calendar minDate = dateTimeConfig(subForm.getDateValidation().getMin());

                                datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                            }

                            if (subForm.getDateValidation().getMax().length() > 0) {
                                Calendar maxDate = dateTimeConfig(subForm.getDateValidation().getMax());
                                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

                            }
                        }

                        if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_DAY_MONTH)){
                            // Hides a column of the framework's spinner picker found by its system
                            // id; if the picker has no view with that id, the exception is caught
                            // below and the dialog still opens with every column shown.
                            View y = datePickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
                            y.setVisibility(View.GONE);
                        }
                        if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_MONTH_YEAR)){
                            View y = datePickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                            y.setVisibility(View.GONE);
                        }
                        datePickerDialog.getDatePicker().setCalendarViewShown(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // show is called outside the try, so a failure while setting bounds or hiding
                    // columns still leaves the dialog shown.
                    datePickerDialog.show();
                    hideError();
                }
            }
        }else{
            // Any exception raised while showing this message is ignored.
            try {
                Toast.makeText(getContext(),getContext().getString(R.string.msg_problema_calendario), Toast.LENGTH_SHORT).show();

            }catch (Exception x){
                // ignored
            }
        }
    }

    /**
     * The View argument of these two actions is not read; they only start the shared clearField or
     * addRepeatView logic.
     */
    void clearFieldAction(View v) {
        clearField();
    }

    void addRepeatAction(View v) {
        addRepeatView();
    }

    /**
     * Reorders the year, month and day columns of a showing dialog to follow ymdOrder; for example
     * {'d','m','y'} lays out day, month, year, and year gets the DONE action.
     */
    private void orderDate(DatePickerDialog d, char[] ymdOrder) {
        // The dialog's inner picker views are looked up on the dialog itself, which is why it has
        // to be showing.
        if (!d.isShowing()) {
            throw new IllegalStateException("Dialog must be showing");
        }
        @SuppressWarnings("ResourceType")
        int idYear = Resources.getSystem().getIdentifier("year", "id", "android");
        int idMonth = Resources.getSystem().getIdentifier("month", "id", "android");
        int idDay = Resources.getSystem().getIdentifier("day", "id", "android");
        @SuppressWarnings("ResourceType")
        int idPickers = Resources.getSystem().getIdentifier("pickers", "id", "android");
        NumberPicker npYear = (NumberPicker) d.findViewById(idYear);
        NumberPicker npMonth = (NumberPicker) d.findViewById(idMonth);
        NumberPicker npDay = (NumberPicker) d.findViewById(idDay);

        LinearLayout llPickers = (LinearLayout) d.findViewById(idPickers);
        if (llPickers != null) {
            // The three pickers are detached before being added again because a view can have only
            // one parent; if llPickers is not found, nothing changes.
            llPickers.removeAllViews();
            for (int i = 0; i < SPINNER_COUNT; ++i) {
                switch (ymdOrder[i]) {
                    case 'y':
                        llPickers.addView(npYear);
                        setImeOptions(npYear, i);
                        break;
                    case 'm':
                        llPickers.addView(npMonth);
                        setImeOptions(npMonth, i);
                        break;
                    case 'd':
                        llPickers.addView(npDay);
                        setImeOptions(npDay, i);
                        break;
                    default:
                        // Reached after the container was already cleared, so any character other
                        // than y, m or d leaves the dialog with fewer columns when this throws.
                        throw new IllegalArgumentException("Invalid char[] ymdOrder");
                }
            }
        }
    }

    /**
     * Index 0 and 1 get IME_ACTION_NEXT and index 2, the last column, gets IME_ACTION_DONE, so the
     * keyboard moves across the columns and then closes.
     */
    private void setImeOptions(NumberPicker spinner, int spinnerIndex) {
        int imeOptions;
        if (spinnerIndex < SPINNER_COUNT - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE;
        }
        @SuppressWarnings("ResourceType")
        int idInputText = Resources.getSystem().getIdentifier("numberpicker_input", "id", "android");
        // numberpicker_input is the framework's text field inside each NumberPicker.
        TextView inputText = (TextView) spinner.findViewById(idInputText);
        inputText.setImeOptions(imeOptions);
    }

    /**
     * Builds the child views for a top-level field from the DTO. First a single stored value
     * holding "|" is split into the main value and the children values. Then one child is built
     * for each children value, or, with no children values, minRepetition-1 empty children are
     * built.
     */
    public void addRepeatOnBind() {
        try {
            // length > 0 and length < 2 together mean the stored value has exactly one element.
            if (subForm.getValue() != null && subForm.getValue().length > 0 &&  subForm.getValue().length < 2 && subForm.getValue()[0].contains("|")){
                try {
                    // For example "A|B|C" leaves the value ["A"] and the children ["B","C"].
                    // "A||B" keeps an empty "" child, while trailing empty parts are dropped by
                    // split.
                    String[] values = subForm.getValue()[0].split("\\|");
                    if(values != null && values.length > 0){
                        String valorMain = values[0];
                        // The first part is set to null so the loop below skips it and only the
                        // child entries are collected.
                        values[0] = null;
                        List<String> valor = new ArrayList<>();
                        for(String s : values){
                            if(s != null){
                                valor.add(s);
                            }
                        }
                        subForm.setChildrenValues(valor);
                        subForm.setValue(new String[]{valorMain});
                        tvDate.setText(valorMain);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            if(subForm.getChildrenValues() != null && subForm.getChildrenValues().size() > 0){
                List<String> aux = subForm.getChildrenValues();
                // Existing children are removed first so that binding again does not add a second
                // set.
                llRepeatContainer.removeAllViews();
                childrenValueList = new String[0];
                String[] valorOriginal = subForm.getValue();
                List<String> bugValue = subForm.getChildrenValues();
                // The children list is replaced by an empty one while the children bind and is put
                // back afterwards, so the DTO ends with the same list object it started with.
                subForm.setChildrenValues(new ArrayList<>()); 
                for(int repetition = 0; repetition < aux.size(); repetition++){
                    DateTimeFormView dateTimeFormView = new DateTimeFormView(getContext(), companyColor, true, listener);
                    dateTimeFormView.btnRepeat.setAsRemoveView();
                    dateTimeFormView.findViewById(R.id.tv_descricao_form).setVisibility(GONE);
                    dateTimeFormView.childrenValueList = new String[]{aux.get(repetition)};
                    // A child's bind reads getValue()[0] into its text, so the shared DTO value is
                    // swapped to this child's entry just before bind.
                    subForm.setValue(new String[]{aux.get(repetition)});
                    // The tag must be set before bind, which reads it as an integer index to
                    // decide whether the remove button shows; onDateSet and clearField later use
                    // it as the index into the children values.
                    dateTimeFormView.setTag(repetition);
                    dateTimeFormView.bind(subForm, formPai);
                    // removeRepeatedView belongs to this top-level view, so a remove click acts on
                    // this view's container.
                    dateTimeFormView.btnRemoveChildren.setOnClickListener(removeRepeatedView);

                    llRepeatContainer.addView(dateTimeFormView, llRepeatContainer.getChildCount());
                    childrenTotal = childrenTotal + 1;
                }
                // Restores the top-level value and the children list after each child's bind has
                // overwritten the DTO value.
                subForm.setValue(valorOriginal);
                subForm.setChildrenValues(bugValue);
                int qtdRepeteViews = llRepeatContainer.getChildCount();
                int qtdMax = subForm.getMaxRepetition();
                subForm.getMinRepetition();
                // The top-level field counts as one, so the repeat button hides when children plus
                // one reaches the maximum; for example max 3 with 2 children gives 3 >= 3.
                if (qtdMax > 0 && qtdRepeteViews + 1 >= qtdMax) {
                    flRepeat.setVisibility(GONE);
                }
            }else {
                try {
                    childrenValueList = new String[0];
                    String[] valorOriginal = subForm.getValue();
                    List<String> bugValue = new ArrayList<>();
                    // The top-level field counts as one, so minRepetition 3 builds two blank
                    // children tagged 0 and 1, and minRepetition 0 or 1 builds none.
                    for(int repetition = 0; repetition < subForm.getMinRepetition()-1; repetition++){
                        DateTimeFormView dateTimeFormView = new DateTimeFormView(getContext(), companyColor, true, listener);
                        dateTimeFormView.setTag(repetition);
                        dateTimeFormView.btnRepeat.setAsRemoveView();
                        dateTimeFormView.findViewById(R.id.tv_descricao_form).setVisibility(GONE);

                        dateTimeFormView.childrenValueList = new String[0];
                        subForm.setValue(new String[0]);
                        // One null slot is added per child so that each child's tag is a valid
                        // index into the children values when clearField or onDateSet writes to
                        // it.
                        bugValue.add(null);
                        dateTimeFormView.bind(subForm, formPai);
                        dateTimeFormView.btnRemoveChildren.setOnClickListener(removeRepeatedView);

                        llRepeatContainer.addView(dateTimeFormView, llRepeatContainer.getChildCount());
                        childrenTotal = childrenTotal + 1;
                        // No max > 0 check is needed here because bind calls this method only when
                        // getMaxRepetition() is positive.
                        if (llRepeatContainer.getChildCount() + 1 >= subForm.getMaxRepetition()) {
                            flRepeat.setVisibility(GONE);
                        }
                    }
                    subForm.setValue(valorOriginal);
                    // The children list becomes one null per blank child, or an empty list when
                    // none were built.
                    subForm.setChildrenValues(bugValue);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a child's remove button. The child view sits four parents above the button, and the
     * top-level view two parents above the container, so both lookups depend on the layout
     * nesting.
     */
    View.OnClickListener removeRepeatedView = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int idx = llRepeatContainer.indexOfChild((DateTimeFormView)(v.getParent().getParent().getParent().getParent()));
            llRepeatContainer.removeViewAt(idx);
            // Tags are renumbered 0..n-1 so they keep matching positions in the children values
            // after an entry is removed.
            for (int i = 0; i < llRepeatContainer.getChildCount(); i++) {
                llRepeatContainer.getChildAt(i).setTag(i);
            }
            DateTimeFormView pai = (DateTimeFormView) llRepeatContainer.getParent().getParent();
            if (pai.getSubForm().getChildrenValues() != null && pai.getSubForm().getChildrenValues().size() > 0) {
                // The matching children value is dropped only when the list has an entry at that
                // index, which keeps the later entries in line with the new tags.
                if(idx < pai.getSubForm().getChildrenValues().size()) {
                    pai.getSubForm().getChildrenValues().remove(idx);
                }
            }

            setChildrenTotal(getChildrenTotal() - 1);
            // For example with max 3 and one child left, 3 > 0 holds and the repeat button shows
            // again.
            if(subForm.getMaxRepetition() > llRepeatContainer.getChildCount()-1){
                pai.flRepeat.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public LinearLayout getChildrenRepeat(){
        return this.llRepeatContainer;
    }

    /**
     * Appends one blank child and hides the repeat button once the new total reaches the maximum.
     * With max 4, earlier counts 0 and 1 keep the button (1 < 3, 2 < 3); count 2 hides it (3 < 3
     * fails), leaving three children plus the top-level field. A maximum of 0 or less always hides
     * it.
     */
    public void addRepeatView() {

        int qtdRepeteViews = llRepeatContainer.getChildCount();
        int qtdMax = subForm.getMaxRepetition();

        DateTimeFormView dateTimeFormView = new DateTimeFormView(getContext(), companyColor, true, listener);

        dateTimeFormView.setValueChangedListener(getListener());
        dateTimeFormView.findViewById(R.id.tv_descricao_form).setVisibility(GONE);
        dateTimeFormView.btnRepeat.setAsRemoveView();
        // The tag equals the position the child is about to take in the container.
        dateTimeFormView.setTag(llRepeatContainer.getChildCount());

        // The child's bind, given an empty value, writes [""] back into the DTO, so the top-level
        // value saved here is restored once the child is added.
        String[] valorOriginal = this.subForm.getValue();
        // the new child starts empty; the parent's value is restored below
        this.subForm.setValue(new String[0]);

        dateTimeFormView.bind(this.subForm, formPai);
        dateTimeFormView.btnRemoveChildren.setOnClickListener(removeRepeatedView);

        llRepeatContainer.addView(dateTimeFormView, llRepeatContainer.getChildCount());
        childrenTotal = childrenTotal + 1;
        subForm.setValue(valorOriginal);
        if (qtdMax > 0 && qtdRepeteViews+1 < qtdMax-1) {

        } else {
            flRepeat.setVisibility(GONE);
        }
    }

    /**
     * Order matters: the text is cleared, repeats are built, the stored value is shown, and then
     * rules, title, hint and any initial answer are applied. The final text is then stored back as
     * the DTO value and, when it matches the date pattern, parsed into the selected date.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.formPai = formPai;
        tvDate.setText("");
        if (subForm.getMaxRepetition() > 0) {
            if(!isChildren) {
                // Only top-level views build repeats; a child bound from addRepeatOnBind or
                // addRepeatView skips this, so there is no recursion.
                addRepeatOnBind();
            }
        } else {
            flRepeat.setVisibility(GONE);
        }

        if(subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0] != null){
            tvDate.setText(subForm.getValue()[0]);
        }

        analizeRules(formPai);

        // When the rule config reports the field as not visible, the text is disabled so it cannot
        // be tapped, and the DTO records the visibility for later checks.
        if (subForm.getRuleConfig() != null && !subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            tvDate.setEnabled(false);

            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        tvDescricaoForm.setText(Html.fromHtml(subForm.getTitle()));

        // A placeholder from the DTO wins. Otherwise a Date field gets a hint for its typeDate,
        // and any other dateTimeType, DateTime included, gets the time hint.
        if (subForm.getPlaceholder() != null) {
            tvDate.setHint(subForm.getPlaceholder());
        } else {
            if (subForm.getDateTimeType().equals(DATE_TYPE_DATE)) {
                if(subForm.getTypeDate() != null && subForm.getTypeDate().equals(DATE_TYPE_DATE_DAY_MONTH))
                    tvDate.setHint(getResources().getString(R.string.hint_data_dia_mes));
                else if(subForm.getTypeDate() != null && subForm.getTypeDate().equals(DATE_TYPE_DATE_MONTH_YEAR))
                    tvDate.setHint(getResources().getString(R.string.hint_data_mes_ano));
                else if(subForm.getTypeDate() != null && subForm.getTypeDate().equals(DATE_TYPE_DATE_YEAR_MONTH_DAY))
                    tvDate.setHint(getResources().getString(R.string.hint_data_ano_mes_dia));
                else if(subForm.getTypeDate() != null && subForm.getTypeDate().equals(DATE_TYPE_DATE_MONTH_DAY_YEAR))
                    tvDate.setHint(getResources().getString(R.string.hint_data_mes_dia_ano));
                else tvDate.setHint(getResources().getString(R.string.hint_data));
            }  else
                tvDate.setHint(getResources().getString(R.string.hint_hora));
        }

        // An initial answer replaces any stored value. "profile.birthdate", in any letter case,
        // takes the first ten characters of the user's birth date; other "profile." keys leave the
        // text as it is; anything else is converted by FormUtils.convertDateExpression.
        if (subForm.getInitialAnswer() != null) {
            if(subForm.getInitialAnswer().toLowerCase().contains("profile.")){
                switch (subForm.getInitialAnswer().toLowerCase()){
                    case "profile.birthdate":
                        tvDate.setText(FrameworkApp.userData.getBirthDate().substring(0, 10));
                        break;
                }
            }else {
                tvDate.setText(FormUtils.convertDateExpression(subForm.getInitialAnswer()));
            }
        }

        DateFormat formatDate = null;
        this.dateTimeType = subForm.getDateTimeType();
        this.typeDate = subForm.getTypeDate();

        // Unlike openPicker, this choice ignores typeDate: every type other than Time parses with
        // FORMAT_DATE.
        if (dateTimeType.equals(DATE_TYPE_TIME))
            formatDate = new SimpleDateFormat(FORMAT_TIME);
        else {
            formatDate = new SimpleDateFormat(FORMAT_DATE);
        }
        // Matches two digits for a day from 00 to 31, a slash, a month from 00 to 12, a slash and
        // a four-digit year. Text in another shape, such as a "kk:mm" time, is still saved as the
        // value but never parsed into the selected date.
        String MM_dd_pattern = "^([0-2][0-9]|(3)[0-1])(\\/)(((0)[0-9])|((1)[0-2]))(\\/)\\d{4}$";

        // Non-empty text, whether it came from the stored value or the initial answer, is written
        // back as the DTO value.
        if (!tvDate.getText().toString().isEmpty()) {
            try {
                if (tvDate.getText().toString().matches(MM_dd_pattern))
                    subForm.setSelectedDate(formatDate.parse(tvDate.getText().toString()));
                subForm.setValue(new String[]{tvDate.getText().toString()});
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // The text can only be empty here when the stored value is absent, empty or starts
            // with null or "". A missing value array becomes [""], and a parse failure is caught
            // below.
            try {
                if (subForm.getValue() != null && subForm.getValue().length > 0) {
                    tvDate.setText(subForm.getValue()[0]);
                    if (subForm.getValue()[0] != null && !subForm.getValue()[0].isEmpty()) {
                        String dateString = android.text.format.DateFormat.format("dd/MM/yyyy", Calendar.getInstance()).toString();
                        String s = subForm.getValue()[0];
                        if (!s.isEmpty()) {
                            subForm.setSelectedDate(formatDate.parse(s));
                        }
                    }
                }else {
                    subForm.setValue(new String[]{tvDate.getText().toString()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The calendar or clock glyph is coloured with the company colour.
        iconDate.setTextColor(Utils.parseColor(companyColor));
        if (dateTimeType.equals(DATE_TYPE_TIME))
            iconDate.setText(getResources().getString(R.string.icon_relogio));
        else
            iconDate.setText(getResources().getString(R.string.icon_calendario));

        if (subForm.getObservation() != null) {
            tvObservacaoForm.setVisibility(VISIBLE);
            tvObservacaoForm.setText(subForm.getObservation());
        }

        // A child's remove button shows only when its tag+1 reaches minRepetition. With min 3,
        // tags 0 and 1 stay fixed, since they plus the top-level field make the required three,
        // and tag 2 onward can be removed.
        if (isChildren) {
            // The tag must already be set, because a missing tag turns into the text "null" and
            // Integer.valueOf throws on it.
            if (Integer.valueOf(this.getTag() + "") + 1 >= subForm.getMinRepetition()) {
                btnRemoveChildren.setVisibility(VISIBLE);
            }
            tvDescricaoForm.setVisibility(GONE);
            btnRepeat.setVisibility(GONE);
        }
    }

    /**
     * A top-level view empties the DTO value. A child sets its slot in the children values to null
     * rather than removing it, so the list size and the other children's indexes stay the same.
     */
    public void clearField() {
        tvDate.setText("");
        if (!isChildren) {
            subForm.setValue(new String[0]);
        } else {
            childrenValue = null;
            int index = Integer.valueOf(this.getTag() + "");
            if (subForm.getChildrenValues() != null && index < subForm.getChildrenValues().size()) {
                subForm.getChildrenValues().set(index, null);
            }
        }
        hideError();
    }

    /**
     * Clears both error displays and resets the clear icon to right-aligned with zero margins,
     * replacing any layout params it had.
     */
    @Override
    public void hideError() {
        tvDate.setError(null);
        tvError.setVisibility(GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvIconClear.setLayoutParams(lp);
    }
    /**
     * Only the separate error text is shown; the text field's own error marker is left alone.
     */
    @Override
    public void showError(String error) {
        tvError.setVisibility(VISIBLE);
        tvError.setText(error);
    }

    /**
     * The calendar starts at now and takes the picked year, zero-based month and day, so it keeps
     * the current time of day. The text is written with the pattern openPicker parses for this
     * typeDate.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        subForm.setSelectedDate(calendar.getTime());
        String[] dateReturn = new String[1];

        if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_MONTH_YEAR)){
            dateReturn[0] = android.text.format.DateFormat.format(FORMAT_DATE_MONTH_YEAR, calendar).toString();
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE_MONTH_YEAR, calendar));
        }else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_DAY_MONTH)) {
            dateReturn[0] = android.text.format.DateFormat.format(FORMAT_DATE_DAY_MONTH, calendar).toString();
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE_DAY_MONTH, calendar));
        }else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_YEAR_MONTH_DAY)) {
            dateReturn[0] = android.text.format.DateFormat.format(FORMAT_DATE_YEAR_MONTH_DAY, calendar).toString();
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE_YEAR_MONTH_DAY, calendar));
        }else if(typeDate != null && typeDate.equals(DATE_TYPE_DATE_MONTH_DAY_YEAR)) {
            dateReturn[0] = android.text.format.DateFormat.format(FORMAT_DATE_MONTH_DAY_YEAR, calendar).toString();
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE_MONTH_DAY_YEAR, calendar));
        }else{
            dateReturn[0] = android.text.format.DateFormat.format(FORMAT_DATE, calendar).toString();
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE, calendar));
        }

        // A top-level view stores the value and notifies the listener, and any exception from the
        // listener is swallowed. A child records the value in its slot in the children values.
        if (!isChildren) {
            subForm.setValue(dateReturn);
            try {
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            childrenValue = dateReturn;

            try {
                int index = Integer.valueOf(this.getTag()+ "");
                // Pads with nulls so the tag index exists; for example size 1 with tag 3 pads to
                // size 3, and the add below then puts the value at index 3.
                while (subForm.getChildrenValues().size() < index) {
                    subForm.getChildrenValues().add(null);
                }
                if (index < subForm.getChildrenValues().size()) {
                    subForm.getChildrenValues().set(index, dateReturn[0]);
                } else {
                    subForm.getChildrenValues().add(dateReturn[0]);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public String[] getChildrenValue() {
        return childrenValue;
    }

    /**
     * c starts at now, so a DateTime value pairs the picked hour and minute with the current date
     * in the form "dd/MM/yyyy kk:mm".
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        subForm.setSelectedDate(c.getTime());
        String[] itsValue = new String[1];
        if (dateTimeType.equals(DATE_TYPE_DATE_TIME))
            itsValue[0] = android.text.format.DateFormat.format(FORMAT_DATE, c).toString() + " "
                    + android.text.format.DateFormat.format(FORMAT_TIME, c).toString();
        else
            itsValue[0] = android.text.format.DateFormat.format(FORMAT_TIME, c).toString();

        // A top-level view stores the value and notifies the listener, swallowing any exception; a
        // child keeps the value only in childrenValue.
        if (!isChildren) {
            subForm.setValue(itsValue);
            try {
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            childrenValue = itsValue;
        }

        if (dateTimeType.equals(DATE_TYPE_DATE_TIME))
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_DATE, c).toString()+" "+android.text.format.DateFormat.format(FORMAT_TIME, c));
        else
            tvDate.setText(android.text.format.DateFormat.format(FORMAT_TIME, c));
    }

    public Calendar dateTimeConfig(String value) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        if (value.startsWith("@today")) {
            // The tokens are split on single spaces, so "@today + 3" gives ["@today", "+", "3"].
            String[] all = value.split(" ");

            if (all.length > 1) {

                if (all[1].equals("+")) {
                    today.add(Calendar.DAY_OF_MONTH, Integer.parseInt(all[2]));
                } else {
                    today.add(Calendar.DAY_OF_MONTH,
                            -Integer.parseInt(all[2]));
                }
            }

            return today;
        } else {
            try {
                String[] dates = null;

                if (value.contains("/"))
                    dates = value.split("\\/");
                else if (value.contains("-"))
                    dates = value.split("-");

                // A value with fewer than three parts throws on the index access, is caught below
                // and falls through to return today unchanged, because the set call runs only
                // after all three parts parse.
                if (dates != null && dates.length > 0) {
                    int day = Integer.valueOf(dates[0]);
                    int month = Integer.valueOf(dates[1]);
                    int years = Integer.valueOf(dates[2]);
                    // Calendar months are zero-based
                    today.set(years, (month - 1), day);

                    return today;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return today;
    }

    public void accessibility () {
        // no accessibility adjustments for this field
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
