/*
 * Renders one text or number question of a dynamic form as an editable field and keeps the
 * question's stored value in step with what is typed. It can also repeat itself as child copies,
 * or fill itself from a remote listing. The six-argument constructor inflates the layout and wires
 * the listeners; bind then applies a SubFormDTO: rules, repeat children, an initial answer from
 * the user profile, input type and mask, and an optional external request. Typed text flows
 * through the shared text watcher into the question's value, or for a child copy into one slot of
 * the children values chosen by its tag, and reaches the listener after a one-second pause.
 * sendRequest and send build a query from the connection's URL parameters, RestApiTask answers
 * through onConnectionSuccess or onConnectionError, and a static count of child copies is shared
 * by every instance.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.SimpleTextFormBinding;
import br.com.bradafen.fonts.Font;
import br.com.bradafen.forms.fragments.SubFormFragment;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.DecimalTextWatcher;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements ConnectionHandler so that the RestApiTask created in the constructor reports its
 * results back to this same view, once bind has registered the view as that task's handler.
 */
public class TextFormView extends FormView implements ConnectionHandler {

    /**
     * Text-type names are compared case-sensitively with the question's text type, in bind and in
     * the focus and text handlers. The RG entry therefore matches only the lowercase spelling rg.
     */
    public static final String TEXT_TYPE_CNPJ = "Cnpj";
    public static final String TEXT_TYPE_CPF = "Cpf";
    public static final String TEXT_TYPE_PHONE = "Phone";
    /**
     * The number-type names are also accepted from the text type. In bind, the text type overrides
     * the number type whenever it is set.
     */
    public static final String NUMBER_TYPE_DECIMAL = "Decimal";
    public static final String NUMBER_TYPE_INTEGER = "Integer";
    public static final String TEXT_TYPE_PASSWORD = "Password";
    public static final String TEXT_TYPE_CAPTALIZE = "Captalize";
    public static final String TEXT_TYPE_FREETEXT = "FreeText";
    public static final String TEXT_TYPE_EMAIL = "Email";
    public static final String TEXT_TYPE_CEP = "Cep";
    public static final String TEXT_TYPE_RG = "rg";
    /**
     * Public so outside code can read or fill the input. bind writes through it, and the text
     * watcher added in init keeps the question's value in step with it.
     */
    public EditText etText;
    public TextViewPlus tvIcon;
    public TextViewPlus tvIconClear;
    /**
     * Shown on child copies only. Its click listener is the parent's removeRepeatedView, not the
     * child's own.
     */
    public TextViewPlus btnRemoveChildren;
    /**
     * Created once per view in the full constructor. bind makes this view its handler before any
     * request is sent.
     */
    RestApiTask task;
    private String current = "";
    String companyColor;
    boolean isRevision;
    boolean isChildren;
    private boolean isAgendamento;
    /**
     * Sent as the page number with every request; nothing here changes it from 1.
     */
    private int pagina = 1;
    private String appCompanyId;
    /**
     * Set together through setComboCallback. After a response, onConnectionSuccess asks this
     * callback to load the combo at indexCombo + 1, passing ruleControlId and comboAcimaValue.
     */
    private SubFormFragment comboCallback;
    private String ruleControlId;
    private int indexCombo;
    /**
     * Turned off for password fields, so that the focus handler and the text watcher do not bring
     * the clear icon back.
     */
    private boolean showClearIcon = true;

    private SimpleTextFormBinding binding;

    /**
     * Calls only the base constructor. No layout is inflated, and binding, task and colour stay
     * unset, so bind and init depend on the six-argument constructor.
     */
    public TextFormView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout without attaching it, then adds it, so the binding's root becomes a
     * direct child of this view. companyColor tints the clear icon, the icon and the password end
     * icon. Any exception from Utils.parseColor here propagates, unlike the guarded call in bind.
     * init runs last, after the binding fields it uses exist.
     */
    public TextFormView(Context context, String companyColor, boolean isRevision, boolean isChildren, String appCompanyId, boolean isAgendamento) {
        super(context);
        this.companyColor = companyColor;
        this.isRevision = isRevision;
        this.isChildren = isChildren;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;

        View view = LayoutInflater.from(context).inflate(R.layout.simple_text_form, this, false);
        addView(view);

        binding = SimpleTextFormBinding.bind(view);

        etText = binding.etText;
        tvIcon = binding.tvIcon;
        tvIconClear = binding.tvIconClear;

        binding.tvIconClear.setTextColor(Utils.parseColor(companyColor));
        tvIcon.setTextColor(Utils.parseColor(companyColor));

        binding.tilSenha.setEndIconTintList(ColorStateList.valueOf(Utils.parseColor(companyColor)));
        btnRemoveChildren = binding.btnRemoveChildren;

        task = new RestApiTask(getContext());
        Font.applyFont(etText, context.getString(R.string.font_name));
        init();
    }


    /**
     * Empty hook that bind calls once the field is configured. It is public and not final, so
     * subclasses may override it.
     */
    public void accessibility() {
    }

