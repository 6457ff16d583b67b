/*
 * Renders one single-choice form field and keeps the chosen value and label in the bound sub-form,
 * with options taken from the sub-form itself, from a Realm cache, or from a paged remote listing.
 * bind() first collects preselected options, then tries the offline cache, then fills the spinner
 * adapter, and only when no options and no cache exist does it call sendRequest, which builds
 * query items and reaches RestApiTask directly or through send(). Replies return through
 * onConnectionSuccess or onConnectionError. Big listings switch to a chip view that opens
 * PopupComboPesquisaActivity, handing options over in its static sharedOptions list and receiving
 * the pick in actvResult. optionsList, selectedOptions and the sub-form's value and label arrays
 * are shared by nearly every method, and the form listener is told after each change.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.SimpleSelectAdapter;
import br.com.bradafen.databinding.SimpleSelectListFormBinding;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the connection handler of its own RestApiTask, as the result target of the popups it
 * starts, and as the spinner's item-selected listener. Request replies, popup picks and spinner
 * picks therefore all arrive at this one object and update the same sub-form value and label.
 */
public class SimpleSelectListFormView extends FormView
        implements ListaExtensaContrato.ListaExtensaConexao, AdapterView.OnItemSelectedListener, View.OnClickListener, ConnectionHandler, ActivityResultTarget {

    /**
     * Stored in requestCodeLocal whenever a listing request goes out. After an authentication or
     * local-login reply, a matching code makes the last request run again.
     */
    public static final int REQUEST_COMBO = 9716;
    public static final int REQUEST_SEARCH = 741;
    public static final String TAG = "SimpleSelectListFormView";
    List<Option> options;
    /**
     * Starts at 0, so an authentication reply that arrives before any listing request was sent
     * does not replay anything.
     */
    private int requestCodeLocal = 0;
    /**
     * These four fields are filled by setComboCallback and handed to handleStatusCode200, which
     * calls nextCombo with indexCombo + 1 on every 200 reply.
     */
    private String[] comboAcimaValue;
    private SubFormFragment comboCallback;
    private SubFormDTO formPai;
    private int indexCombo;
    private String ruleControlId;
    /**
     * The list behind the spinner adapter. After addSelecioneOption, its first entry is the
     * placeholder option with an empty value and id "0".
     */
    private ArrayList<Option> optionsList = new ArrayList<>();
    /**
     * Set by successExtenseList from the page count and passed to the popup as the "hasMore"
     * extra.
     */
    boolean hasMore = false;
    /**
     * Last spinner position picked in onItemSelected. It stays -1 until the user picks something,
     * and onVisibilityChanged does nothing while it is negative.
     */
    int valor = -1;
    /**
     * Page number sent with every listing request as a decimal string. It starts at 1 and is
     * replaced by paginar.
     */
    private int pagina = 1;
    /**
     * Set to true by findOfflineOptions when the Realm cache has no listing for this connection.
     * bind only fires a request while it is true.
     */
    private boolean executeConnection = false;
    /**
     * Stops openExtensiveListPopup from calling itself more than once when it refills an empty
     * optionsList from listaDefault.
     */
    boolean tryFillOptions = false;
    private CompanyInfo companyInfo;
    /**
     * Last listing reply, including a null one. openExtensiveListPopup uses it to rebuild
     * optionsList if that list is empty when the popup is opened.
     */
    ListagemResponseGenericDTO listaDefault;
    String appCompanyId;

    /**
     * Details of the most recent listing request, replayed by sendRequestAfterAuth. A non-null
     * lastQueryValues selects fetchNeoOrIntegrationPage; otherwise fetchExternalPage is used with
     * lastMap.
     */
    private String lastQueryValues;
    private String lastActionPath;
    private Map<String, String> lastMap;

    ArrayList<String> values;
    ArrayList<String> labels;

    /**
     * Search term received from the popup through paginar. It is added to the query under the
     * connection's searchParameterName.
     */
    private String querySearch;
    private boolean isAgendamento;

    /**
     * Key/value pairs built by sendRequest and joined into a query string by send. The list is
     * cleared after every send call.
     */
    List<GenericItem> querystringFinal;


    /**
     * Counter passed to retryLogin on each 401 and replaced by its return value, so its count
     * carries over from one error to the next.
     */
    private int retorno498Times;

    /**
     * Parameters supplied by a dependent field through bindDependenteParam. paginar reuses them,
     * and they are dropped when the view is hidden or cleared.
     */
    private Map<String, String[]> paramFromDependente;

    /**
     * Set only by paginar. While it is non-null, successExtenseList hands new pages to this popup
     * instead of rebuilding the chips.
     */
    PopupComboPesquisaActivity popActivity;
    int color;
    private String searchType;

    /**
     * Options currently chosen. They are drawn as chips, sent to the popup as an extra, and turned
     * into the sub-form value by bindValue.
     */
    ArrayList<Option> selectedOptions;

    /**
     * Its handler is this view, so every reply to the requests below comes back through
     * onConnectionSuccess or onConnectionError.
     */
    RestApiTask task;

    AppPrefsCripto prefs;

    Utils utils;

    SimpleSelectListFormBinding binding;
    SimpleSelectAdapter adapter;

    /**
     * These three are copied from the external connection by bindConnectionParam and sent to the
     * popup as extras. Missing values default to "0" for searchMinQtd and to "" for searchType.
     */
    private String searchMinQtd;

    private String searchParameterName;

    /**
     * The layout is inflated without attaching it and then added by hand, and the binding is built
     * on that inflated child rather than on this view.
     */
    public SimpleSelectListFormView(Context context, CompanyInfo companyInfo, String appCompanyId, boolean isAgendamento) {
        super(context);

        this.companyInfo = companyInfo;
        this.appCompanyId = appCompanyId;
        this.isAgendamento = isAgendamento;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.simple_select_list_form, this, false);
        addView(view);

        binding = SimpleSelectListFormBinding.bind(view);


        prefs = new AppPrefsCripto(context);
        utils = new Utils(context);

        task = new RestApiTask(context);
        // Must happen before any request, because the task reports every result to its handler.
        task.setHandler(this);

        selectedOptions = new ArrayList<>();

    }

    /**
     * Applies the popup result. The "option" extra holds a single pick and the "selectedOptions"
     * extra a list, and the list also replaces the selectedOptions field.
     */
    @Override
    public void actvResult(Intent data) {
        try {
            if (data != null) {
                Option retorno = (Option) data.getSerializableExtra("option");
                selectedOptions = (ArrayList<Option>) data.getSerializableExtra("selectedOptions");

                boolean limpar = false;

                if (retorno == null) {
                    if (selectedOptions != null && selectedOptions.size() == 0) {
                        limpar = true;
                    }
                }

                // This branch runs only when the popup returned no option and an empty list. The
                // field is then cleared: value and label become one-element arrays holding null,
                // the placeholder text is shown, and all chips are removed.
                if (retorno == null && limpar) {

                    if (selectedOptions != null && selectedOptions.size() > 0) {

                        for (Option optionSelected : selectedOptions) {
                            for (int i = 0; i < subForm.getOptions().size(); i++) {
                                Option option = subForm.getOptions().get(i);
                                if (option.getText() != null) {
                                    try {
                                        if (option.getText().equalsIgnoreCase(optionSelected.getText())) {
                                            option.setChecked(true);
                                            break;
                                        } else {
                                            option.setChecked(false);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }

                        hideError();
                        bindChipGroup(false);
                    } else {
                        subForm.setValue(new String[1]);
                        subForm.setLabel(new String[1]);
                        if (subForm.getPlaceholder() != null) {
                            binding.fakeSpinnerValue.setText(subForm.getPlaceholder());
                        } else {
                            binding.fakeSpinnerValue.setText(getResources().getString(R.string.lb_selecione));
                        }
                        binding.chipGroup.removeAllViews();
                    }
                } else {
                    // When only a list came back, its first entry is treated as the picked option.
                    if (retorno == null && selectedOptions != null && selectedOptions.size() > 0) {
                        retorno = selectedOptions.get(0);
                    } else if (retorno == null && selectedOptions != null && selectedOptions.size() == 0) {
                        subForm.setValue(new String[1]);
                        subForm.setLabel(new String[1]);
                        return;
                    }

                    // A real pick switches from the select frame to the card view and shows the
                    // picked text.
                    if (retorno != null) {
                        binding.flSelect.setVisibility(GONE);
                        binding.clCardbased.setVisibility(VISIBLE);
                        binding.fakeSpinnerValue.setText(retorno.getText());
                        binding.fakeSpinnerValue.setVisibility(VISIBLE);
                    }


                    // Marks as checked only the options whose text matches the pick, ignoring
                    // case. If the comparison throws, for example because no pick exists, that
                    // option is left unchecked.
                    for (Option option : subForm.getOptions()) {
                        if (option != null) {
                            if (option.getText() != null) {
                                try {
                                    option.setChecked(option.getText().equalsIgnoreCase(retorno.getText()));
                                } catch (Exception e) {
                                    option.setChecked(false);
                                }
                            }
                        }
                    }

                    String[] value = new String[1];
                    String[] label = new String[1];

                    if (retorno != null) {
                        value[0] = retorno.getValue();
                        label[0] = retorno.getText();
                    }

                    // The localized "select" string is the placeholder, not an answer. Picking it
                    // stores value [""] and label [""]; any other pick is stored as given and
                    // hides the error text.
                    if (value[0] != null && value[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                        subForm.setValue(new String[]{""});
                        subForm.setLabel(new String[]{""});
                    } else {
                        subForm.setValue(value);
                        subForm.setLabel(label);
                        hideError();
                    }
                }
            }
            // openSelectorPopup disabled the selector before the popup opened. It is enabled again
            // here, then the read-only rule is applied, which may disable it once more.
            binding.sSelector.setEnabled(true);
            validateReadOnly();

            // Runs for every result, including a null intent, so dependent fields always learn the
            // current value. The activity's loading indicator is then hidden.
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            ((FormDinamicoActivity) getContext()).showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Switches the field to chip mode by hiding the spinner and arrow and showing the chip group
     * with a chevron in the company color. With listAll set, every checked sub-form option is
     * merged into selectedOptions. The merge compares ids, so an option already present is not
     * added twice.
     */
    private void bindChipGroup(boolean listAll) {
        try {
            binding.tvArrow.setVisibility(GONE);
            binding.sSelector.setVisibility(GONE);
            binding.chipGroup.setVisibility(VISIBLE);
            binding.chipGroup.removeAllViews();
            binding.tvSearch.setVisibility(VISIBLE);
            binding.flSelect.setVisibility(GONE);
            binding.tvSearch.setTextColor(Utils.parseColor(companyInfo.getColor()));
            binding.tvSearch.setText(getResources().getString(R.string.icon_chevron_thin_down));


            if (listAll) {
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    if (subForm.getOptions().get(i).isChecked()) {
                        boolean zeroItem = false;
                        for (Option option : selectedOptions) {
                            if (option.getId().equals(subForm.getOptions().get(i).getId())) {
                                zeroItem = true;
                            }
                        }

                        if (!zeroItem) {
                            selectedOptions.add(subForm.getOptions().get(i));
                        }
                    }
                }
            }

            // An empty selection still shows one chip, holding the placeholder with value "" and
            // id "0".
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


            // Each selected option becomes one inflated list item whose text is the option text.
            for (int i = 0; i < selectedOptions.size(); i++) {
                RelativeLayout cfView = (RelativeLayout) View.inflate(getContext(), R.layout.listextense_simple_item, null);
                TextViewPlus view = (TextViewPlus) cfView.findViewById(R.id.text1);
                ((TextViewPlus) view.findViewById(R.id.text1)).setText(selectedOptions.get(i).getText());
                view.setSelected(false);
                binding.chipGroup.addView(cfView);
            }

            // Both the chevron and the chip group open the large-list popup.
            binding.tvSearch.setOnClickListener(
                    view -> {
                        openExtensiveListPopup();
                    }
            );
            binding.chipGroup.setOnClickListener(
                    view -> {
                        openExtensiveListPopup();
                    }
            );

            // Copies the chips into the sub-form. For a custom placeholder such as "Escolha",
            // bindValue stores value [""] and label ["Escolha"], because only the default "select"
            // string is recognized and reset.
            bindValue(selectedOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies only the fields that are non-null, so values set by an earlier bind stay when the
     * connection leaves them out.
     */
    private void bindConnectionParam() {
        if (subForm != null) {
            if (subForm.getExternalConnection() != null) {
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
    }

    /**
     * Appends the page's options to optionsList without clearing it first; callers clear it when
     * they need to. An option becomes checked when its text equals the stored label or its value
     * equals the stored value, and every checked option, including one already checked by the
     * server, is also added to selectedOptions.
     */
    private void bindOptionArray(ListagemResponseGenericDTO listResponseDTO) {
        for (Option option : listResponseDTO.getPageContent().getSimpleList()) {
            if (subForm.getLabel() != null && subForm.getLabel().length > 0) {
                if ((subForm.getLabel()[0] != null && subForm.getLabel()[0].equals(option.getText())) || (subForm.getValue()[0] != null && subForm.getValue()[0].equals(option.getValue()))) {
                    option.setChecked(true);
                }
            }
            optionsList.add(option);
            if (option.isChecked()) {
                if (selectedOptions != null) {
                    selectedOptions.add(option);
                }
            }
        }
    }

    /**
     * Builds the same placeholder option that addSelecioneOption inserts: the placeholder text or
     * "select" text, an empty value and id "0".
     */
    private Option getOptionDefault() {
        Option option = new Option();
        if (subForm.getPlaceholder() != null) {
            option.setText(subForm.getPlaceholder());
        } else {
            option.setText(getResources().getString(R.string.lb_selecione));
        }
        option.setValue("");
        option.setId("0");
        return option;
    }

    /**
     * Saves the new authentication in the app, stores the user id and access token in the
     * encrypted prefs, and replays the last listing request if one was pending.
     */
    private void handleAutenticacaoResponse(AutenticacaoResponseGenericDTO autenticacaoResponseDTO) {
        FrameworkApp.saveAuthentication(autenticacaoResponseDTO);

        try {
            prefs.setUserId(autenticacaoResponseDTO.userId);
            prefs.setToken(autenticacaoResponseDTO.access_token);

            if (requestCodeLocal == REQUEST_COMBO) {
                sendRequestAfterAuth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new page replaces the previous one: optionsList and selectedOptions are cleared before the
     * reply is bound.
     */
    private void handleListagemResponse(ListagemResponseGenericDTO respostaListagem) {
        listaDefault = respostaListagem;

        optionsList.clear();
        selectedOptions.clear();

        if (respostaListagem != null && respostaListagem.getPageContent() != null) {
            if (!selectedOptions.isEmpty()) {
                selectedOptions.clear();
            }
            bindOptionArray(respostaListagem);
            addSelecioneOption();
            // The count includes the placeholder. For example, 29 results plus the placeholder
            // make 30 entries, which take the chip/popup path, while 28 results give 29 entries
            // and stay in the spinner.
            if (optionsList.size() >= 30) {
                binding.clCardbased.setVisibility(GONE);
                successExtenseList(respostaListagem);
            } else {
                binding.clCardbased.setVisibility(GONE);
                handleOptionsLessThan30(respostaListagem);
            }

            listener.onValueChanged();
        } else {
            // A null reply or a reply without page content leaves only the placeholder in a new
            // adapter.
            setupEmptyOptionsList();
        }

        // Listeners are reattached for the new list size, and the global combo-loading flag is
        // released on both branches.
        setListeners();
        FormDinamicoActivity.isComboLoading = false;
    }

    /**
     * Chooses the setup by the raw length of the server list, not by the size of optionsList, so
     * the placeholder is not counted here.
     */
    private void handleOptionsLessThan30(ListagemResponseGenericDTO respostaListagem) {
        if (respostaListagem.getPageContent().getSimpleList().length > 30) {
            setupOptionsForLargeList(respostaListagem);
        } else {
            setupOptionsForSmallList();
        }
    }

    /**
     * The next combo in the chain is told before the reply is checked, so the chain moves on even
     * when the reply is null.
     */
    private void handleStatusCode200(Object responseObject, final SubFormFragment comboCallback, final int indexCombo, final String ruleControlId, final String[] comboAcimaValue) {
        if (comboCallback != null) {
            comboCallback.nextCombo(indexCombo + 1, ruleControlId, comboAcimaValue);
        }

        if (responseObject == null) {
            return;
        }

        if (responseObject instanceof ListagemResponseGenericDTO) {
            // A listing reply marks the field valid again, after a 400 or 404 reply may have
            // marked it invalid.
            subForm.setIsValid(true);
            final ListagemResponseGenericDTO respostaListagem = (ListagemResponseGenericDTO) responseObject;
            handleListagemResponse(respostaListagem);
        } else if (responseObject instanceof AutenticacaoResponseGenericDTO) {
            final AutenticacaoResponseGenericDTO autenticacaoResponseDTO = (AutenticacaoResponseGenericDTO) responseObject;
            handleAutenticacaoResponse(autenticacaoResponseDTO);
        }
    }

    /**
     * A null read-only behavior always counts as editable; checkReadOnly is consulted only when a
     * behavior is set.
     */
    private boolean isReadOnly(SubFormDTO subForm, SubFormDTO pai) {
        boolean result = subForm.getRuleConfig().getReadOnlyBehavior() != null && subForm.getRuleConfig().checkReadOnly(subForm, pai);
        return result;
    }

    /**
     * Re-enables the selector after its popup was opened, as the delayed step in the touch handler
     * does.
     */
    public static void onSelectorPopupEnable(SimpleSelectListFormView view) {
        view.binding.sSelector.setEnabled(true);
        view.validateReadOnly();
    }

    /**
     * Opens the popup only when optionsList has more than 30 entries. Returning false leaves the
     * touch unconsumed, so the view's own handling still runs.
     */
    boolean largeListTouched(View v, MotionEvent event) {
        if (optionsList.size() > 30) {
            openSelectorPopup(event);
        }

        return false;
    }

    /**
     * Opens the popup on any touch of the spinner and also leaves the touch unconsumed.
     */
    boolean smallListTouched(View v, MotionEvent event) {
        openSelectorPopup(event);
        return false;
    }


    /**
     * Reports whether this field's connection path equals the path of the app's pending action.
     * onConnectionSuccess passes the result to handleMessageResponse for 202 replies.
     */
    private boolean loopProtection() {
        boolean isLoop = false;

        String platformName = FrameworkApp.deviceType;

        if (subForm.getExternalConnection().getPath() != null) {
            if (!subForm.getExternalConnection().getPath().isEmpty()) {

                if (FrameworkApp.pendingAction != null && FrameworkApp.pendingAction.getPath() != null) {
                    if (subForm.getExternalConnection().getPath().equals(FrameworkApp.pendingAction.getPath())) {
                        isLoop = true;
                    }
                }
            }
        }

        return isLoop;
    }

    /**
     * Opens the large-list popup. The options travel through the static
     * PopupComboPesquisaActivity.sharedOptions list, which is created on first use and emptied
     * before each copy.
     */
    void openExtensiveListPopup() {
        if (optionsList.size() > 0) {
            Intent intent = new Intent(getContext(), PopupComboPesquisaActivity.class);

            // With an external connection, the shared list is refilled only when the sub-form
            // already has options; otherwise it keeps its earlier content.
            if (subForm.getExternalConnection() != null) {
                if (subForm.getExternalConnection() != null && subForm.getOptions() != null && subForm.getOptions().size() > 0) {
                    if (PopupComboPesquisaActivity.sharedOptions == null) {
                        PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                    }

                    PopupComboPesquisaActivity.sharedOptions.clear();

                    PopupComboPesquisaActivity.sharedOptions.addAll(optionsList);
                }
            } else {
                if (PopupComboPesquisaActivity.sharedOptions == null) {
                    PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                }

                PopupComboPesquisaActivity.sharedOptions.clear();

                PopupComboPesquisaActivity.sharedOptions.addAll(optionsList);
            }
            // Extras for the popup. A missing searchType becomes "", a missing searchMinQtd
            // becomes "0", and a missing identifier becomes "empty".
            intent.putExtra("title", subForm.getTitle());
            intent.putExtra("companyColor", companyInfo.getColor());
            intent.putExtra("selectedOptions", selectedOptions);
            intent.putExtra("hasMore", hasMore);
            intent.putExtra("searchType", searchType != null ? searchType : "");
            intent.putExtra("searchMinQtd", searchMinQtd != null ? searchMinQtd : "0");
            intent.putExtra("searchParameterName", searchParameterName);
            intent.putExtra("subType", "lista_extensa");

            intent.putExtra("identifier", subForm.getIdentifier() != null ? subForm.getIdentifier() : "empty");


            ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
        } else {
            // With no options, the list is rebuilt once from listaDefault and the method calls
            // itself. If the list is still empty, that second call finds the flag set, clears it
            // and stops, so the recursion is at most one level deep.
            if (!tryFillOptions) {
                if (listaDefault != null && listaDefault.getPageContent() != null) {
                    bindOptionArray(listaDefault);
                    tryFillOptions = true;
                    openExtensiveListPopup();
                }
            } else {
                tryFillOptions = false;
            }
        }

    }

    /**
     * Disables the selector so further touches do nothing while the popup is being opened, and
     * refreshes the shared option list for the popup.
     */
    private void openSelectorPopup(MotionEvent event) {
        binding.sSelector.setEnabled(false);
        validateReadOnly();

        if (subForm.getOptions() != null) {
            if (PopupComboPesquisaActivity.sharedOptions == null) {
                PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
            }

            PopupComboPesquisaActivity.sharedOptions.clear();
            PopupComboPesquisaActivity.sharedOptions.addAll(optionsList);
        }

        // Only ACTION_DOWN starts the popup, so the rest of the same gesture (move or up) does not
        // open it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(getContext(), PopupComboPesquisaActivity.class);
            intent.putExtra("title", subForm.getTitle());
            intent.putExtra("companyColor", companyInfo.getColor());
            intent.putExtra("subType", "lista_extensa_combo");
            ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
        }

        // The re-enable step goes to this thread's looper through postAtTime with an uptime of
        // 1000 ms, and it repeats the read-only check after enabling.
        Handler handler = new Handler();
        handler.postAtTime(
                () -> {
                    binding.sSelector.setEnabled(true);
                    validateReadOnly();
                }, 1000);
    }


    /**
     * Percorre as options do subForm e adiciona em selectedOptions as que estiverem selecionadas
     * de acordo com o valor do subForm
     */
    private void findSelectedOptions() {
        try {

            // With no stored value, the preselection is whatever options are already flagged as
            // checked.
            if (subForm.getValue() == null || subForm.getValue().length <= 0 || subForm.getValue()[0] == null || subForm.getValue()[0].isEmpty()) {

                if (subForm.getOptions() != null) {
                    for (int i = 0; i < subForm.getOptions().size(); i++) {
                        if (subForm.getOptions().get(i).isChecked()) {
                            selectedOptions.add(subForm.getOptions().get(i));
                        }
                    }
                }

                return;
            }

            // A stored value is matched against each option value, ignoring case, and every match
            // is both checked and selected.
            if (subForm.getOptions() != null) {
                for (int i = 0; i < subForm.getOptions().size(); i++) {

                    if (subForm.getOptions().get(i).getValue().equalsIgnoreCase(subForm.getValue()[0])) {
                        subForm.getOptions().get(i).setChecked(true);
                        selectedOptions.add(subForm.getOptions().get(i));
                    }
                }
            }
            // When a value is stored but no option matches it, for example because the options
            // have not been fetched yet, a synthetic checked option with id "-1" carries the
            // stored label and value. Saved value "7" with label "Sete" then still shows "Sete".
            if (selectedOptions.size() == 0 && subForm.getValue().length > 0) {
                try {
                    Option option = new Option();
                    option.setText(subForm.getLabel() != null && subForm.getLabel().length > 0 ? subForm.getLabel()[0] : "");
                    option.setValue(subForm.getValue() != null && subForm.getValue() != null && subForm.getValue().length > 0 ? subForm.getValue()[0] : "");
                    option.setChecked(true);
                    option.setId("-1");
                    selectedOptions.add(option);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Realiza a busca de dados salvos no Realm
     */
    private void findOfflineOptions() {
        try {
            // Função é ativada quando 1- O options é null e possui um externalConnection
            // Função é ativada quando 2- O options não é null, porém seu tamanho é 0 e possui um externalConnection
            boolean isPrefsError = (subForm.getOptions() == null && subForm.getExternalConnection() != null) || (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null);

            if (isPrefsError) {

                ComboRealm comboRealm = new ComboRealm();

                // The cache is keyed by user id, company id and connection path, and only the
                // first cached listing is used.
                List<ListaResponseDTO> listagem = comboRealm.getLista(FrameworkApp.openRealm(getContext()), prefs.getUserId(), companyInfo.getId(), subForm.getExternalConnection().getPath());

                if (listagem != null && listagem.size() > 0 && listagem.get(0).getContent() != null) {
                    // Converte o array de Options do combo Realm em uma lista e atribui ao Options do SubForm
                    Option[] optionArray = listagem.get(0).getContent().getPageContent().getSimpleList();
                    ArrayList<Option> option = new ArrayList(Arrays.asList(optionArray));
                    // A cache hit replaces the sub-form options with the cached array, so the
                    // remote request is skipped.
                    subForm.setOptions(option);

                    if (selectedOptions != null) {
                        if (selectedOptions.size() > 0) {
                            selectedOptions.clear();
                        }
                    }
                    // Marca como selecionadas as options que correspondem ao label ou ao valor do subForm
                    for (int i = 0; i < subForm.getOptions().size(); i++) {

                        if ((subForm.getLabel() != null && subForm.getLabel().length > 0 && subForm.getLabel()[0].equals(subForm.getOptions().get(i).getText()))
                                || (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[0].equals(subForm.getOptions().get(i).getValue()))) {

                            subForm.getOptions().get(i).setChecked(true);

                            selectedOptions.add(subForm.getOptions().get(i));
                        }

                    }

                } else {
                    // A cache miss is the only case that lets bind send the request.
                    executeConnection = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the spinner to the checked option whose value equals the stored value, or to any
     * checked option when the stored value is empty. The loop does not stop early, so the last
     * match wins.
     */
    private void selectSpinnerOption() {
        if (subForm.getOptions() != null) {
            if (subForm.getValue() != null && subForm.getValue().length > 0) {
                for (int i = 0; i < optionsList.size(); i++) {
                    if (subForm.getValue() == null || (subForm.getValue().length > 0 && subForm.getValue()[0].isEmpty())) {
                        if (optionsList.get(i).isChecked()) {
                            binding.sSelector.setSelection(i);
                        }

                    } else {
                        if (optionsList != null && optionsList.size() > 0 && optionsList.get(i).isChecked()) {
                            if (optionsList.get(i).getValue().equals(subForm.getValue()[0])) {
                                binding.sSelector.setSelection(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the listing request built from querystringFinal. It returns early when the connection
     * has no url params, unless searchType is "2" and at least one query item exists.
     */
    private void send() {
        try {

            ActionDTO action = subForm.getExternalConnection();

            if (action != null) {

                String acaoPath = action.getPath();

                boolean isAcaoParametroNull = action.getParameters() == null || action.getParameters()[0] == null || action.getParameters()[0].getUrlParams() == null || action.getParameters()[0].getUrlParams().isEmpty();

                if (isAcaoParametroNull) {
                    boolean isSearchType2 = searchType != null && searchType.equals("2");

                    if (isSearchType2) {
                        boolean isPrefsControlIdValid = querystringFinal != null && querystringFinal.size() > 0;

                        if (isPrefsControlIdValid) {

                        } else {
                            return;
                        }

                    } else {
                        return;
                    }
                }

                // monta a queryString a partir dos itens de querystringFinal
                String queryValues = "";

                if (querystringFinal.size() > 0) {
                    for (int i = 0; i < querystringFinal.size(); i++) {
                        String value;
                        if (querystringFinal.get(i).V != null && !querystringFinal.get(i).V.equalsIgnoreCase(getResources().getString(R.string.selecione))) {
                            value = querystringFinal.get(i).V;
                        } else {
                            value = "";
                        }

                        if (i > 0) {
                            queryValues += "&" + querystringFinal.get(i).K + "=" + value;
                        } else {
                            queryValues += querystringFinal.get(i).K + "=" + value;
                        }

                    }
                }

                // Nothing is sent without items. When it is sent, the shimmer shows, the
                // combo-loading flag is raised, and the path and query are remembered so the
                // request can be replayed after a new login.
                if (querystringFinal.size() > 0) {
                    FormDinamicoActivity.isComboLoading = true;
                    binding.mShimmerViewContainer.setVisibility(VISIBLE);
                    binding.mShimmerViewContainer.startShimmer();

                    requestCodeLocal = REQUEST_COMBO;
                    lastQueryValues = queryValues;
                    lastActionPath = acaoPath;

                    task.fetchNeoOrIntegrationPage(acaoPath, appCompanyId, queryValues, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the remembered request again with the current page and company token. Any exception is
     * ignored here.
     */
    private void sendRequestAfterAuth() {
        try {
            if (lastQueryValues != null) {
                task.fetchNeoOrIntegrationPage(lastActionPath, appCompanyId, lastQueryValues, isAgendamento, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "");
            } else {
                task.fetchExternalPage(lastActionPath, appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", lastMap);
            }

        } catch (Exception e) {

        }


    }

    /**
     * The arrow and underline take the company color only when one is set; the title is always
     * applied.
     */
    private void setColorBase() {
        try {
            if (companyInfo.getColor() != null) {
                binding.tvArrow.setTextColor(Utils.parseColor(companyInfo.getColor()));
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            }

                binding.tvDescricaoForm.setText(subForm.getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the initial answers "Profile.DocumentType" and "Profile.Sex", selects the adapter entry
     * whose text matches the user's stored value, ignoring case. The adapter must already exist,
     * which is why loadSpinner calls this after creating it.
     */
    private void setInitialAnwser() {

        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.DocumentType")) {

            String text = FrameworkApp.userData.getDocumentType();
            for (int i = 0; i < adapter.options.size(); i++) {
                if (adapter.getItem(i).getText().equalsIgnoreCase(text)) {
                    binding.sSelector.setSelection(i);
                }
            }
        }

        // SubPrefs Dados de preenchimento automatico para combo de genero
        if (subForm.getInitialAnswer() != null && subForm.getInitialAnswer().equals("Profile.Sex")) {

            String text = FrameworkApp.userData.getSex();
            for (int i = 0; i < adapter.options.size(); i++) {
                if (adapter.getItem(i).getText().equalsIgnoreCase(text)) {
                    binding.sSelector.setSelection(i);
                }
            }
        }

    }

    /**
     * Sets listeners that match the list size. The fake spinner text always opens the popup when
     * there are more than 30 entries.
     */
    private void setListeners() {
        //Listeners
        binding.fakeSpinnerValue.setOnTouchListener(
                (v, event) -> {
                    return largeListTouched(v, event);
                }
        );

        // Above 30 entries the card is shown and touching the spinner opens the popup. Otherwise
        // the card is hidden and spinner picks go to onItemSelected.
        if (optionsList.size() > 30) {
            binding.clCardbased.setVisibility(VISIBLE);
            binding.sSelector.setOnTouchListener(
                    (v, event) -> {
                        return smallListTouched(v, event);
                    }
            );
        } else {
            binding.clCardbased.setVisibility(GONE);
            binding.sSelector.setOnItemSelectedListener(SimpleSelectListFormView.this);
        }
    }

    /**
     * With exactly two entries, the placeholder and one real option, that option is chosen on its
     * own. For example, [Selecione, A] stores A's value and label and selects position 1.
     */
    private void setSelectedOption(int itemSelectedPosition) {
        try {
            if (optionsList.size() == 2) {
                subForm.setValue(new String[]{optionsList.get(1).getValue()});
                subForm.setLabel(new String[]{optionsList.get(1).getText()});
                binding.sSelector.setSelection(1, true);
            } else {
                // The same index is marked in the sub-form options. This is only correct while
                // both lists line up, as in setupOptionsForSmallList, where they are the same list
                // object.
                for (int i = 0; i < optionsList.size(); i++) {
                    if (optionsList.get(i).isChecked()) {
                        subForm.getOptions().get(i).setChecked(true);
                        binding.sSelector.setSelection(i, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves a spinner that holds only the placeholder.
     */
    private void setupEmptyOptionsList() {
        addSelecioneOption();
        adapter = new SimpleSelectAdapter((Activity) getContext(), optionsList);
        binding.sSelector.setAdapter(adapter);
    }

    /**
     * Replaces the sub-form options with the server list. An empty list keeps just the placeholder
     * entry and changes its text to the "no option returned" message, which relies on optionsList
     * having an entry at index 0.
     */
    private void setupOptionsForLargeList(ListagemResponseGenericDTO respostaListagem) {
        if (subForm.getOptions() == null) {
            subForm.setOptions(new ArrayList<>());
        }
        subForm.getOptions().clear();

        if (respostaListagem.getPageContent().getSimpleList().length == 0) {
            optionsList.get(0).setText(getResources().getString(R.string.nenhuma_opcao_retornada));
        } else {
            subForm.getOptions().addAll(Arrays.asList(respostaListagem.getPageContent().getSimpleList()));
        }
        updateOptionsCheckedState();

        adapter.notifyDataSetChanged();
        selectSpinnerOption();
    }

    /**
     * From here on the sub-form options and optionsList are the same list object, so any change to
     * one shows in the other.
     */
    private void setupOptionsForSmallList() {
        subForm.setOptions(optionsList);
        updateOptionsCheckedState();

        // Removing the touch listener lets the spinner open its own dropdown again instead of the
        // popup.
        binding.sSelector.setOnTouchListener(null);

        adapter.notifyDataSetChanged();

        int itemSelectedPosition = findCheckedOptionPosition();
        binding.sSelector.setOnItemSelectedListener(SimpleSelectListFormView.this);
        setSelectedOption(itemSelectedPosition);
    }

    /**
     * hasMore is true when the server reports more than one page, or reports zero pages. A total
     * of 1 gives false.
     */
    private void successExtenseList(ListagemResponseGenericDTO retorno) {
        try {
            hasMore = retorno.getPageContent().getTotalPages() > 1 || retorno.getPageContent().getTotalPages() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // During a popup search or page request, the results go to that popup. Otherwise the
        // sub-form takes optionsList when it has no options yet, and the chips are rebuilt.
        if (popActivity != null) {
            popActivity.showResults(optionsList, hasMore);
        } else {
            if (subForm.getOptions() == null || subForm.getOptions().size() == 0) {
                subForm.setOptions(optionsList);
            }

            bindChipGroup(true);
        }

        // With nothing selected after a page arrives, the value is reset to empty and the listener
        // is notified through cleanSpinner.
        if (selectedOptions == null || (selectedOptions != null && selectedOptions.size() == 0)) {
            cleanSpinner();
        }


    }

    /**
     * Searches the activity form's two-level children for a field whose rule control id equals the
     * given value. It returns true when such a field has no label or an empty first label, which
     * means it is still unanswered.
     */
    private boolean validateComboAnterior(String value) {
        for (SubFormDTO substepDTO : ((FormDinamicoActivity) getContext()).formulario.getChildren()) {
            for (SubFormDTO subForm : substepDTO.getChildren()) {
                if (subForm.getRuleControlId().equals(value)) {
                    if (subForm.getLabel() == null || (subForm.getLabel() != null && subForm.getLabel().length == 0)) {
                        return true;
                    } else if (subForm.getLabel() != null && subForm.getLabel().length > 0) {
                        if (subForm.getLabel()[0].isEmpty()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The order matters. Preselected options are found first, then the offline cache may replace
     * the options and recompute the selection, and only then is the adapter built from the result.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO pai) {
        try {
            this.subForm = subForm;
            this.formPai = pai;
            analizeRules(pai);
            if (!subForm.getRuleConfig().checkVisible(subForm, pai)) {
                setVisibility(GONE);
                subForm.setLastVisibility(false);
            } else {
                subForm.setLastVisibility(true);
            }
            // The selector stays disabled until loadSpinner enables it.
            binding.sSelector.setEnabled(false);
            values = new ArrayList<>();
            labels = new ArrayList<>();


            findSelectedOptions();

            findOfflineOptions();

            if (subForm.getOptions() != null && subForm.getOptions().size() > 0) {
                loadSpinner();
                setListeners();
            } else {
                loadSpinner();
                setListeners();

                // Validação para nunca entrar em loop de reenviar a requisição
                boolean isPrefsError = (subForm.getOptions() == null && subForm.getExternalConnection() != null) || (subForm.getOptions() != null && subForm.getOptions().size() == 0 && subForm.getExternalConnection() != null);
                if (isPrefsError) {
                    if (executeConnection) {
                        sendRequest(null);
                    }
                }
            }

            setColorBase();

            // Visibility is checked again after loading, using the same rule as at the start of
            // bind.
            if (!subForm.getRuleConfig().checkVisible(subForm, pai)) {
                setVisibility(GONE);
                subForm.setLastVisibility(false);
            } else {
                subForm.setLastVisibility(true);
            }

            // A null read-only behavior is treated as not read-only here.
            if ("Always".equals(subForm.getRuleConfig().getReadOnlyBehavior())) {
                binding.sSelector.setFocusableInTouchMode(false);
            }

            // A disabled view keeps both controls disabled even after loadSpinner enabled the
            // selector.
            if (!isEnabled()) {
                binding.sSelector.setEnabled(false);
                binding.llSeek.setEnabled(false);
            }

            if (subForm.getExternalConnection()
                    != null) {
                bindConnectionParam();
            }

            accessibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the parameters a dependent field passes in; paginar later sends them again with each
     * page request.
     */
    public void bindDependenteParam(Map<String, String[]> paramFromDependente) {
        this.paramFromDependente = paramFromDependente;
    }

    /**
     * Copies every selected option's value and label into arrays of the same length. An empty list
     * leaves the sub-form untouched, and a first entry equal to the "select" string is stored as
     * empty.
     */
    public void bindValue(List<Option> values) {
        String[] valores = new String[values.size()];
        String[] labels = new String[values.size()];

        for (int i = 0; i < values.size(); i++) {
            valores[i] = values.get(i).getValue();
            labels[i] = values.get(i).getText();
        }

        if (valores.length > 0 && valores[0] != null || valores.length > 0 && !valores[0].isEmpty()) {
            if (valores[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || labels[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                subForm.setValue(new String[]{""});
                subForm.setLabel(new String[]{""});
            } else {
                subForm.setValue(valores);
                subForm.setLabel(labels);
                hideError();
            }
        }


    }

    /**
     * Flattens every map value into one list. It returns true as soon as a value equals, ignoring
     * case, the rule control id of a child of formPai, and sendRequest then skips the request.
     */
    public boolean checkIfIsGuid(Map<String, String[]> mapa) {

        boolean isValid = false;

        ArrayList<String> values = new ArrayList<>();

        for (Map.Entry<String, String[]> entry : mapa.entrySet()) {

            if (!(entry.getValue() instanceof String[])) {
                values.add(String.valueOf(entry.getValue()));
            } else {
                String[] arr = (String[]) entry.getValue();
                for (String v : arr) {
                    values.add(v);
                }
            }
        }

        try {
            for (String value : values) {
                for (SubFormDTO prefs : formPai.getChildren()) {
                    if (prefs.getRuleControlId().equalsIgnoreCase(value)) {
                        isValid = true;
                        return isValid;
                    }
                }
            }
        } catch (IllegalArgumentException e) {

        }

        return isValid;
    }

    /**
     * Resets the field to no answer. With fewer than 30 options the shared popup list is
     * refreshed, the selection is replaced by a new empty list, and the chips are rebuilt from the
     * options still checked. Listeners then receive the empty value.
     */
    public void cleanSpinner() {
        try {

            if (subForm.getOptions().size() < 30) {
                if (PopupComboPesquisaActivity.sharedOptions == null) {
                    PopupComboPesquisaActivity.sharedOptions = new ArrayList<>();
                }

                PopupComboPesquisaActivity.sharedOptions.clear();

                PopupComboPesquisaActivity.sharedOptions.addAll(subForm.getOptions());
            }

            selectedOptions = new ArrayList<>();
            if (adapter != null) {
                adapter.clear();
            }
            subForm.setValue(new String[]{""});
            subForm.setLabel(new String[]{""});

            if (selectedOptions != null) {
                bindChipGroup(true);
            } else {
                subForm.setValue(new String[1]);
                subForm.setLabel(new String[1]);
            }

            binding.sSelector.setEnabled(true);
            validateReadOnly();

            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            ((FormDinamicoActivity) getContext()).showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops dependent parameters, value, label, options and selection. Setting the sub-form
     * options to null makes the next bind treat the field as unloaded, so a field with a
     * connection fetches again.
     */
    public void clearComponente() {
        try {
            paramFromDependente = null;
            subForm.setValue(new String[]{""});
            subForm.setLabel(new String[]{""});
            optionsList.clear();
            adapter.addAll(optionsList);
            adapter.notifyDataSetChanged();
            selectedOptions.clear();
            binding.sSelector.setAdapter(adapter);
            binding.fakeSpinnerValue.setText(getResources().getString(R.string.lb_selecione));
            subForm.setOptions(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the text as hexadecimal and returns the character with that code, so "41" gives "A".
     * Codes above 0xFFFF are cut to a char, and text that cannot be parsed gives "".
     */
    public String getIcon(String hex) {
        String parsed = "";

        try {
            int decimal = Integer.decode("0x" + hex.trim());

            Character character = (char) decimal;
            parsed = character + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsed;
    }


    @Override
    public void hideError() {
        binding.tvError.setVisibility(GONE);
    }


    /**
     * Fills the spinner from the sub-form options. It skips the copy when the sub-form already
     * uses optionsList itself, so the list is never added to itself.
     */
    public void loadSpinner() {
        try {

            if ("Always".equals(subForm.getRuleConfig().getReadOnlyBehavior())) {
                binding.sSelector.setFocusableInTouchMode(false);
            }

            binding.sSelector.setVisibility(VISIBLE);

            if (subForm.getOptions() != null && subForm.getOptions() != optionsList) {
                optionsList.addAll(subForm.getOptions());
            }

            addSelecioneOption();

            adapter = new SimpleSelectAdapter((Activity) getContext(), optionsList);
            binding.sSelector.setAdapter(adapter);

            setInitialAnwser();

            selectSpinnerOption();

            binding.imgLoading.setVisibility(GONE);
            binding.sSelector.setEnabled(true);

            // For each checked entry, the spinner is moved to it, the selection is written to the
            // sub-form, and the listener is told. The combo-loading flag is raised while this runs
            // and is always lowered afterwards, even after an exception.
            for (int i = 0; i < optionsList.size(); i++) {
                if (optionsList.get(i).isChecked()) {
                    binding.sSelector.setSelection(i, true);
                    FormDinamicoActivity.isComboLoading = true;
                    bindValue(selectedOptions);

                    if (listener != null) {
                        listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        FormDinamicoActivity.isComboLoading = false;


    }

    /**
     * When the field is editable, unchecks every entry of the options field.
     */
    @Override
    public void onClick(View view) {
        if (validateReadOnly()) {

        } else {
            for (Option option : options) {
                option.setChecked(false);
            }
        }
    }

    /**
     * Hides the shimmer and clears the loading flags for every status. The listed statuses get
     * extra handling; any other status is otherwise ignored.
     */
    @Override
    public void onConnectionError(int requestCode, int statusCode, Object parsedObject) {
        try {
            binding.mShimmerViewContainer.setVisibility(GONE);
            binding.mShimmerViewContainer.stopShimmer();
            FormDinamicoActivity.isComboLoading = false;

            switch (statusCode) {
                case 401:
                    String error_message = null;

                    // For a 401, the error description from an authentication reply is passed to
                    // retryLogin together with the running retry counter.
                    if (parsedObject instanceof AutenticacaoResponseGenericDTO && ((AutenticacaoResponseGenericDTO) parsedObject).error_description != null)
                        error_message = ((AutenticacaoResponseGenericDTO) parsedObject).error_description;

                    retorno498Times = FrameworkApp.instance.retryLogin((FormDinamicoActivity) getContext(), task, retorno498Times, error_message);
                    break;
                case 404:
                case 400:
                    // For a 400 or 404 with a generic reply, the server message replaces all
                    // options as a single invalid entry, and the field is marked invalid.
                    if (parsedObject != null) {
                        if (parsedObject instanceof GenericResponseDTO) {
                            GenericResponseDTO genericResponseDTO = (GenericResponseDTO) parsedObject;
                            Option option = new Option();
                            option.setText(genericResponseDTO.message + "");
                            option.setValue("");
                            option.setId("0");
                            option.setIsvalid(false);
                            optionsList.clear();
                            optionsList.add(option);
                            subForm.setIsValid(false);
                            adapter = new SimpleSelectAdapter((Activity) getContext(), optionsList);
                            binding.sSelector.setAdapter(adapter);
                            binding.sSelector.setVisibility(VISIBLE);
                        }
                    }

                    break;
                case 411:
                    Utils.tratamento411((FormDinamicoActivity) getContext(), parsedObject, task, false);
                    break;
                case 500:
                    // For a 500 with a parsed body, an error entry is appended and the existing
                    // options are kept.
                    if (parsedObject != null) {
                        Option option = new Option();
                        option.setText(getResources().getString(R.string.a_integracao_retornou_erro));
                        option.setValue("");
                        option.setId("0");
                        optionsList.add(option);
                        adapter = new SimpleSelectAdapter((Activity) getContext(), optionsList);
                        binding.sSelector.setAdapter(adapter);
                    }
                    break;
            }
            ((FormDinamicoActivity) getContext()).showLoading(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object parsedObject) {
        try {
            binding.mShimmerViewContainer.setVisibility(GONE);
            binding.mShimmerViewContainer.stopShimmer();

            // A 200 reply to a local login registration replays the pending listing; every other
            // 200 reply goes to handleStatusCode200.
            if (statusCode == 200) {
                if (parsedObject instanceof RegistrarLoginLocalResponseDTO) {
                    FrameworkApp.instance.handleLoginLocalResponse(parsedObject);
                    if (requestCodeLocal == REQUEST_COMBO) {
                        sendRequestAfterAuth();
                    }
                } else {
                    handleStatusCode200(parsedObject, comboCallback, indexCombo, ruleControlId, comboAcimaValue);
                }
            } else if (parsedObject instanceof ListagemResponseGenericDTO) {
                // A 202 listing reply is shown as a message and carries the loop check. A 206 is
                // handed on as a listing reply whether or not it parsed as a listing.
                if (statusCode == 202) {
                    FrameworkApp.instance.handleMessageResponse(parsedObject, (FormDinamicoActivity) getContext(), loopProtection());
                } else if (statusCode == 206) {
                    FrameworkApp.instance.handleListingResponse(parsedObject, (FormDinamicoActivity) getContext());
                }

            } else if (statusCode == 206) {
                FrameworkApp.instance.handleListingResponse(parsedObject, (FormDinamicoActivity) getContext());
            }
            FormDinamicoActivity.isComboLoading = false;
            ((FormDinamicoActivity) getContext()).showLoading(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDialogCanceled() {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A read-only field ignores the pick and only sends the current value to the listener
        // again.
        if (validateReadOnly()) {
            listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
        } else {

            try {
                // Only the picked position stays checked, so the adapter's options always have at
                // most one checked entry after a pick.
                for (int i = 0; i < parent.getCount(); i++) {
                    ((Option) parent.getItemAtPosition(i)).setChecked(i == position);
                }
                String[] v = new String[1];
                String[] l = new String[1];

                if (position >= 0) {

                    if (position < parent.getCount()) {
                        v[0] = ((Option) parent.getItemAtPosition(position)).getValue();
                        l[0] = ((Option) parent.getItemAtPosition(position)).getText();
                        // Remembered so that becoming visible again can restore this position.
                        valor = parent.getSelectedItemPosition();
                    }
                    if (v[0] != null || !v[0].isEmpty()) {

                        // Picking the placeholder stores an empty answer. A real pick is stored,
                        // hides the error, and takes focus from touch.
                        if (v[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || l[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                            subForm.setValue(new String[]{""});
                            subForm.setLabel(new String[]{""});
                        } else {
                            subForm.setValue(v);
                            subForm.setLabel(l);
                            hideError();
                            parent.requestFocusFromTouch();
                        }

                    }
                } else {
                    // A negative position stores value and label as one-element arrays holding
                    // null.
                    subForm.setLabel(new String[1]);
                    subForm.setValue(new String[1]);
                }
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoConnection() {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Clears the checked flag on every entry when the spinner reports no selection.
        try {
            for (int i = 0; i < arg0.getCount(); i++) {
                ((Option) arg0.getItemAtPosition(i)).setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {

        super.onVisibilityChanged(changedView, visibility);

        // Reacts only when this view's own visibility changes, not when an ancestor's does.
        if (changedView == SimpleSelectListFormView.this) {
            try {
                if (valor >= 0) {

                    // Becoming visible restores the last picked position;
                    // becoming hidden resets to the first entry and empties the value, so a hidden
                    // combo submits nothing.
                    if (visibility == View.VISIBLE) {
                        binding.sSelector.setSelection(valor);
                    } else {
                        binding.sSelector.setSelection(0);
                        paramFromDependente = null;
                        subForm.setValue(new String[]{""});
                        subForm.setLabel(new String[]{""});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the popup to load another page or run a search. The popup is kept so the results
     * go back to it, and the dependent parameters are sent again.
     */
    public void paginar(int pagina, PopupComboPesquisaActivity context, String querySearch) {
        this.popActivity = context;
        this.pagina = pagina;
        this.querySearch = querySearch;

        sendRequest(paramFromDependente);
    }

    /**
     * Runs bind again with the stored sub-form and parent, repeating the whole load sequence.
     */
    public void rebind() {
        bind(subForm, formPai);
    }

    /**
     * Rebuilds the query items from scratch on every call and then takes one of three paths: no
     * parameters, connection url params, or an explicit parameter map.
     */
    public void sendRequest(Map<String, String[]> param) {
        try {

            querystringFinal = new ArrayList<>();

            if (param == null) {
                // When there are no url params, the request goes through fetchExternalPage with
                // only the optional search term. A connection with a null or empty parameter
                // array also takes this branch.
                if (subForm.getExternalConnection() != null && (subForm.getExternalConnection().getParameters() == null || subForm.getExternalConnection().getParameters().length == 0 || subForm.getExternalConnection().getParameters()[0].getUrlParams().isEmpty())) {
                    ActionDTO action = subForm.getExternalConnection();
                    String acaoPath = action.getPath();

                    // Without a path nothing is sent. The search term goes into the map only when
                    // both the term and the connection's parameter name are set.
                    if (acaoPath != null && !acaoPath.isEmpty()) {
                        Map<String, String> mapa = new HashMap<>();

                        if (querySearch != null && !querySearch.isEmpty()) {
                            if (subForm.getExternalConnection().searchParameterName != null) {
                                mapa.put(subForm.getExternalConnection().searchParameterName, querySearch);
                            }

                        }
                        binding.mShimmerViewContainer.setVisibility(VISIBLE);
                        binding.mShimmerViewContainer.startShimmer();

                        requestCodeLocal = REQUEST_COMBO;
                        lastMap = mapa;
                        lastActionPath = action.getPath();

                        task.fetchExternalPage(action.getPath(), appCompanyId, FormDinamicoActivity.sharedPref.getString("CompanyToken", ""), pagina + "", mapa);
                    }
                } else {
                    // Each url param of the connection becomes one query item, followed by the
                    // search term if there is one.
                    try {
                        Map<String, String[]> urlParams = new HashMap<>();

                        if (subForm.getExternalConnection() != null && subForm.getExternalConnection().getParameters() != null && subForm.getExternalConnection().getParameters().length > 0) {
                            for (Map.Entry<String, String> entry : subForm.getExternalConnection().getParameters()[0].getUrlParams().entrySet()) {
                                urlParams.put(entry.getKey(), new String[]{entry.getValue()});
                            }
                            Set<Map.Entry<String, String[]>> parametros = urlParams.entrySet();

                            for (Map.Entry<String, String[]> parametro : parametros) {

                                for (String value : parametro.getValue()) {
                                    GenericItem genericItem = new GenericItem(parametro.getKey(), value);
                                    querystringFinal.add(genericItem);
                                }
                            }

                        }


                        if (querySearch != null && !querySearch.isEmpty()) {
                            if (subForm.getExternalConnection().searchParameterName != null) {
                                GenericItem genericItem = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                                querystringFinal.add(genericItem);
                            }
                        }

                        // Blocked when any url param value names a field of the parent form.
                        if (checkIfIsGuid(urlParams)) {
                            return;
                        }

                        send();
                        querystringFinal.clear();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            } else {
                // Each array element becomes its own item under the same key, so key k with values
                // ["a","b"] is sent as "k=a&k=b".
                for (Map.Entry<String, String[]> entry : param.entrySet()) {
                    if (entry.getValue() instanceof String[]) {
                        String key = entry.getKey();
                        for (String value : entry.getValue()) {
                            GenericItem genericItem = new GenericItem(key, value);
                            querystringFinal.add(genericItem);
                        }
                    }
                }

                // Here the search term is added only for a non-empty map, and a null term is
                // skipped.
                if (querySearch != null && !param.isEmpty()) {
                    if (subForm.getExternalConnection().searchParameterName != null) {
                        GenericItem genericItem = new GenericItem(subForm.getExternalConnection().searchParameterName, querySearch);
                        querystringFinal.add(genericItem);
                    }
                }

                // Blocked when any non-empty value names a field that has not been answered yet.
                if (checkIfIsGuid(querystringFinal)) {
                    return;
                }

                send();
                querystringFinal.clear();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links this field into a combo chain. Every later 200 reply moves the chain to index + 1,
     * passing the control id and the upstream values.
     */
    public void setComboCallback(SubFormFragment callback, int index, String ruleControlId, String[] comboAcimaValue) {
        comboCallback = callback;
        this.indexCombo = index;
        this.ruleControlId = ruleControlId;
        this.comboAcimaValue = comboAcimaValue;

    }

    /**
     * Shows the message under the field and moves focus to it.
     */
    @Override
    public void showError(String message) {
        binding.tvError.setVisibility(VISIBLE);
        binding.tvError.setText(message);
        binding.tvError.requestFocus();
    }

    /**
     * Disables both controls when the field is read-only and returns true. An editable field is
     * not re-enabled here and returns false.
     */
    public boolean validateReadOnly() {

        if (isReadOnly(subForm, formPai)) {
            binding.llSeek.setEnabled(false);
            binding.sSelector.setEnabled(false);

            return true;
        } else {


        }
        return false;
    }

    public void accessibility() {

    }

    /**
     * Inserts the placeholder option at index 0 and shows its text while nothing is selected. The
     * placeholder is the sub-form's own text or the "select" string.
     */
    private void addSelecioneOption() {
        try {
            Option option = new Option();
            String placeholder = "";
            if (subForm.getPlaceholder() != null) {
                placeholder = subForm.getPlaceholder();
            } else {
                placeholder = getResources().getString(R.string.lb_selecione);
            }


            if (selectedOptions == null || (selectedOptions != null && selectedOptions.size() == 0)) {
                binding.fakeSpinnerValue.setText(placeholder);
            }

            option.setText(placeholder);
            option.setValue("");
            option.setId("0");

            // Repeated calls do not stack placeholders, because it is inserted only when the first
            // entry is not already one. For example, [A, B] becomes [Selecione, A, B], and a
            // second call changes nothing. With a custom placeholder "Escolha" and "Selecione" in
            // front, the third branch still inserts "Escolha" ahead of it.
            if (optionsList.size() == 0) {
                optionsList.add(0, option);
            } else if (optionsList.size() > 0 && !optionsList.get(0).getText().equals(getResources().getString(R.string.lb_selecione)) && !optionsList.get(0).getText().equals(placeholder)) {
                optionsList.add(0, option);
            } else if (subForm.getPlaceholder() != null && optionsList.size() > 0 && !optionsList.get(0).getText().equals(subForm.getPlaceholder())) {
                optionsList.add(0, option);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the last checked position in the adapter, or 0 when none is checked.
     */
    private int findCheckedOptionPosition() {
        int itemSelectedPosition = 0;
        for (int i = 0; i < adapter.options.size(); i++) {
            if (adapter.getItem(i) != null) {
                if (adapter.getItem(i).isChecked()) {
                    itemSelectedPosition = i;
                }
            }
        }
        return itemSelectedPosition;
    }

    /**
     * With a non-empty stored value, each option is checked exactly when its value matches,
     * ignoring case. An empty value leaves every flag as it is.
     */
    private void updateOptionsCheckedState() {
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            if (!subForm.getValue()[0].isEmpty()) {
                for (int i = 0; i < subForm.getOptions().size(); i++) {
                    if (subForm.getOptions().get(i).getValue().equalsIgnoreCase(subForm.getValue()[0])) {
                        subForm.getOptions().get(i).setChecked(true);
                    } else {
                        subForm.getOptions().get(i).setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Returns true when any non-empty value refers to an unanswered field; the request is then
     * blocked.
     */
    public boolean checkIfIsGuid(List<GenericItem> listaParam) {
        boolean isValid = false;

        for (GenericItem parametro : listaParam) {
            try {

                String value = parametro.V;

                // Null and empty values are skipped. One unanswered reference is enough, because
                // the result is ORed across all items.
                if (value != null && !value.isEmpty()) {
                    isValid = validateComboAnterior(parametro.V) || isValid;
                }

            } catch (IllegalArgumentException e) {
                if (!parametro.V.isEmpty()) {
                    isValid = false;
                }
            }
        }

        return isValid;
    }

}