    /**
     * Builds the repeated child copies when bind runs on a non-child view. A single stored value
     * containing pipes is split first: for a|b|c the field shows a, the value becomes [a] and the
     * children values become [b, c]. Each child is a new TextFormView bound to the same
     * SubFormDTO. The shared value is therefore swapped to the child's text while that child
     * binds, and restored afterwards.
     */
    public void addRepeatOnBind() {
        try {
            // Only a one-element value is split; longer arrays are left as they are.
            if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue().length < 2 && subForm.getValue()[0].contains("|")) {
                String[] aux = null;
                try {
                    aux = subForm.getValue()[0].split("\\|");
                    if (aux != null && aux.length > 0) {
                        String valueUnico = aux[0];
                        // Nulling the first slot lets the loop below skip it, so only the later
                        // parts become children values.
                        aux[0] = null;
                        ArrayList valuesChildren = new ArrayList<>();

                        for (String valuesChild : aux) {
                            if (valuesChild != null)
                                valuesChildren.add(valuesChild);
                        }

                        subForm.setChildrenValues(valuesChildren);
                        subForm.setValue(new String[]{valueUnico});
                        etText.setText(valueUnico);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (subForm.getChildrenValues() != null && subForm.getChildrenValues().size() > 0) {
                List<String> childrenValues = subForm.getChildrenValues();
                // Clearing the container first keeps a second bind from stacking another set of
                // children.
                binding.llRepeatContainer.removeAllViews();
                childrenValueList = new String[0];

                String[] currentValue = subForm.getValue();
                List<String> currentChildrenValues = subForm.getChildrenValues();

                // An empty list is installed while the children bind. Each child's setText fires
                // its text watcher, which appends to this throwaway list instead of touching the
                // saved children values; the saved ones are put back after the loop.
                subForm.setChildrenValues(new ArrayList<>());

                for (int i = 0; i < childrenValues.size(); i++) {
                    TextFormView v = new TextFormView(getContext(), companyColor, false, true, appCompanyId, isAgendamento);
                    v.binding.btnRepeat.setAsRemoveView();
                    // Stored on the child so that its getChildrenValue returns the child's text.
                    v.childrenValueList = new String[]{childrenValues.get(i)};

                    // Temporarily set to the child's own text, so the child's bind copies it into
                    // the child's field.
                    subForm.setValue(new String[]{childrenValues.get(i)});
                    // The tag is the child's index. The text watcher and clearField use it as the
                    // slot in the children values, and bind uses it to decide whether the remove
                    // button shows.
                    v.setTag(i);
                    v.bind(subForm, formPai);
                    v.btnRemoveChildren.setOnClickListener(removeRepeatedView);
                    binding.llRepeatContainer.addView(v, binding.llRepeatContainer.getChildCount());
                    // Static counter shared by every TextFormView, not kept per parent.
                    childrenTotal++;
                }

                subForm.setValue(currentValue);
                subForm.setChildrenValues(currentChildrenValues);

                // The pre-increment below counts the parent as one copy: with max 3 and two
                // children, 3 >= 3 hides the repeat button.
                int totalRepeat = binding.llRepeatContainer.getChildCount();
                int max = subForm.getMaxRepetition();
                int min = subForm.getMinRepetition();

                //se tem limite de repetição e quantidade de formulários for maior que o limite estabelecido
                if (max > 0 && ++totalRepeat >= max) {
                    //esconde o botao repetir
                    binding.flRepeat.setVisibility(View.GONE);
                }
            } else {
                try {
                    childrenValueList = new String[0];
                    String[] currentValue = subForm.getValue();

                    ArrayList<String> values = new ArrayList<>();


                    // Creates minRepetition - 1 blank children, because the parent itself is the
                    // first copy. With min 3, this adds tags 0 and 1 and a children-value list of
                    // two nulls.
                    for (int i = 0; i < subForm.getMinRepetition() - 1; i++) {
                        TextFormView v = new TextFormView(getContext(), companyColor, false, true, appCompanyId, isAgendamento);
                        v.setTag(i);
                        v.binding.btnRepeat.setAsRemoveView();
                        v.childrenValueList = new String[]{};
                        // An empty value makes each child's bind clear its field.
                        subForm.setValue(new String[]{});
                        values.add(null);
                        v.bind(subForm, formPai);
                        v.btnRemoveChildren.setOnClickListener(removeRepeatedView);
                        binding.llRepeatContainer.addView(v, binding.llRepeatContainer.getChildCount());
                        childrenTotal++;

                        //se tem limite de repetição e quantidade de formulários for maior que o limite estabelecido
                        if (subForm.getMaxRepetition() > 0 && binding.llRepeatContainer.getChildCount() >= subForm.getMaxRepetition()) {
                            //esconde o botao repetir
                            binding.flRepeat.setVisibility(View.GONE);
                        }
                    }
                    subForm.setValue(currentValue);
                    // Replaces whatever the children's watchers appended with one null slot per
                    // child. Typing later fills the slot at each child's tag.
                    subForm.setChildrenValues(values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one blank child copy when the repeat button is clicked. Its tag is the current child
     * count. If the children values hold no more entries than that tag, the empty text set during
     * its bind makes its watcher append a new empty slot at the end. The shared value is blanked
     * only while the child binds, then restored.
     */
    public void addRepeatView() {
        int totalRepeat = binding.llRepeatContainer.getChildCount();
        int max = subForm.getMaxRepetition();
        TextFormView v = new TextFormView(getContext(), companyColor, false, true, appCompanyId, isAgendamento);
        v.binding.btnRepeat.setAsRemoveView();
        v.setTag(binding.llRepeatContainer.getChildCount());
        String[] currentValue = subForm.getValue();
        subForm.setValue(new String[]{});
        v.bind(subForm, formPai);
        // Children added by the button hide their title entirely, whereas bind only makes it
        // invisible.
        v.binding.tvDescricaoForm.setVisibility(View.GONE);
        v.binding.btnRemoveChildren.setOnClickListener(removeRepeatedView);
        binding.llRepeatContainer.addView(v, binding.llRepeatContainer.getChildCount());
        childrenTotal++;

        subForm.setValue(currentValue);
        // totalRepeat is the count before this child was added: with max 4 and two children
        // already, 2 + 1 >= 3 hides the repeat button.
        if (totalRepeat + 1 >= max - 1) {
            binding.flRepeat.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a question to the view, and the order of steps matters. Rules are evaluated and the
     * handler registered first, then repeat children, visibility, title, length limit and hint.
     * The initial answer is resolved before the stored value is copied into the field, and the
     * input type and masks are set after the text. The listener hears the value once at the end,
     * and a request is sent if the question has an external connection.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.formPai = formPai;
        analizeRules(formPai);

        // Registered before any sendRequest below, so responses reach onConnectionSuccess and
        // onConnectionError.
        task.setHandler(this);

        int max = subForm.getMaxRepetition();
        int min = subForm.getMinRepetition();

        // When neither limit is above 1 the question never repeats, so the repeat button is
        // hidden. Children never build children of their own.
        if (max <= 1 && min <= 1) {
            binding.flRepeat.setVisibility(View.GONE);
        } else {
            if (!isChildren) {
                addRepeatOnBind();
            }
        }

        if (companyColor != null) {
            try {
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A hidden question records false as its last visibility; onVisibilityChanged keeps this
        // record current afterwards.
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(View.GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        binding.tvDescricaoForm.setText(Html.fromHtml(subForm.getTitle()));

        // Only a positive maxLength installs a limit. A masked text type below replaces this
        // filter array with its own mask-length filter.
        if (subForm.getMaxLength() > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(subForm.getMaxLength());
            etText.setFilters(FilterArray);
        }

        if (subForm.getPlaceholder() != null) {
            etText.setHint(subForm.getPlaceholder());
        }

        // The initial answer applies only when the stored value is null, an empty array, or starts
        // with an empty string.
        if (subForm.getInitialAnswer() != null && (subForm.getValue() == null || subForm.getValue() != null && subForm.getValue().length == 0 || subForm.getValue().length > 0 && subForm.getValue()[0].isEmpty())) {
            // Keys starting with profile. are filled from the logged-in user data and matched
            // case-insensitively. An unknown profile. key leaves the field as it was. With no user
            // data, or for any other text, the initial answer is shown literally.
            if (subForm.getInitialAnswer().toLowerCase().contains("profile.") && FrameworkApp.userData != null) {
                switch (subForm.getInitialAnswer().toLowerCase()) {
                    case "profile.sex":
                        etText.setText(FrameworkApp.userData.getSex());
                        break;
                    case "profile.fullname":
                        // The surname is appended after a single space only when it is not empty.
                        etText.setText(FrameworkApp.userData.getName() + (!FrameworkApp.userData.getSurname().isEmpty() ? (" " + FrameworkApp.userData.getSurname()) : ""));
                        etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        break;
                    case "profile.birthdate":
                        etText.setText(FrameworkApp.userData.getBirthDate());
                        etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        break;
                    case "profile.email":
                        etText.setText(FrameworkApp.userData.getEmail());
                        break;
                    case "profile.name":
                        etText.setText(FrameworkApp.userData.getName());
                        etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        break;
                    case "profile.cnpj":
                        etText.setText(FrameworkApp.userData.getCnpj());
                        break;
                    case "profile.surname":
                        etText.setText(FrameworkApp.userData.getSurname());
                        etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        break;
                    case "profile.documentnumber":
                        etText.setText(FrameworkApp.userData.getDocumentNumber());
                        break;
                    case "profile.phone":
                        if (FrameworkApp.userData.getPhone() != null) {
                            // The area code goes in brackets. An 8-digit number follows with no
                            // space, a 9-digit one after a space: area 12 with 987654321 gives
                            // (12) 987654321.
                            String phoneNumber = "(" + FrameworkApp.userData.getPhone().getAreaCode() + ")";
                            if (FrameworkApp.userData.getPhone().getPhoneNumber().length() == 8) {
                                phoneNumber += FrameworkApp.userData.getPhone().getPhoneNumber().substring(0, 4) + FrameworkApp.userData.getPhone().getPhoneNumber().substring(4, 8);
                            } else if (FrameworkApp.userData.getPhone().getPhoneNumber().length() == 9) {
                                phoneNumber += " " + FrameworkApp.userData.getPhone().getPhoneNumber().substring(0, 5) + FrameworkApp.userData.getPhone().getPhoneNumber().substring(5, 9);
                            } else {
                                phoneNumber += " " + FrameworkApp.userData.getPhone().getPhoneNumber();
                            }


                            etText.setText(phoneNumber.equals("()") ? "" : phoneNumber);
                        }
                        break;
                    case "profile.address.addressline2":
                        // Each address part falls back to an empty string when the address or that
                        // part is null.
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getAddressLine2() != null ? FrameworkApp.userData.getAddress().getAddressLine2() : "");
                        break;
                    case "profile.address.addressline1":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getAddressLine1() != null ? FrameworkApp.userData.getAddress().getAddressLine1() : "");
                        break;
                    case "profile.address.city":
                    // The address. form and the shorter key share one branch.
                    case "profile.city":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getCity() != null ? FrameworkApp.userData.getAddress().getCity() : "");
                        break;
                    case "profile.address.district":
                    case "profile.district":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getDistrict() != null ? FrameworkApp.userData.getAddress().getDistrict() : "");
                        break;
                    case "profile.address.number":
                    case "profile.number":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getNumber() != null ? FrameworkApp.userData.getAddress().getNumber() : "");
                        break;
                    case "profile.address.state":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getState() != null ? FrameworkApp.userData.getAddress().getState() : "");
                        break;
                    case "profile.namemother":
                        etText.setText(FrameworkApp.userData.getNameMother());
                        break;
                    case "profile.companyname":
                        etText.setText(FrameworkApp.userData.getrazaoSocial());
                        break;
                    case "profile.phone.areacode":
                        if (FrameworkApp.userData.getPhone() != null) {
                            String areaCode = FrameworkApp.userData.getPhone().getAreaCode();

                            if (areaCode != null) {
                                etText.setText(areaCode.isEmpty() ? "" : areaCode);
                            }
                        }
                        break;
                    case "profile.address.zipcode":
                    case "profile.zipcode":
                        etText.setText(FrameworkApp.userData.getAddress() != null && FrameworkApp.userData.getAddress().getZipCode() != null ? FrameworkApp.userData.getAddress().getZipCode() : "");
                        break;
                    case "profile.phone.phonenumber":
                        if (FrameworkApp.userData.getPhone() != null) {
                            // Numbers with at least 9 characters keep their first 9; shorter
                            // ones are used as they are.
                            String rawNumber = FrameworkApp.userData.getPhone().getPhoneNumber();
                            String phoneNumber = rawNumber.length() >= 9 ? rawNumber.substring(0, 5) + rawNumber.substring(5, 9) : rawNumber;
                            if (phoneNumber != null) {
                                etText.setText(phoneNumber.isEmpty() ? "" : phoneNumber);
                            }
                        }
                        break;
                    case "profile.documenttype":
                        etText.setText(FrameworkApp.userData.getDocumentType());
                        break;
                }
                // The resolved text becomes the value, and the rules run again now that the value
                // has changed.
                this.subForm.setValue(new String[]{etText.getText().toString()});
                analizeRules(formPai);
            } else {
                // This setText goes through the text watcher, which for a non-child stores the
                // text as the value, so the copy below keeps it.
                etText.setText(subForm.getInitialAnswer());
            }
        }

        // A stored value wins over any initial answer; with no value the field is emptied.
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            etText.setText(subForm.getValue()[0]);
        } else {
            etText.setText("");
        }

        try {

            // The visibility toggle starts off and is turned on only for passwords and in revision
            // mode.
            binding.tilSenha.setPasswordVisibilityToggleEnabled(false);
            if (subForm.getType().equals("FreeText")) {
                String textType = subForm.getTextType();
                if (textType != null) {
                    switch (textType) {
                        case TEXT_TYPE_FREETEXT:
                            // Fields that are always read-only stop taking focus by touch, lose
                            // the clear icon and show grey text.
                            if ("Always".equals(subForm.getRuleConfig().getReadOnlyBehavior())) {
                                etText.setFocusableInTouchMode(false);

                                binding.tvIconClear.setVisibility(View.GONE);

                                binding.etText.setTextColor(Utils.parseColor("#676767"));
                            } else {
                                // Sets only the no-suggestions flag with no class bits, the Done
                                // action and no transformation. The private option string nm is
                                // handed to the keyboard as given.
                                etText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                etText.setTransformationMethod(null);
                                etText.setPrivateImeOptions("nm");
                            }
                            // Multi-line is applied after the branch above, so its input type
                            // replaces the one chosen there.
                            if (subForm.isAllowMultipleLine()) {
                                binding.etText.setSingleLine(false);

                                binding.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            }
                            break;
                        case TEXT_TYPE_PASSWORD:
                            binding.tvIconClear.setVisibility(View.GONE);
                            // Keeps the focus handler and the text watcher from showing the clear
                            // icon again.
                            showClearIcon = false;
                            // Typed characters are masked.
                            binding.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            binding.tilSenha.setPasswordVisibilityToggleEnabled(true);
                            break;
                        case TEXT_TYPE_CAPTALIZE:
                            binding.etText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            break;
                        case TEXT_TYPE_CPF:
                            // The mask watcher is added alongside the text watcher from init. The
                            // length filter caps the text at the mask string's length and replaces
                            // any maxLength filter.
                            binding.etText.addTextChangedListener(Maskfactory.insert(Maskfactory.MaskType.CPF, binding.etText));
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Maskfactory.MaskType.CPF.getMask().length())});
                            binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case TEXT_TYPE_CNPJ:
                            binding.etText.addTextChangedListener(Maskfactory.insert(Maskfactory.MaskType.CNPJ, binding.etText));
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Maskfactory.MaskType.CNPJ.getMask().length())});
                            binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case TEXT_TYPE_PHONE:
                            binding.etText.setInputType(InputType.TYPE_CLASS_PHONE);
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            binding.etText.addTextChangedListener(Maskfactory.insert(Maskfactory.MaskType.TEL, binding.etText));
                            binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Maskfactory.MaskType.TEL.getMask().length())});
                            break;
                        // RG gets numeric input only, with no mask and no limit beyond a maxLength
                        // filter.
                        case TEXT_TYPE_RG:
                            binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            break;
                        case TEXT_TYPE_EMAIL:
                            // The e-mail variation with no class bits set.
                            binding.etText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            break;
                        case TEXT_TYPE_CEP:
                            binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            binding.etText.addTextChangedListener(Maskfactory.insert(Maskfactory.MaskType.CEP, binding.etText));
                            binding.etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Maskfactory.MaskType.CEP.getMask().length())});
                            break;
                    }
                }
            } else if (subForm.getType().equals("Number")) {
                // A text type, when present, overrides the number type; any other value leaves the
                // input type untouched.
                String numberType = subForm.getNumberType();
                if (subForm.getTextType() != null) {
                    numberType = subForm.getTextType();
                }
                if (numberType != null) {
                    switch (numberType) {
                        case NUMBER_TYPE_INTEGER:
                            binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            break;
                        case NUMBER_TYPE_DECIMAL:
                            try {
                                binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                // Decimal fields drop the shared text watcher, so afterTextChanged
                                // below no longer runs for them. The DecimalTextWatcher receives
                                // the field, the decimal places, the question and this view
                                // instead.
                                binding.etText.removeTextChangedListener(textWatcher);
                                binding.etText.addTextChangedListener(new DecimalTextWatcher(binding.etText, subForm.getDecimalPlaces(), subForm, this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }

            // Revision mode disables the field, hides the clear icon and the underline, and turns
            // the password toggle on.
            if (isRevision) {
                binding.tvIconClear.setVisibility(View.GONE);
                binding.etText.setEnabled(false);
                binding.viewLinha.setVisibility(View.GONE);
                binding.tilSenha.setPasswordVisibilityToggleEnabled(true);
            } else {
                // Outside revision mode, the card background is applied.
                binding.rlCardbasedFreetext.setBackground(getResources().getDrawable(R.drawable.bg_form_cardbased, getContext().getTheme()));
            }

            if (isChildren) {
                // A child's remove button shows once its index reaches minRepetition - 1: with min
                // 3, tags 0 and 1 stay without it and tag 2 shows it.
                if (Integer.valueOf(getTag() + "") + 1 >= subForm.getMinRepetition()) {
                    btnRemoveChildren.setVisibility(View.VISIBLE);
                }
                // INVISIBLE keeps the title's space in the layout, while GONE removes the repeat
                // button entirely.
                binding.tvDescricaoForm.setVisibility(View.INVISIBLE);
                binding.btnRepeat.setVisibility(View.GONE);
            }
            // Setting the text to itself runs every watcher now attached, including any mask added
            // above, on the current text.
            etText.setText(etText.getText().toString());
            accessibility();

            // Reports the bound value immediately, without the one-second delay used for typing.
            if (listener != null)
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());


            // With an external connection, the view requests its content right away using the
            // connection's own parameters.
            if (subForm.getExternalConnection() != null) {
                sendRequest(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores an option from a listing response: its value becomes the question's value and its
     * text the label. If either equals the lb_selecione string, both are stored as empty strings
     * instead. The listener is then notified directly, without the typing delay.
     */
    public void bindValue(Option option) {
        String[] id = {option.getValue()};
        String[] value = {option.getText()};

        if (id[0] != null || !id[0].isEmpty()) {
            if (!(id[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || value[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)))) {
                subForm.setValue(id);
                subForm.setLabel(value);
                hideError();
            } else {
                subForm.setValue(new String[]{""});
                subForm.setLabel(new String[]{""});
            }
        }

        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
    }

    /**
     * Returns true when any non-empty item refers to an upstream field with an empty label.
     */
    public boolean checkIfIsGuid(List<GenericItem> items) {
        // Empty values are skipped. An IllegalArgumentException from validateComboAnterior sets
        // the flag back to false, even if an earlier item had set it.
        boolean comboAnteriorEmpty = false;
        for (GenericItem fields : items) {
            try {
                if (!fields.V.isEmpty() && validateComboAnterior(fields.V)) {
                    comboAnteriorEmpty = true;
                }
            } catch (IllegalArgumentException e) {
                if (!fields.V.isEmpty()) {
                    comboAnteriorEmpty = false;
                }
            }
        }
        return comboAnteriorEmpty;
    }

    /**
     * Empties the field, which fires the text watcher first. A non-child's value is then set to an
     * empty array, and a child's slot at its tag to an empty string. A tag past the end of the
     * children values leaves the list unchanged.
     */
    public void clearField() {
        etText.setText("");
        if (!isChildren) {
            subForm.setValue(new String[]{});
        } else {
            try {
                int position = Integer.valueOf(getTag() + "");
                if (position < subForm.getChildrenValues().size()) {
                    subForm.getChildrenValues().set(position, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops touch focus, hides the clear icon and greys the text. It does not disable the field,
     * so code can still change its text.
     */
    public void desableEdition() {
        etText.setFocusableInTouchMode(false);
        binding.tvIconClear.setVisibility(View.GONE);
        binding.etText.setTextColor(Color.parseColor("#676767"));
    }

    /**
     * Both getters return the same container, the one holding the child copies.
     */
    @Override
    public LinearLayout getChildrenRepeat() {
        return binding.llRepeatContainer;
    }

    /**
     * For a child, this is the one-element array with its text, set when the parent built it. For
     * a parent, it is the empty array set in addRepeatOnBind.
     */
    @Override
    public String[] getChildrenValue() {
        return childrenValueList;
    }

    public LinearLayout getLlRepeatContainer() {
        return binding.llRepeatContainer;
    }

    @Override
    public void hideError() {
        etText.setError(null);
        binding.tvError.setVisibility(View.GONE);
    }

    /**
     * Wires the repeat button, the shared text watcher, focus handling and the clear icon. The
     * full constructor calls it before bind, so subForm has not been assigned yet at that point.
     */
    public void init() {

        binding.btnRepeat.setOnClickListener(this::onAddRepeatClicked);

        etText.addTextChangedListener(textWatcher);

        if (etText.isFocused())
            subForm.setValue(new String[]{});

        etText.setOnFocusChangeListener(this::onFocusChanged);

        binding.tvIconClear.setOnClickListener(this::onClearClicked);
    }

    /**
     * True only when the rule config has a read-only behaviour and its check passes for this
     * question and its parent.
     */
    public boolean isReadOnly(SubFormDTO subFormDTO, SubFormDTO formPai) {
        return (subFormDTO.getRuleConfig().getReadOnlyBehavior() != null && subFormDTO.getRuleConfig().checkReadOnly(subFormDTO, formPai));
    }

    /**
     * Only status 400 gets a reaction. The message of a GenericResponseDTO is shown under the
     * field, or a fixed fallback string when it has none. The field is then cleared, the global
     * loading flag reset and the shimmer stopped. Other status codes leave the view unchanged.
     */
    @Override
    public void onConnectionError(int type, int statusCode, Object response) {
        switch (statusCode) {
            case 400:
                if (response instanceof GenericResponseDTO) {
                    String message;
                    ResponseDTO r = (GenericResponseDTO) response;

                    if (r == null || r.message == null)
                        message = getContext().getString(R.string.msg_nenhuma_informacao_retornada);
                    else {
                        message = r.message;
                    }
                    showError(message);
                }

                clearField();
                FormDinamicoActivity.isComboLoading = false;
                binding.mShimmerViewContainer.setVisibility(View.GONE);
                binding.mShimmerViewContainer.stopShimmer();
                break;
        }
    }

    /**
     * The callback is told to load the next combo before the response is read. From a listing
     * response, the first option of the simple list fills the field with its value and then goes
     * through bindValue; any exception while reading it is printed and ignored. The global loading
     * flag is cleared in every case, even for a null response.
     */
    @Override
    public void onConnectionSuccess(int type, int statusCode, Object response) {

        if (response != null) {
            if (comboCallback != null) {
                comboCallback.nextCombo(indexCombo + 1, ruleControlId, comboAcimaValue);
            }
            if (response instanceof ListagemResponseGenericDTO) {
                try {
                    ListagemResponseGenericDTO responseDTO = (ListagemResponseGenericDTO) response;

                    if (responseDTO.getPageContent() != null) {
                        Option[] options = responseDTO.getPageContent().getSimpleList();
                        Option option = options[0];
                        etText.setText(option.getValue());
                        bindValue(option);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                binding.mShimmerViewContainer.setVisibility(View.GONE);
                binding.mShimmerViewContainer.stopShimmer();

            }
        }
        FormDinamicoActivity.isComboLoading = false;
    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onNoConnection() {

    }

    /**
     * When the view is hidden, errors are cleared. The field is cleared only if the rules now say
     * hidden and there is no non-empty initial answer, so a prefilled answer survives being
     * hidden. The last visibility is stored either way.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE) {
            hideError();

            if (!subForm.getRuleConfig().checkVisible(subForm, formPai) && (subForm.getInitialAnswer() == null || subForm.getInitialAnswer() != null && subForm.getInitialAnswer().isEmpty())) {
                clearField();
            }

            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }
    }

    /**
     * Key-value pairs for the next request. They are rebuilt at the start of each sendRequest and
     * read by send.
     */
    List<GenericItem> querystringFinal;

    /**
     * With no map, the question's external connection decides what is sent. If its first parameter
     * has no URL parameters, the page is fetched from the connection path with no query; otherwise
     * those parameters become the query. With a map, the map's entries become the query instead.
     * Pairs that point at another field are checked before anything is sent.
     */
    public void sendRequest(Map<String, String[]> map) {
        querystringFinal = new ArrayList<>();

        if (map == null) {
            if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty()) {

                ActionDTO actionDTO = subForm.getExternalConnection();
                String path = actionDTO.getPath();

                if (path != null && !path.isEmpty()) {
                    // Passed empty, so only the path, company, token and page reach
                    // fetchExternalPage.
                    HashMap<String, String[]> queryParams = new HashMap<>();
                    binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                    binding.mShimmerViewContainer.startShimmer();
                    // The company token comes from the activity's shared preferences, or is an
                    // empty string if absent.
                    task.fetchExternalPage(actionDTO.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", queryParams);
                }
            } else {
                try {
                    HashMap<String, String[]> queryParams = new HashMap<>();

                    if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters() != null && subForm.getExternalConnection().getParameters().length > 0) {
                        // Each URL parameter becomes a one-element array, and flattening gives one
                        // pair per value. Pair order follows HashMap iteration, not the order of
                        // the parameters.
                        for (Map.Entry<String, String> value : subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet()) {
                            queryParams.put(value.getKey(), new String[]{value.getValue()});
                        }

                        for (Map.Entry<String, String[]> value : queryParams.entrySet()) {
                            for (String object : value.getValue()) {
                                GenericItem genericItem = new GenericItem(value.getKey(), object);
                                querystringFinal.add(genericItem);
                            }
                        }
                    }

                    boolean comboAnteriorEmpty = checkIfIsGuid(querystringFinal);

                    if (comboAnteriorEmpty) {
                        // Replace rule control ids with the current values of the referenced fields
                        for (GenericItem genericItem : querystringFinal) {
                            for (SubFormDTO field : ((FormDinamicoActivity) getContext()).allFields) {
                                if (genericItem.V.equalsIgnoreCase(field.getRuleControlId())) {
                                    // The whole request is dropped, not just this pair, when the
                                    // referenced field has no value, an empty first value, or a
                                    // first value that is still a UUID.
                                    if (field.getValue() == null)
                                        return;
                                    String aux = field.getValue()[0];
                                    boolean isGuid = validIfStringIGuid(aux);
                                    if (isGuid || aux == null || aux.isEmpty()) {
                                        return;
                                    }

                                    genericItem.V = field.getValue()[0];
                                    break;
                                }
                            }
                        }
                        // Both branches send; they differ only in the replacement above.
                        send();
                    } else {
                        send();
                    }

                    querystringFinal.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (Map.Entry<String, String[]> c : map.entrySet()) {
                String key = c.getKey();

                // The map's values are typed String[], so only a null array reaches this branch,
                // where String.valueOf turns it into the text null.
                if (!(c.getValue() instanceof String[])) {
                    String object = String.valueOf(c.getValue());
                    GenericItem genericItems = new GenericItem(key, object);
                    querystringFinal.add(genericItems);
                } else {
                    for (String object : c.getValue()) {
                        GenericItem genericItems = new GenericItem(key, object);
                        querystringFinal.add(genericItems);
                    }
                }
            }

            boolean comboAnteriorEmpty = checkIfIsGuid(querystringFinal);

            // Here an empty upstream label stops the request outright, with no substitution tried.
            // The pairs stay in place until the next call rebuilds them.
            if (comboAnteriorEmpty) {
                return;
            }
            send();

            querystringFinal.clear();
        }
    }

    /**
     * The upstream combo's value, passed on unchanged to the callback's nextCombo.
     */
    private String[] comboAcimaValue;

    /**
     * Without this call, onConnectionSuccess skips the nextCombo step, so it must be made before a
     * response arrives for the chain to continue.
     */
    public void setComboCallback(SubFormFragment comboCallback, int indexCombo, String ruleControlId, String[] comboAcimaValue) {
        this.comboCallback = comboCallback;
        this.indexCombo = indexCombo;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = comboAcimaValue;
    }

    /**
     * Shows the text in the error label under the field. hideError clears both this label and the
     * EditText's own error.
     */
    @Override
    public void showError(String error) {
        binding.tvError.setVisibility(View.VISIBLE);
        binding.tvError.setText(error);
    }

    /**
     * Runs on the main thread through the delayed handler; with a null listener nothing is
     * reported.
     */
    @UiThread
    public void updateAfterTextChanged() {
        if (listener != null)
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
    }

    /**
     * Applies the text watcher's clear-icon rule to a given string, but shows the icon without
     * checking showClearIcon.
     */
    public void validateBtnClear(String string) {
        if (string.length() > 0) {
            if (isRevision || isReadOnly(subForm, formPai)) {
                desableEdition();
            } else {
                binding.tvIconClear.setVisibility(View.VISIBLE);
            }

            hideError();
        } else {
            binding.tvIconClear.setVisibility(View.GONE);
        }
    }

    /**
     * Runs both when the field gains focus and when it loses it. With text present, revision or
     * read-only fields are locked and others get the clear icon. CPF, CNPJ and phone texts are
     * then checked by Utils, and the first failure shows its message and returns before the error
     * can be hidden. With no text, the clear icon goes, and the error is hidden for CPF and CNPJ,
     * and for phone only when the field is not always required.
     */
    void onFocusChanged(View pview, boolean hasFocus) {
        String text = ((AppCompatEditText) pview).getText().toString();

        if (text.length() > 0) {

            if (isRevision || isReadOnly(subForm, formPai)) {
                desableEdition();
            } else {
                if (showClearIcon)
                    binding.tvIconClear.setVisibility(View.VISIBLE);
            }

            if (subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CPF)) {
                if (!validateCPF(text)) {
                    showError("Documento inválido");
                    return;
                }
            } else if (subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CNPJ)) {
                if (!validateCNPJ(text)) {
                    showError("Documento inválido");
                    return;
                }
            } else if (subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_PHONE)) {
                if (!validatePhone(text)) {
                    showError("Telefone inválido");
                    return;
                }
            }


            hideError();

        } else {
            if ((subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CPF)) || (subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CNPJ)) || ((subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_PHONE)) && subForm.getRuleConfig() != null && !subForm.getRuleConfig().getRequiredBehavior().equals("Always"))) {
                hideError();
            }

            binding.tvIconClear.setVisibility(View.GONE);
        }
    }

    /**
     * Clicking the clear icon empties the field and its stored value.
     */
    void onClearClicked(View pview) {
        clearField();
    }

    /**
     * Target of the delayed runnable posted by the text watcher.
     */
    public void onTextChangedUpdate() {
        updateAfterTextChanged();
    }

    void onAddRepeatClicked(View pview) {
        addRepeatView();
    }


    /**
     * Builds the query string from querystringFinal. The request starts only when the first
     * parameter has URL parameters and at least one pair exists. Pairs are joined as key=value
     * separated by &, with values inserted as they are, and a value equal to the selecione string
     * becomes empty: pairs (a, 1) and (b, that string) give a=1&b=. The global loading flag is set
     * before the call and cleared in onConnectionSuccess or on a 400 error.
     */
    private void send() {
        ActionDTO actionDTO = subForm.getExternalConnection();

        if (actionDTO != null) {
            String path = actionDTO.getPath();

            if (actionDTO.getParameters() != null && actionDTO.getParameters()[0] != null && actionDTO.getParameters()[0].getUrlParams() != null && !actionDTO.getParameters()[0].getUrlParams().isEmpty()) {

                String queryString = "";

                if (querystringFinal.size() > 0) {
                    for (int i = 0; i < querystringFinal.size(); i++) {
                        String value = querystringFinal.get(i).V;

                        if (querystringFinal.get(i).V.equalsIgnoreCase(getResources().getString(R.string.selecione))) {
                            value = "";
                        }

                        if (i > 0) {
                            queryString += "&" + querystringFinal.get(i).K + "=" + value;
                        } else {
                            queryString += querystringFinal.get(i).K + "=" + value;
                        }
                    }
                }

                if (querystringFinal.size() > 0) {
                    FormDinamicoActivity.isComboLoading = true;
                    binding.mShimmerViewContainer.setVisibility(View.VISIBLE);
                    binding.mShimmerViewContainer.startShimmer();

                    task.fetchNeoOrIntegrationPage(path, appCompanyId, queryString, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), this.pagina + "");
                }
            }
        }
    }

    /**
     * Thin wrappers that give onFocusChanged one place to call each Utils check.
     */
    private boolean validateCPF(String stringData) {
        return Utils.isValidCPF(stringData);
    }

    private boolean validateCNPJ(String stringData) {
        return Utils.isValidCNPJ(stringData);
    }

    private boolean validatePhone(String stringData) {
        return Utils.isValidPhone(stringData);
    }

    /**
     * Searches two levels deep in the activity's form for the field with this rule control id. It
     * returns true when that field's label is null, empty, or starts with an empty string; a match
     * with a label, or no match at all, gives false. The context must be a FormDinamicoActivity.
     */
    private boolean validateComboAnterior(String ruleControlId) {

        List<SubFormDTO> fields = ((FormDinamicoActivity) getContext()).formulario.getChildren();
        for (SubFormDTO field : fields) {
            List<SubFormDTO> inFields = field.getChildren();

            for (SubFormDTO inField : inFields) {
                if (inField.getRuleControlId().equals(ruleControlId) && (inField.getLabel() == null || inField.getLabel() != null && inField.getLabel().length == 0 || inField.getLabel() != null && inField.getLabel().length > 0 && inField.getLabel()[0].isEmpty())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when UUID.fromString accepts the text; null and malformed text both end in the
     * catch and give false.
     */
    private boolean validIfStringIGuid(String subject) {
        try {
            UUID.fromString(subject);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    SubFormDTO formPai;
    public String[] childrenValueList;
    /**
     * Shared by the children of one parent. The listener belongs to the parent, so binding here is
     * the parent's binding. The six getParent calls climb from the clicked remove button to the
     * child TextFormView, so they depend on the button sitting exactly that deep in the layout;
     * any mismatch throws and is printed.
     */
    View.OnClickListener removeRepeatedView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = binding.llRepeatContainer.indexOfChild((TextFormView) v.getParent().getParent().getParent().getParent().getParent().getParent());
                binding.llRepeatContainer.removeViewAt(position);
                // Tags are renumbered so that each remaining child's tag equals its new index,
                // which is the slot its text watcher writes in the children values.
                for (int i = 0; i < binding.llRepeatContainer.getChildCount(); i++) {
                    binding.llRepeatContainer.getChildAt(i).setTag(i);
                }

                // Three levels above the container is the TextFormView that owns it: the parent
                // whose children values lose the removed slot.
                TextFormView father = (TextFormView) binding.llRepeatContainer.getParent().getParent().getParent();

                if (father.getSubForm().getChildrenValues() != null && father.getSubForm().getChildrenValues().size() > 0) {
                    if (position < father.getSubForm().getChildrenValues().size()) {
                        father.getSubForm().getChildrenValues().remove(position);
                    }
                }

                childrenTotal--;

                // Counted after the removal: with max 3 and one child left, 3 > 0 shows the button
                // again.
                int totalRepeat = binding.llRepeatContainer.getChildCount();
                int max = subForm.getMaxRepetition();

                // shows the repeat button again
                if (max > totalRepeat - 1) {
                    father.binding.flRepeat.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Static, so there is one count for every TextFormView in the process. Adding a child raises
     * it, removing one lowers it, and the accessors let other code read or reset it.
     */
    private static int childrenTotal = 0;

    public static int getChildrenTotal() {
        return childrenTotal;
    }

    public static void setChildrenTotal(int childrenTotal) {
        TextFormView.childrenTotal = childrenTotal;
    }

    /**
     * Bound to the main looper, so the delayed update runs on the UI thread.
     */
    Handler handlerUpdate = new Handler(Looper.getMainLooper());
    Runnable runUpdate = this::onTextChangedUpdate;

    /**
     * Attached to the field in init. A parent stores the text as a one-element value. A child
     * writes its slot at the tag index, or appends when the list is shorter: a child tagged 2
     * whose list has two slots adds a third.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (subForm != null) {

                String[] value = new String[]{s.toString()};
                if (!isChildren) {
                    subForm.setValue(value);
                } else {
                    try {
                        int position = Integer.valueOf(getTag() + "");
                        if (position < subForm.getChildrenValues().size()) {
                            subForm.getChildrenValues().set(position, s.toString());
                        } else {
                            subForm.getChildrenValues().add(s.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Same clear-icon and error handling as onFocusChanged, but without the document
            // checks.
            if (s.length() > 0) {

                if (isRevision || isReadOnly(subForm, formPai)) {
                    desableEdition();
                } else {
                    if (showClearIcon)
                        binding.tvIconClear.setVisibility(View.VISIBLE);
                }
                hideError();

            } else {
                if ((subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CPF)) || (subForm.getTextType() != null && subForm.getTextType().equals(TEXT_TYPE_CNPJ)) && subForm.getRuleConfig() != null && !subForm.getRuleConfig().getRequiredBehavior().equals("Always")) {
                    hideError();
                }

                binding.tvIconClear.setVisibility(View.GONE);
            }

            // notify the listener once typing pauses for a second
            handlerUpdate.removeCallbacks(runUpdate);
            // Each keystroke cancels the pending update: typing three characters within a second
            // gives one notification, one second after the last.
            handlerUpdate.postDelayed(runUpdate, 1000);
        }
    };
}
