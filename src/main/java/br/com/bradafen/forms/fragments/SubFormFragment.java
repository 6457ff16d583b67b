/*
 * Renders the children of a SubFormDTO as FormView widgets in one vertical container, either as
 * editable inputs or, when the subform or the fragment is in revision mode, as read-only review
 * rows. setFields or setRevisionFields must supply the activity and subForm before the view state
 * is restored, since onViewStateRestored renders only when subForm is set and onCreateView
 * supplies the container and empty lists. Components whose request URL parameters name another
 * field's ruleControlId are recorded as Dependente entries. A value change then flows through
 * valueChangedListener and nextCombo to reload, clear or hide those dependents, and every
 * component re-runs its rules. validateFields walks the same component list.
 */
package br.com.bradafen.forms.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.bradafen.forms.AssignatureFormViewV2;
import br.com.bradafen.forms.AudioFormViewV2;
import br.com.bradafen.forms.BarcodeFormView;
import br.com.bradafen.forms.CalendarScheduleFormView;
import br.com.bradafen.forms.DateTimeFormView;
import br.com.bradafen.forms.DesenhoFormViewV2;
import br.com.bradafen.forms.FileUploadFormView;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.FormView;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.HiddenFormView;
import br.com.bradafen.forms.HtmlFormView;
import br.com.bradafen.forms.ImageFormViewV2;
import br.com.bradafen.forms.MultiSelectAgendamentoFormView;
import br.com.bradafen.forms.MultiSelectFormView;
import br.com.bradafen.forms.NPSFormView;
import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.ParamComboFormQuery;
import br.com.bradafen.forms.ReviewFormView;
import br.com.bradafen.forms.ScanContractCustom;
import br.com.bradafen.forms.SimpleSelectExtensiveListFormView;
import br.com.bradafen.forms.SimpleSelectFormView;
import br.com.bradafen.forms.SimpleSelectListFormView;
import br.com.bradafen.forms.SimpleSelectView;
import br.com.bradafen.forms.SubFormView;
import br.com.bradafen.forms.TextFormView;
import br.com.bradafen.forms.TitleFormView;
import br.com.bradafen.forms.ViewMapsForm;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.RuleConfig;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.contents.FormAnswers;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.model.ws.contents.ParametersValue;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one rendered subform. componentes, listaDependentes and listaParamQuery are recreated on
 * each onCreateView, while the DTO references stored by setFields survive view recreation so
 * renderForms can rebuild from them.
 */
public class SubFormFragment extends Fragment {

    /**
     * Type names compared against DTO fields. DATE_TYPE_TIME picks the hour format for DateTime
     * review rows, and any other dateTimeType takes the date format path.
     */
    public static final String SPINNER_TYPE = "SimpleSelectView";
    public static final String DATE_TYPE_DATE = "Date";
    public static final String DATE_TYPE_TIME = "Time";
    /**
     * Dependency pairs appended by registerComponenteReceiver in render order, one per URL
     * parameter of each registered component. nextCombo walks the list by index, so its order
     * decides which dependent a value change reaches first.
     */
    List<Dependente> listaDependentes;
    /**
     * Container inflated in onCreateView. Every rendered view and divider is added here, and
     * validateFields assumes its direct parent is a ScrollView.
     */
    LinearLayout llSubFormContainer;
    String audioUrl;
    /**
     * Context for every view renderForms creates. The Audio cases cast it to FormDinamicoActivity,
     * so it must be that activity type whenever an Audio child is rendered.
     */
    Activity activity;
    /**
     * Parent DTO whose children are rendered. It is passed to every bind, analizeRules and
     * validateRules call as the whole-form context, and valueChangedListener writes changed values
     * into it.
     */
    SubFormDTO subForm;
    /**
     * Interactive views in render order; only views explicitly added here take part in rule
     * analysis, dependency lookup and validation. Review rows, Html rows, revision Image and File
     * views and dividers stay out of it.
     */
    ArrayList<FormView> componentes;
    String appCompanyId;
    /**
     * Together with subForm.isScreenRevision(), chooses between the editable and the review branch
     * of renderForms; either one being true gives review rendering.
     */
    private boolean isSubFormRevision;
    /**
     * When true, MultipleSelect children become MultiSelectAgendamentoFormView instead of
     * MultiSelectFormView, and the flag is forwarded to the select and text builders.
     */
    private boolean isAgendamento;
    /**
     * Passed to media, file and nested subform views; setFields takes it from an attendanceId
     * parameter when the argument is null.
     */
    private String attendanceId;
    /**
     * Set by setFields but replaced in renderForms by the host activity's CompanyInfo, which
     * supplies the colour handed to most views.
     */
    private CompanyInfo companyInfo;
    /**
     * Recreated empty in onCreateView; within this class only contains() reads and updates it.
     */
    private List<ParamComboFormQuery> listaParamQuery;
    TextViewPlus tvSubtitle;
    /**
     * One subject shared by every BarcodeFormView this fragment builds; handleScanResult pushes
     * each non-null scan into it as identifier and contents joined by a vertical bar.
     */
    PublishSubject<String> scanResults = PublishSubject.create();


    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, which the AndroidX result API requires before the fragment is created. Results
     * go to a SubFormResultCallback built with this fragment and tag 0, and the launcher itself is
     * handed to each barcode view.
     */
    ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContractCustom(),
            new SubFormResultCallback(this, 0));

    /**
     * A null content string means the scan returned nothing, so only a long toast is shown.
     * Otherwise the identifier extra of the intent that launched the scan is joined to the
     * contents with a vertical bar and emitted on scanResults; when that extra is absent, Java
     * string concatenation makes the prefix the text null.
     */
    void handleScanResult(ScanIntentResult result) {
                String scanResult = result.getContents();
                if (scanResult == null) {
                    Toast.makeText(getContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    if (scanResult != null) {
                        String identifier = result.getOriginalIntent().getStringExtra("identifier");
                        scanResults.onNext(identifier + "|" + result.getContents());
                    }
                }
    }
    /**
     * Permission launcher handed to every AudioFormViewV2. Like barcodeLauncher it is registered
     * during construction, and its results go to a SubFormResultCallback tagged 1.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SubFormResultCallback(this, 1));

    /**
     * Acts only on a denial, showing an error dialog built from string resources with a settings
     * tag; a granted permission needs no action here. getContext() is called repeatedly, so the
     * fragment must still be attached when the result arrives.
     */
    void handlePermissionResult(Boolean isGranted) {
                if (!isGranted) {
                    Utils.errorMessage(getContext(), "settings", getContext().getString(R.string.msg_erro), getContext().getString(R.string.msg_permissoes_negadas_download), getContext().getString(R.string.bt_ok), getContext().getString(R.string.bt_permissoes), true);
                }
    }

    /**
     * Returns true when no parameter value equals, ignoring case, the ruleControlId of a rendered
     * component, meaning no value is still an unresolved reference to another field. An empty map,
     * or an empty componentes list, gives true. The map itself must not be null, because the
     * flattening loop runs outside the try.
     */
    public boolean checkIfIsGuid(Map<String, String[]> hash) {
        ArrayList<String> list = new ArrayList<String>();
        // Flattening example: {a=[X, Y], b=Z} yields X, Y, Z; any value that is not a String array
        // goes through String.valueOf.
        for (Map.Entry entry : hash.entrySet()) {
            if (!(entry.getValue() instanceof String[])) {
                list.add(String.valueOf(entry.getValue()));
            } else {
                for (String e : (String[]) entry.getValue()) {
                    list.add(e);
                }
            }
        }
        boolean isGuid = false;
        try {
            for (String s : list) {
                // The first match returns false at once; remaining values are not examined.
                // Example: {unit=[R]} gives false when some field has ruleControlId R, and true
                // otherwise.
                for (FormView f : componentes) {
                    if (f.getSubForm().getRuleControlId().equalsIgnoreCase(s)) {
                        return false;
                    }
                }
            }
            isGuid = true;
        } catch (IllegalArgumentException e) {

        }

        return isGuid;
    }

    /**
     * For each identifier, finds the first component whose identifier matches exactly and, when it
     * is one of the six selection view types, clears its selection and rebinds it. A match of any
     * other type just ends the search. Every branch breaks, so when several components share an
     * identifier only the first is touched. An exception is logged and skips the remaining
     * identifiers.
     */
    public void clearComponentes(ArrayList<String> lista) {
        try {
            for (String identifier : lista) {
                for (FormView f : componentes) {
                    if (f.getSubForm().getIdentifier().equals(identifier)) {

                        // The instanceof checks run in this order, and the first that holds wins.
                        if (f instanceof SimpleSelectFormView) {
                            ((SimpleSelectFormView) f).clearComponente();
                            ((SimpleSelectFormView) f).rebind();
                            break;
                        } else if (f instanceof SimpleSelectExtensiveListFormView) {
                            ((SimpleSelectExtensiveListFormView) f).clearComponente();
                            ((SimpleSelectExtensiveListFormView) f).rebind();
                            break;
                        } else if (f instanceof CalendarScheduleFormView) {
                            ((CalendarScheduleFormView) f).clearComponente();
                            ((CalendarScheduleFormView) f).rebind();
                            break;
                        } else if (f instanceof SimpleSelectListFormView) {
                            ((SimpleSelectListFormView) f).clearComponente();
                            ((SimpleSelectListFormView) f).rebind();
                            break;
                        } else if (f instanceof MultiSelectFormView) {
                            ((MultiSelectFormView) f).clearComponente();
                            ((MultiSelectFormView) f).rebind();
                            break;
                        } else if (f instanceof MultiSelectAgendamentoFormView) {
                            ((MultiSelectAgendamentoFormView) f).clearComponente();
                            ((MultiSelectAgendamentoFormView) f).rebind();
                            break;
                        } else {
                            break;
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tests and updates in one step. It finds the entry whose formId equals param's ignoring case,
     * overwrites that entry's query string, formId, list and title with param's, and returns true.
     * With no match the list is left unchanged and false is returned. The search is linear and
     * needs listaParamQuery to exist, so it works only after onCreateView.
     */
    private boolean contains(ParamComboFormQuery param) {
        for (int i = 0; i < listaParamQuery.size(); i++) {
            if (listaParamQuery.get(i).getFormId().equalsIgnoreCase(param.getFormId())) {
                listaParamQuery.get(i).setQueryString(param.getQueryString());
                listaParamQuery.get(i).setFormId(param.getFormId());
                listaParamQuery.get(i).setLista(param.getLista());
                listaParamQuery.get(i).setTitle(param.getTitle());

                return true;
            }

        }
        return false;
    }

    /**
     * Pushes a hidden field's value into the request parameters of sibling components. For each
     * child of item with an external connection, only the first ParameterDTO's URL map is
     * examined. Every entry whose value equals ruleControlId ignoring case is rewritten through
     * Map.Entry.setValue to hold value. Example: {unit=R} with ruleControlId R and value 42
     * becomes {unit=42}; because 42 is not a UUID, nextCombo later passes it through as a literal.
     */
    public void getHiddenValueToDependente(SubFormDTO item, String ruleControlId, String value) {
        for (SubFormDTO subFormDTO : item.getChildren()) {
            if (subFormDTO.getExternalConnection() != null) {

                // getParameters() must hold at least one element. Children whose first parameter
                // entry or its URL map is null are skipped.
                if (subFormDTO.getExternalConnection().getParameters()[0] != null && subFormDTO.getExternalConnection().getParameters()[0].getUrlParams() != null) {
                    Map<String, String[]> params = new HashMap<>();

                    for (Map.Entry<String, String> entry : subFormDTO.getExternalConnection().getParameters()[0].getUrlParams().entrySet()) {

                        params.put(entry.getKey(), new String[]{entry.getValue()});

                        // Matching ignores case, and every matching key is rewritten, not only the
                        // first.
                        if (ruleControlId.equalsIgnoreCase(entry.getValue())) {

                            entry.setValue(value);


                        }
                    }
                }
            }


        }
    }

    public SubFormDTO getSubForm() {
        return subForm;
    }

    /**
     * Propagates a change of field ruleControlId to the dependent registered at
     * listaDependentes[position]. When that entry names this field, the dependent component is
     * reloaded with freshly built parameters, cleared, or emptied and hidden, and the walk stops.
     * When it does not, the call reschedules itself for position + 1 after 100 ms. With entries A,
     * B, C and a change on C, the matching step runs about 200 ms later. labelSelected is the new
     * value array, and its first element may be overwritten, which is why callers restore it.
     */
    public void nextCombo(int position, String ruleControlId, String[] labelSelected) {

        // A position at or past the end of listaDependentes does nothing, which ends the walk.
        if (position < listaDependentes.size()) {
            Dependente d = listaDependentes.get(position);

            if (d.getRuleControlIdDependido().equalsIgnoreCase(ruleControlId)) {

                for (FormView f : componentes) {
                    // The dependent is located by DTO id, not by ruleControlId. Every component
                    // checked before it gets a visibility re-check at the bottom of this loop.
                    if (f.getSubForm().getId().equalsIgnoreCase(d.getFormIdDependente())) {

                        // A non-empty array is a selection. An empty array means the source was
                        // cleared, which takes the else branch that empties and hides the
                        // dependent.
                        if (labelSelected.length > 0) {
                            // voltar stays true while every referenced value resolves. It turns
                            // false when a reference is empty or unresolved, and the type branches
                            // below then clear the dependent instead of loading it.
                            boolean voltar = true;
                            Map<String, String[]> params = new HashMap<>();
                            // When the first ParameterDTO has no URL map, params stays an empty,
                            // non-null map and is sent as is.
                            if (f.getSubForm().getExternalConnection().getParameters()[0].getUrlParams() != null) {
                                Map<String, String> mapParams = new HashMap<>();
                                // The URL maps of all ParameterDTOs are merged into one, so a key
                                // repeated in a later ParameterDTO overwrites the earlier value.
                                for (ParameterDTO item : f.getSubForm().getExternalConnection().getParameters()) {
                                    mapParams.putAll(item.getUrlParams());
                                }
                                //dependencias múltiplas
                                for (Map.Entry entry : mapParams.entrySet()) {
                                    String idRuleControl = (String) entry.getValue();

                                    // Values in UUID form are references to other fields; anything
                                    // else is a fixed literal passed through unchanged.
                                    if (validIfStringIGuid(idRuleControl)) {


                                        // The reference is the field that just changed, so the new
                                        // selection array itself becomes the parameter. An empty
                                        // first element carries no real value, so it is replaced
                                        // by the reference id and voltar is set to false; the
                                        // caller later restores that element.
                                        if (idRuleControl.equalsIgnoreCase(ruleControlId)) {
                                            if (labelSelected.length > 0) {
                                                if (labelSelected[0] != null) {
                                                    if (labelSelected[0].isEmpty()) {
                                                        labelSelected[0] = idRuleControl;
                                                        voltar = false;
                                                    }
                                                }
                                            }

                                            params.put((String) entry.getKey(), labelSelected);
                                        } else {
                                            // The reference points at another rendered field. Its
                                            // value is used when the first element is non-empty.
                                            // Otherwise a value is derived from its label by
                                            // matching option text, and failing that the raw
                                            // reference is passed and voltar turns false. A
                                            // reference that matches no component adds nothing for
                                            // that key.
                                            for (FormView formView : componentes) {
                                                if (formView.getSubForm().getRuleControlId().equalsIgnoreCase(idRuleControl)) {
                                                    if (formView.getSubForm().getValue() != null && formView.getSubForm().getValue().length > 0 && formView.getSubForm().getValue()[0] != null && !formView.getSubForm().getValue()[0].isEmpty()) {
                                                        params.put((String) entry.getKey(), formView.getSubForm().getValue());
                                                        break;
                                                    } else if (formView.getSubForm().getLabel() != null && formView.getSubForm().getLabel().length > 0 && formView.getSubForm().getLabel()[0] != null && !formView.getSubForm().getLabel()[0].isEmpty()
                                                            && formView.getSubForm().getOptions() != null && formView.getSubForm().getOptions().size() > 0) {
                                                        for (Option option : formView.getSubForm().getOptions()) {
                                                            if (option.getText().equals(formView.getSubForm().getLabel()[0])) {
                                                                params.put((String) entry.getKey(), new String[]{option.getValue()});
                                                                //bind no campo também
                                                                if (formView.getSubForm().getType().equals("SimpleSelect")) {
                                                                    formView.getSubForm().setValue(new String[]{option.getValue()});
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    } else {
                                                        voltar = false;
                                                        params.put((String) entry.getKey(), new String[]{idRuleControl});
                                                        break;

                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Example: {unit=R, kind=1}, where R is the changed field
                                        // and 1 is not a UUID, gives params {unit=labelSelected,
                                        // kind=[1]}.
                                        params.put((String) entry.getKey(), new String[]{idRuleControl});
                                    }


                                }
                                // An empty map becomes null, which skips the clearComponente calls
                                // guarded by params != null below.
                                if (params.isEmpty()) {
                                    params = null;
                                }
                            }


                            // Each view type is tested on its own rather than in an else-if chain,
                            // so a view that satisfies several instanceof checks is handled by
                            // each of them.
                            if (f instanceof SimpleSelectFormView) {

                                // A self-reference, where the dependent is the field that changed,
                                // or an unresolved value clears the dependent instead of reloading
                                // it. Otherwise the view is shown if its rules allow, given the
                                // combo callback with this position, asked to request its options
                                // and bound to the parameters.
                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    if (params != null)
                                        ((SimpleSelectFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    // checkVisible can only reveal the view here; a false result
                                    // leaves its current visibility unchanged.
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((SimpleSelectFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    ((SimpleSelectFormView) f).sendRequest(params);
                                    ((SimpleSelectFormView) f).bindDependenteParam(params);

                                }
                            }

                            // The extensive-list view only receives the parameters; no request is
                            // sent from here.
                            if (f instanceof SimpleSelectExtensiveListFormView) {

                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    if (params != null)
                                        ((SimpleSelectExtensiveListFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((SimpleSelectExtensiveListFormView) f).bindDependenteParam(params);

                                }
                            }
                            if (f instanceof CalendarScheduleFormView) {

                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    if (params != null)
                                        ((CalendarScheduleFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((CalendarScheduleFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    ((CalendarScheduleFormView) f).sendRequest(params);
                                    ((CalendarScheduleFormView) f).bindDependenteParam(params);

                                }
                            }

                            if (f instanceof SimpleSelectListFormView) {

                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    if (params != null)
                                        ((SimpleSelectListFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((SimpleSelectListFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    if (f.getSubForm().getId().equalsIgnoreCase("80d742fe-1bd6-4528-b854-93fc1d08df3e")) {
                                        f.getSubForm().getTitle();
                                    }
                                    // The list view sends its request only when checkIfIsGuid
                                    // finds no parameter value still naming a rendered field, but
                                    // it is always bound to the parameters. params must be
                                    // non-null here, because checkIfIsGuid dereferences it outside
                                    // its try.
                                    if (checkIfIsGuid(params)) {

                                        ((SimpleSelectListFormView) f).sendRequest(params);
                                    }
                                    ((SimpleSelectListFormView) f).bindDependenteParam(params);

                                }
                            }

                            // Both multi-select types are cleared without the params != null
                            // guard, and neither is bound to the parameters after its request.
                            if (f instanceof MultiSelectAgendamentoFormView) {

                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    ((MultiSelectAgendamentoFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((MultiSelectAgendamentoFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    ((MultiSelectAgendamentoFormView) f).sendRequest(params);
                                }
                            }

                            if (f instanceof MultiSelectFormView) {

                                if (f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) || !voltar) {
                                    ((MultiSelectFormView) f).clearComponente();
                                } else {

                                    String i = f.getSubForm().getTitle();

                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((MultiSelectFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    ((MultiSelectFormView) f).sendRequest(params);
                                }
                            }

                            // Text views are never cleared here. They are only shown, given the
                            // callback and sent a request when the dependent is not the changed
                            // field itself and every reference resolved.
                            if (f instanceof TextFormView) {
                                if (!f.getSubForm().getRuleControlId().equalsIgnoreCase(ruleControlId) && voltar) {
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }
                                    ((TextFormView) f).setComboCallback(this, position, ruleControlId, labelSelected);
                                    ((TextFormView) f).sendRequest(params);
                                }
                            }


                        } else {
                            // The source was cleared. The dependent's value becomes a single empty
                            // string, and selection-type views are hidden and cleared, while a
                            // TextFormView keeps its visibility with the empty value.
                            f.getSubForm().setValue(new String[]{""});

                            if (f instanceof SimpleSelectFormView) {
                                f.setVisibility(View.GONE);
                                ((SimpleSelectFormView) f).clearComponente();
                            } else if (f instanceof SimpleSelectExtensiveListFormView) {
                                f.setVisibility(View.GONE);
                                ((SimpleSelectExtensiveListFormView) f).clearComponente();
                            } else if (f instanceof CalendarScheduleFormView) {
                                f.setVisibility(View.GONE);
                                ((CalendarScheduleFormView) f).clearComponente();
                            } else if (f instanceof SimpleSelectListFormView) {
                                f.setVisibility(View.GONE);
                                ((SimpleSelectListFormView) f).clearComponente();
                            } else if (f instanceof MultiSelectFormView) {
                                f.setVisibility(View.GONE);
                                ((MultiSelectFormView) f).clearComponente();
                            } else if (f instanceof MultiSelectAgendamentoFormView) {
                                f.setVisibility(View.GONE);
                                ((MultiSelectAgendamentoFormView) f).clearComponente();
                            }

                        }
                        // Only the first component with the dependent's id is processed, and no
                        // later listaDependentes entry is visited from this call.
                        break;
                    }
                    // Reached only for components that come before the dependent in componentes;
                    // each is shown again if its rules allow.
                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                        f.setVisibility(View.VISIBLE);
                    }

                }

            } else if (position + 1 < listaDependentes.size()) {

                // Handler() binds to the current thread's Looper, so the retry runs on the same
                // thread after 100 ms, and each non-matching entry adds another such delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first element is saved and restored around the recursive step,
                        // because that step may overwrite it with the reference id. By the time
                        // this delayed step runs, the synchronous restore in
                        // sendComponenteBroadCast has already happened.
                        String original = labelSelected.length > 0 ? labelSelected[0] : null;
                        try {
                            nextCombo(position + 1, ruleControlId, labelSelected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (labelSelected.length > 0) {
                            labelSelected[0] = original;
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * UUID.fromString throws for strings not in UUID form and also for null, and any exception
     * yields false.
     */
    private boolean validIfStringIGuid(String idRuleControl) {
        boolean isIGuid = true;
        try {
            //tente analisar o valor da string, se não for compatível com o formato de UUID ele retornará uma exceção
            UUID uuid = UUID.fromString(idRuleControl);

        } catch (Exception e) {
            isIGuid = false;

        }
        return isIGuid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.frag_form_dinamico, container, false);

        // Find view
        llSubFormContainer = null;
        llSubFormContainer = rootView.findViewById(R.id.ll_sub_form_container);
        // Fresh lists on every view creation, so a recreated view starts with no components or
        // dependencies until renderForms fills them again.
        componentes = new ArrayList<>();
        listaDependentes = new ArrayList<>();
        listaParamQuery = new ArrayList<>();


        return rootView;

    }

    /**
     * Rendering is skipped when neither setFields nor setRevisionFields has supplied a subForm.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (subForm != null) {
            renderForms();
        }
    }

    FormView.ValueChangedListener valueChangedListener = new FormView.ValueChangedListener() {

        // Stores the changed value on the parent subForm, propagates it to dependents, then
        // re-runs every component's rules. The first dependency step runs before the rules, but
        // delayed later steps of the walk finish after them.
        @Override
        public void onValueChanged(String[] value, RuleConfig ruleConfig, String ruleControlId) {

            subForm.setValue(value);
            sendComponenteBroadCast(ruleControlId, value);
            for (FormView formView : componentes) {
                formView.analizeRules(subForm);
            }


        }

        // Variant without a value: it only re-runs every component's rules against subForm.
        @Override
        public void onValueChanged() {

            for (FormView formView : componentes) {
                formView.analizeRules(subForm);
            }

        }

    };

    /**
     * Wires a just-rendered component f to the fields its request URL names, which requires an
     * external connection whose first ParameterDTO has a URL map. For each URL parameter, every
     * already-rendered component whose ruleControlId equals the parameter value gets its
     * dependencies set to f's ruleControlId and triggers an initial load of f with a one-entry
     * map. Whether or not a match exists, a Dependente pairing the parameter value with f's id is
     * recorded, so nextCombo can act on later changes.
     */
    public void registerComponenteReceiver(String ruleControlId, FormView f) {

        // Components without an external connection, or whose first ParameterDTO lacks a URL map,
        // are neither wired nor recorded, so nextCombo never reaches them.
        if (f.getSubForm().getExternalConnection() != null && f.getSubForm().getExternalConnection().getParameters() != null && f.getSubForm().getExternalConnection().getParameters()[0].getUrlParams() != null) {


            Map<String, String> params = f.getSubForm().getExternalConnection().getParameters()[0].getUrlParams();
            ParamComboFormQuery paramComboFormQuery = new ParamComboFormQuery();
            paramComboFormQuery.setFormId(f.getSubForm().getId());
            paramComboFormQuery.setTitle(f.getSubForm().getTitle());
            paramComboFormQuery.setRuleControlId(f.getSubForm().getRuleControlId());
            if (params != null && !params.isEmpty()) {


                for (Map.Entry entry : params.entrySet()) {
                    String parameter = (String) entry.getValue();
                    // Only components rendered before f, plus f itself because renderForms adds it
                    // first, can match here. A parameter naming a later field finds nothing now
                    // and is handled later through nextCombo.
                    for (FormView formView : componentes) {

                        try {
                            if (formView.getSubForm().getRuleControlId().equalsIgnoreCase((String) entry.getValue())) {
                                // setDependencies replaces the array, so a source referenced by
                                // several components keeps only the ruleControlId of the last one
                                // registered. The one-entry map holds the source's current value
                                // array when its first element is non-empty, and otherwise the raw
                                // parameter string. A null first element throws, and the exception
                                // is caught and logged.
                                formView.getSubForm().getRuleConfig().setDependencies(new String[]{f.getSubForm().getRuleControlId()});
                                // usa o valor já preenchido do componente ou, se vazio, o próprio parâmetro
                                Map p = FormUtils2.singletonMap((String) entry.getKey(),
                                        formView.getSubForm().getValue() != null && formView.getSubForm().getValue().length > 0 && !formView.getSubForm().getValue()[0].isEmpty()
                                                ? formView.getSubForm().getValue()
                                                : (Serializable) entry.getValue());

                                // Type dispatch for the initial load: single-select, list and
                                // calendar views are shown if their rules allow, the extensive
                                // list is only bound to the map, and the remaining types send a
                                // request directly.
                                if (f instanceof SimpleSelectFormView) {
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }
                                    ((SimpleSelectFormView) f).sendRequest(p);
                                } else if (f instanceof MultiSelectAgendamentoFormView) {
                                    ((MultiSelectAgendamentoFormView) f).sendRequest(p);
                                } else if (f instanceof MultiSelectFormView) {
                                    ((MultiSelectFormView) f).sendRequest(p);
                                } else if (f instanceof TextFormView) {
                                    ((TextFormView) f).sendRequest(p);
                                } else if (f instanceof SimpleSelectExtensiveListFormView) {
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }


                                    ((SimpleSelectExtensiveListFormView) f).bindDependenteParam(p);
                                } else if (f instanceof SimpleSelectListFormView) {
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }


                                    ((SimpleSelectListFormView) f).sendRequest(p);
                                } else if (f instanceof CalendarScheduleFormView) {
                                    if (f.getSubForm().getRuleConfig().checkVisible(f.getSubForm(), subForm)) {
                                        f.setVisibility(View.VISIBLE);
                                    }

                                    ((CalendarScheduleFormView) f).sendRequest(p);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Stores the raw parameter value, whether literal or reference, so literals
                    // also create entries.
                    listaDependentes.add(new Dependente(parameter, f.getSubForm().getId()));

                }


            } else {


                // A URL map that exists but is empty still records the component, keyed by the
                // empty string.
                listaDependentes.add(new Dependente("", f.getSubForm().getId()));

            }

        }
    }

    /**
     * Re-runs the rules of every component whose visibilityOn is empty or mentions android in any
     * letter case; no views are added or removed.
     */
    public void revalidateVisibilityOnReturn() {
        if (componentes != null) {
            if (componentes.size() > 0) {
                for (FormView item : componentes) {
                    if (item.getSubForm().getVisibilityOn() == null || item.getSubForm().getVisibilityOn().isEmpty() || item.getSubForm().getVisibilityOn().toLowerCase().contains("android")) {
                        item.analizeRules(subForm);
                    }
                }
            }
        }
    }

    /**
     * Starts the dependency walk at position 0 for the changed field, then restores the first
     * element of labelValue, which nextCombo may have replaced with the reference id. Only element
     * 0 is saved. A null or empty array does nothing, and exceptions from the synchronous first
     * step are logged.
     */
    public void sendComponenteBroadCast(String ruleControlId, String[] labelValue) {

        String[] originalValue = null;


        if (labelValue != null) {
            if (labelValue.length > 0) {

                originalValue = new String[]{labelValue[0]};


                try {
                    nextCombo(0, ruleControlId, labelValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (labelValue != null) {
            if (labelValue.length > 0) {
                labelValue[0] = originalValue[0];
            }
        }


    }

    public void renderForms() {

        // This runs outside the try, so a host activity that is not a FormDinamicoActivity makes
        // the cast throw to the caller. Its CompanyInfo replaces the one passed to setFields.
        companyInfo = ((FormDinamicoActivity) getActivity()).getCompanyInfo();
        // One try wraps the whole loop, so an exception from one child stops rendering of every
        // child after it and leaves the earlier views in place.
        try {
            if (!subForm.isScreenRevision() && !isSubFormRevision) {


                for (SubFormDTO item : subForm.getChildren()) {
                    // visibilityOn must be empty or contain exactly Android or android; other
                    // spellings are filtered out here.
                    if (item.getVisibilityOn() == null || item.getVisibilityOn().isEmpty() || item.getVisibilityOn().contains("Android") || item.getVisibilityOn().contains("android")) {
                        // Children are rendered in list order, which fixes their order on screen,
                        // in componentes and in listaDependentes. Types not listed, such as Html
                        // in this branch, produce nothing.
                        switch (item.getType()) {

                            case "NpsSelect":
                                NPSFormView npsFormView = new NPSFormView(activity, companyInfo.getColor());
                                npsFormView.bind(item, subForm);
                                npsFormView.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(npsFormView);
                                componentes.add(npsFormView);
                                break;

                            case "SimpleSelect":
                                // The concrete view class comes from SimpleSelectView.build given
                                // the child's selectType, and the instanceof branches elsewhere
                                // decide how it is handled.
                                FormView s = SimpleSelectView.build(activity, companyInfo, appCompanyId, item.getSelectType(), isAgendamento);
                                s.bind(item, subForm);
                                s.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(s);
                                componentes.add(s);
                                // Registration comes after componentes.add, so the lookup inside
                                // registerComponenteReceiver sees this view and every earlier one.
                                registerComponenteReceiver(item.getRuleControlId(), s);
                                break;
                            case "FreeText":
                            case "Number":
                                TextFormView textFormView = new TextFormView(activity, companyInfo.getColor(), false, false, appCompanyId, isAgendamento);
                                textFormView.setValueChangedListener(valueChangedListener);
                                textFormView.bind(item, subForm);
                                textFormView.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(textFormView);
                                componentes.add(textFormView);
                                registerComponenteReceiver(item.getRuleControlId(), textFormView);
                                break;
                            case "MultipleSelect":
                                FormView multiselect;

                                // isAgendamento alone decides which multi-select class is built;
                                // the other class always receives false as its last argument.
                                if (isAgendamento) {
                                    multiselect = new MultiSelectAgendamentoFormView(activity, companyInfo, appCompanyId, isAgendamento);
                                } else {
                                    multiselect = new MultiSelectFormView(activity, companyInfo, appCompanyId, false);
                                }
                                multiselect.bind(item, subForm);
                                multiselect.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(multiselect);
                                componentes.add(multiselect);
                                registerComponenteReceiver(item.getRuleControlId(), multiselect);
                                break;
                            // Titles get no value listener and no dependency registration, but
                            // they still join componentes, so rule analysis and validateFields
                            // visit them.
                            case "Title":
                                FormView titleFormView = new TitleFormView(activity);
                                titleFormView.bind(item, subForm);
                                llSubFormContainer.addView(titleFormView);
                                componentes.add(titleFormView);
                                break;
                            case "Image":
                                ImageFormViewV2 imageFormView = new ImageFormViewV2(activity, companyInfo.getColor());
                                imageFormView.bind(item, subForm, appCompanyId, attendanceId, false);
                                imageFormView.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(imageFormView);
                                componentes.add(imageFormView);
                                break;
                            // BarCode falls through to QrCode. Both share barcodeLauncher and
                            // scanResults, and neither gets a value listener or dependency
                            // registration.
                            case "BarCode":

                            case "QrCode":
                                BarcodeFormView barcodeFormView = new BarcodeFormView(activity, companyInfo.getColor(), barcodeLauncher, scanResults);
                                barcodeFormView.bind(item, subForm);
                                llSubFormContainer.addView(barcodeFormView);
                                componentes.add(barcodeFormView);
                                break;
                            case "Signature":
                                AssignatureFormViewV2 assinatura = new AssignatureFormViewV2(activity, companyInfo.getColor());
                                assinatura.bind(item, subForm, appCompanyId, attendanceId, false);
                                llSubFormContainer.addView(assinatura);
                                componentes.add(assinatura);
                                break;
                            case "Audio":
                                // The colour comes from the activity cast rather than the
                                // companyInfo field, and the view receives
                                // requestPermissionLauncher.
                                AudioFormViewV2 audio = new AudioFormViewV2(activity, ((FormDinamicoActivity) activity).getCompanyInfo().getColor(), requestPermissionLauncher);
                                audio.bind(item, subForm, appCompanyId, attendanceId, false);
                                audio.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(audio);
                                componentes.add(audio);
                                break;
                            case "Sketch":
                                DesenhoFormViewV2 desenho = new DesenhoFormViewV2(activity, companyInfo.getColor());
                                desenho.bind(item, subForm, appCompanyId, attendanceId, false);
                                llSubFormContainer.addView(desenho);
                                componentes.add(desenho);
                                break;
                            case "DateTime":
                                FormView f = new DateTimeFormView(activity, companyInfo.getColor(), false, valueChangedListener);
                                f.bind(item, subForm);
                                f.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(f);
                                componentes.add(f);
                                break;
                            case "Location":
                                ViewMapsForm maps = new ViewMapsForm(activity, companyInfo, false);
                                maps.bind(item, subForm);
                                llSubFormContainer.addView(maps);
                                componentes.add(maps);
                                break;
                            case "Hidden":
                                FormView hiddenN = new HiddenFormView(activity, companyInfo.getColor(), false);
                                hiddenN.bind(item, subForm);
                                llSubFormContainer.addView(hiddenN);
                                componentes.add(hiddenN);
                                break;
                            // Nested subforms get a value listener but no dependency registration;
                            // the review branch builds the same view with true as the first flag.
                            case "SubForm":
                                SubFormView subFormView = new SubFormView(activity, companyInfo.getColor(), false, false, attendanceId);
                                subFormView.setValueChangedListener(valueChangedListener);
                                subFormView.bind(item, subForm);
                                llSubFormContainer.addView(subFormView);
                                componentes.add(subFormView);
                                break;
                            case "File":
                                FileUploadFormView fileUploadFormView = new FileUploadFormView(activity, companyInfo.getColor());
                                fileUploadFormView.bind(item, subForm, appCompanyId, attendanceId, false);
                                fileUploadFormView.setValueChangedListener(valueChangedListener);
                                llSubFormContainer.addView(fileUploadFormView);
                                componentes.add(fileUploadFormView);
                                break;
                            default:
                                break;
                        }

                    }
                }


            } else {

                // Review branch: most types render only when their own ruleConfig marks them for
                // the revision screen, while Hidden and SubForm children always render, subject to
                // the same visibilityOn filter. Review rows go into the container only, so they
                // take no part in rules or validation.
                for (SubFormDTO item : subForm.getChildren()) {
                    if (item.getVisibilityOn() == null || item.getVisibilityOn().isEmpty() || item.getVisibilityOn().contains("Android") || item.getVisibilityOn().contains("android")) {
                        switch (item.getType()) {
                            case "DateTime":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    ReviewFormView reviewFormView = new ReviewFormView(activity);
                                    boolean isValid = true;
                                    String stringDate = "";


                                    // Time rows and date rows apply different sibling rules, and
                                    // either rule can mark the row invalid before it is built.
                                    if (item.getDateTimeType().equals(DATE_TYPE_TIME)) {

                                        // The first SimpleSelect identified as Unidade ends the
                                        // scan. Its value is compared with the first visible
                                        // rule's componentOrderRight, and a mismatch hides the
                                        // time row. Fields whose identifier contains Responsavel
                                        // are hidden when ResponsavelIgualPaciente is Sim. An
                                        // exception during the comparison is logged and ends the
                                        // scan with the row still valid.
                                        for (SubFormDTO items : subForm.getChildren()) {
                                            if (items.getType().equals("SimpleSelect") && items.getIdentifier().equalsIgnoreCase("Unidade")) {
                                                try {
                                                    if (!item.getRuleConfig().getVisibleRuleSet()[0].getComponentOrderRight().equalsIgnoreCase(items.getValue()[0])) {
                                                        isValid = false;
                                                    }
                                                    break;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    break;
                                                }
                                            } else if (item.getIdentifier().contains("Responsavel") && items.getIdentifier().equals("ResponsavelIgualPaciente") && items.getValue()[0].equalsIgnoreCase("Sim")) {
                                                isValid = false;
                                            }
                                        }
                                        if (item.getSelectedDate() != null) {
                                            // kk:mm uses an hour running from 1 to 24, so 14:05
                                            // prints as 14:05 and midnight as 24:00; with no
                                            // selected date the row shows an empty string.
                                            CharSequence format = DateFormat.format("kk:mm", item.getSelectedDate());
                                            stringDate = format.toString();
                                        }
                                        reviewFormView.bind(item.getTitle(), stringDate, item, subForm);
                                    } else {
                                        // For date rows, Menstruacao is hidden when the Sexo
                                        // select holds Masculino, and the first Sexo select ends
                                        // the scan. The same Responsavel rule applies as for
                                        // times.
                                        for (SubFormDTO items : subForm.getChildren()) {
                                            if (items.getType().equals("SimpleSelect") && items.getIdentifier().equalsIgnoreCase("Sexo") && item.getIdentifier().equalsIgnoreCase("Menstruacao")) {

                                                try {
                                                    if (items.getValue() != null && items.getValue()[0] != null && items.getValue()[0].equalsIgnoreCase("Masculino")) {
                                                        isValid = false;
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                break;
                                            }
                                            if (item.getIdentifier().contains("Responsavel") && items.getIdentifier().equals("ResponsavelIgualPaciente") && items.getValue()[0].equalsIgnoreCase("Sim")) {
                                                isValid = false;
                                            }
                                        }

                                        if (item.getSelectedDate() != null) {
                                            // With no selected date the string stays empty.
                                            CharSequence format = DateFormat.format("dd/MM/yyyy", item.getSelectedDate());
                                            stringDate = format.toString();
                                        }

                                        // With repeated entries, the item's own first value is put
                                        // in front temporarily, so the row shows it followed by
                                        // the repeats, and is then removed to restore the list.
                                        // Example: value [A] with childrenValues [B, C] shows A,
                                        // B, C and leaves [B, C].
                                        if (item.getChildrenValues() != null && item.getChildrenValues().size() > 0) {
                                            if (item.getValue() != null && item.getValue().length > 0) {
                                                item.getChildrenValues().add(0, item.getValue()[0]);


                                                reviewFormView.bind(item.getTitle(), item.getChildrenValues().toArray(new String[item.getChildrenValues().size()]), item, subForm);


                                                item.getChildrenValues().remove(0);
                                            } else {
                                                reviewFormView.bind(item.getTitle(), item.getChildrenValues().toArray(new String[item.getChildrenValues().size()]), item, subForm);
                                            }
                                        } else {
                                            reviewFormView.bind(item.getTitle(), stringDate, item, subForm);
                                        }
                                    }
                                    // An invalid row is never attached, and the view is not kept
                                    // in componentes in either case.
                                    if (isValid)
                                        llSubFormContainer.addView(reviewFormView);
                                }
                                break;
                            case "NpsSelect":

                                // NPS is rebound in revision form and, unlike the plain review
                                // rows, stays in componentes with a value listener.
                                if (item.getRuleConfig().isScreenRevision()) {
                                    NPSFormView npsFormView = new NPSFormView(activity, companyInfo.getColor());
                                    npsFormView.bindRevision(item, subForm);
                                    npsFormView.setValueChangedListener(valueChangedListener);
                                    llSubFormContainer.addView(npsFormView);
                                    componentes.add(npsFormView);

                                }
                                break;

                            case "SimpleSelect":
                            case "MultipleSelect":
                                // Builds the row text from the options whose checked flag is set.
                                // For a SimpleSelect with no label and readOnlyBehavior Always,
                                // those texts become its label. The row always shows
                                // item.getLabel(), which stays null for any other unlabelled
                                // select.
                                if (item.getRuleConfig().isScreenRevision()) {
                                    ReviewFormView reviewFormView = new ReviewFormView(activity);

                                    ArrayList<String> s = new ArrayList<>();
                                    if (item.getOptions() != null) {
                                        for (Option option : item.getOptions()) {

                                            if (option.isChecked()) {
                                                s.add(option.getText());
                                                option.setChecked(true);
                                            }

                                        }
                                    }

                                    String[] arrayselects = new String[s.size()];
                                    arrayselects = s.toArray(arrayselects);
                                    if (item.getLabel() == null && item.getType().equalsIgnoreCase("SimpleSelect")) {

                                        if (item.getRuleConfig().getReadOnlyBehavior().equalsIgnoreCase("Always")) {
                                            item.setLabel(arrayselects);
                                        }

                                    }

                                    reviewFormView.bind(item.getTitle(), item.getLabel(), item, subForm);
                                    llSubFormContainer.addView(reviewFormView);
                                }
                                break;
                            case "Image":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    ImageFormViewV2 imageFormView = new ImageFormViewV2(activity, companyInfo.getColor());
                                    imageFormView.bind(item, subForm, appCompanyId, attendanceId, true);
                                    imageFormView.setValueChangedListener(valueChangedListener);
                                    llSubFormContainer.addView(imageFormView);
                                }
                                break;
                            case "Title":
                                // A title equal to the escaped string after trimming is suppressed
                                // when NomeResponsavel has a zero-length value array or
                                // ResponsavelIgualPaciente is Sim. Every other marked title is
                                // shown with a divider.
                                if (item.getRuleConfig().isScreenRevision()) {

                                    boolean isValid = true;
                                    if (item.getTitle().trim().equalsIgnoreCase("Respons\u00e1vel:")) {
                                        for (SubFormDTO subs2 : subForm.getChildren()) {
                                            if (subs2.getIdentifier().trim().equalsIgnoreCase("NomeResponsavel")) {
                                                if (subs2.getValue().length <= 0) {
                                                    isValid = false;
                                                }
                                            } else if (subs2.getIdentifier().equals("ResponsavelIgualPaciente") && subs2.getValue()[0].equalsIgnoreCase("Sim")) {
                                                isValid = false;
                                            }
                                        }

                                    }
                                    if (isValid) {

                                        FormView titleFormView = new TitleFormView(activity);
                                        ((TitleFormView) titleFormView).setRevisionScreen(true);
                                        titleFormView.bind(item, subForm);

                                        llSubFormContainer.addView(titleFormView);

                                        // A one-pixel-high, full-width view serves as the divider.
                                        // Its margins are raw pixels, 15 on the right and 20 at
                                        // the bottom, not density-independent units.
                                        View divider = new View(getContext());

                                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                1);
                                        param.setMargins(0, 0, 15, 20);
                                        divider.setLayoutParams(param);
                                        divider.setBackgroundColor(getResources().getColor(R.color.black_70));

                                        llSubFormContainer.addView(divider);
                                    }
                                }
                                break;
                            case "FreeText":
                            case "Number":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    boolean isValid = true;
                                    // Fields whose identifier contains Responsavel are hidden when
                                    // ResponsavelIgualPaciente is Sim.
                                    if (item.getIdentifier().contains("Responsavel")) {
                                        for (SubFormDTO subs2 : subForm.getChildren()) {
                                            if (subs2.getIdentifier().equals("ResponsavelIgualPaciente") && subs2.getValue()[0].equalsIgnoreCase("Sim")) {
                                                isValid = false;
                                            }
                                        }
                                    }
                                    if (isValid) {
                                        // Password fields render as a TextFormView with the first
                                        // flag true and join componentes, so validateFields still
                                        // visits them. Other text shows its first value, or an
                                        // empty string, in a review row.
                                        if (item.getTextType() != null && item.getTextType().equalsIgnoreCase("Password")) {
                                            TextFormView textFormViewPassword = new TextFormView(activity, companyInfo.getColor(), true, false, null, isAgendamento);
                                            textFormViewPassword.bind(item, subForm);
                                            textFormViewPassword.setValueChangedListener(valueChangedListener);
                                            llSubFormContainer.addView(textFormViewPassword);
                                            componentes.add(textFormViewPassword);
                                        } else {
                                            ReviewFormView reviewFormView = new ReviewFormView(activity);
                                            reviewFormView.bind(item.getTitle(), (item.getValue() != null && item.getValue().length > 0) ? item.getValue()[0] : "", item, subForm);
                                            llSubFormContainer.addView(reviewFormView);
                                        }
                                    }
                                }
                                break;


                            case "BarCode":
                            case "QrCode":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    ReviewFormView reviewFormView = new ReviewFormView(activity);
                                    reviewFormView.bind(item.getTitle(), (item.getValue() != null && item.getValue().length > 0) ? item.getValue()[0] : "", item, subForm);
                                    llSubFormContainer.addView(reviewFormView);
                                }
                                break;

                            case "Html":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    HtmlFormView htmlFormView = new HtmlFormView(activity);
                                    // A null value prints as empty; otherwise the first element is
                                    // shown.
                                    htmlFormView.bind(item.getTitle(), (item.getValue() != null) ? item.getValue()[0] : "", item, subForm);
                                    llSubFormContainer.addView(htmlFormView);
                                }
                                break;

                            case "Audio":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    AudioFormViewV2 audio = new AudioFormViewV2(activity, ((FormDinamicoActivity) activity).getCompanyInfo().getColor(), requestPermissionLauncher);
                                    audio.bind(item, subForm, appCompanyId, attendanceId, true);
                                    audio.setValueChangedListener(valueChangedListener);
                                    llSubFormContainer.addView(audio);
                                    componentes.add(audio);
                                }
                                break;
                            case "Signature":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    AssignatureFormViewV2 assinatura = new AssignatureFormViewV2(activity, companyInfo.getColor());
                                    assinatura.bind(item, subForm, appCompanyId, attendanceId, true);
                                    llSubFormContainer.addView(assinatura);
                                    componentes.add(assinatura);
                                }
                                break;

                            case "Sketch":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    DesenhoFormViewV2 desenho = new DesenhoFormViewV2(activity, companyInfo.getColor());
                                    desenho.bind(item, subForm, appCompanyId, attendanceId, true);
                                    llSubFormContainer.addView(desenho);
                                    componentes.add(desenho);
                                }
                                break;
                            case "Location":
                                if (item.getRuleConfig().isScreenRevision()) {
                                    ViewMapsForm maps = new ViewMapsForm(activity, companyInfo, false);
                                    maps.bindRevision(item, subForm, true);
                                    llSubFormContainer.addView(maps);
                                    componentes.add(maps);
                                }
                                break;
                            // Hidden children render regardless of the revision flag and join
                            // componentes, so rules and validation still see them.
                            case "Hidden":
                                FormView hiddenN = new HiddenFormView(activity, companyInfo.getColor(), false);
                                hiddenN.bind(item, subForm);
                                llSubFormContainer.addView(hiddenN);
                                componentes.add(hiddenN);
                                break;
                            case "SubForm":
                                // Nested subforms always render here with the first flag true,
                                // even when the child lacks the revision flag.
                                SubFormView subFormView = new SubFormView(activity, companyInfo.getColor(), true, false, attendanceId);
                                subFormView.setValueChangedListener(valueChangedListener);
                                subFormView.bind(item, subForm);
                                llSubFormContainer.addView(subFormView);
                                componentes.add(subFormView);
                                break;
                            case "File":
                                // In review, the file view is attached but not added to
                                // componentes.
                                if (item.getRuleConfig().isScreenRevision()) {
                                    FileUploadFormView fileUploadFormView = new FileUploadFormView(activity, companyInfo.getColor());
                                    fileUploadFormView.bind(item, subForm, appCompanyId, attendanceId, true);
                                    fileUploadFormView.setValueChangedListener(valueChangedListener);
                                    llSubFormContainer.addView(fileUploadFormView);

                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and views already attached remain.
            e.getMessage();
            e.printStackTrace();

        }


    }

    /**
     * Stores the data renderForms needs after applying key=value parameters to the children of the
     * given subForm. Each string is split at its first equals sign, so Unidade=1=2 sets the value
     * 1=2 on the child identified as Unidade; strings without one are ignored. A matching option
     * also sets the label, and Hidden children push the value into sibling request parameters. An
     * attendanceId key is used only when the argument is null. An exception skips the remaining
     * parameters, but the fields are still stored afterwards.
     */
    public void setFields(Activity activity, SubFormDTO subForm, String[] params, String attendanceId, String appCompanyId, CompanyInfo companyInfo, boolean isSubFormRevision, boolean isAgendamento) {


        this.attendanceId = attendanceId;
        if (params != null) {
            try {
                for (String s : params) {

                    // Every child with a matching identifier receives the value, not only the
                    // first.
                    for (SubFormDTO item : subForm.getChildren()) {


                        // The key is compared exactly, letter case included, with each child's
                        // identifier.
                        if (s.contains("=") && item.getIdentifier().equals(s.substring(0, s.indexOf("=")))) {

                            item.setValue(new String[]{s.substring(s.indexOf("=") + 1)});

                            if (item.getOptions() != null) {
                                for (Option option : item.getOptions()) {
                                    // Option values are compared ignoring case; if several options
                                    // match, the last one's text becomes the label.
                                    if (option.getValue() != null && option.getText() != null && option.getValue().equalsIgnoreCase(s.substring(s.indexOf("=") + 1))) {
                                        item.setLabel(new String[]{option.getText()});
                                    }
                                }
                            }

                            // The hidden value is pushed into the URL parameters of all children
                            // of subForm through getHiddenValueToDependente.
                            if (item.getType().equalsIgnoreCase("Hidden")) {
                                getHiddenValueToDependente(subForm, item.getRuleControlId(), s.substring(s.indexOf("=") + 1));
                            }

                        }


                    }
                    if (s.contains("=") && "attendanceId".equals(s.substring(0, s.indexOf("=")))) {
                        if (attendanceId == null)
                            this.attendanceId = s.substring(s.indexOf("=") + 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Assigned after parameter processing, which works on the subForm argument directly.
        this.activity = activity;
        this.subForm = subForm;
        this.appCompanyId = appCompanyId;
        this.companyInfo = companyInfo;
        this.isSubFormRevision = isSubFormRevision;
        this.isAgendamento = isAgendamento;
    }

    /**
     * Review-only entry point: wraps the given children in a new SubFormDTO flagged for screen
     * revision, so renderForms takes the review branch. appCompanyId, attendanceId and companyInfo
     * keep whatever they held before.
     */
    public void setRevisionFields(Activity activity, ArrayList<SubFormDTO> subformDTO) {
        this.activity = activity;

        subForm = new SubFormDTO(null);
        subForm.setScreenRevision(true);
        subForm.setChildren(subformDTO);
    }

    /**
     * Adiciona valores dinâmicos ao Subform
     *
     * @param subForm
     */
    public void setSubFormValues(SubFormDTO subForm) {
        // Fills repeated subform answers from the static ParametersValue.FormAnswers into the
        // subForm argument, not the field of the same name. For each answer matching a child that
        // has children, every answer group is applied to the list from getChildrencloneList. For
        // SubForm children the filled list is wrapped and appended to subformValues. That list is
        // never reset, so calling this twice appends every group again.
        if (ParametersValue.FormAnswers != null) {
            if (ParametersValue.FormAnswers.size() > 0) {

                for (FormAnswers formAnswers : ParametersValue.FormAnswers) {

                    for (SubFormDTO subFormDTO : subForm.getChildren()) {

                        if (subFormDTO.getIdentifier().equals(formAnswers.getIdentifier())) {

                            if (subFormDTO.getChildren() != null && subFormDTO.getChildren().size() > 0) {
                                for (List<FormAnswers> formAnswersList : formAnswers.getSubformValues()) {

                                    // The list is fetched again for each answer group, so each
                                    // repetition is filled on its own list.
                                    ArrayList<SubFormDTO> cloneSubFormDTO = subFormDTO.getChildrencloneList();

                                    for (SubFormDTO sub : cloneSubFormDTO) {
                                        for (int i = 0; i < formAnswersList.size(); i++) {
                                            if (sub.getIdentifier().equals(formAnswersList.get(i).getIdentifier())) {
                                                sub.setValue(new String[]{formAnswersList.get(i).getValue()});
                                                // Only select types with options get a label. Option
                                                // values are compared exactly, and with duplicates
                                                // the last match wins.
                                                if ((sub.getType().equalsIgnoreCase("SimpleSelect") || sub.getType().equalsIgnoreCase("MultipleSelect")) && sub.getOptions() != null && sub.getOptions().size() > 0) {
                                                    for (Option option : sub.getOptions()) {
                                                        if (option.getValue().equals(formAnswersList.get(i).getValue())) {
                                                            sub.setLabel(new String[]{option.getText()});

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (subFormDTO.getType().equalsIgnoreCase("SubForm")) {
                                        SubFormDTO sub = new SubFormDTO(cloneSubFormDTO);
                                        ArrayList<SubFormDTO> subRepetido = new ArrayList<>();
                                        subRepetido.add(sub);

                                        FormDinamicoDTO f = new FormDinamicoDTO(subRepetido);

                                        f.setTitle(subFormDTO.getTitle());
                                        f.setShortTitle(subFormDTO.getTitle());

                                        if (subFormDTO.getSubformValues() == null)
                                            subFormDTO.setSubformValues(new ArrayList<>());

                                        // Appends the children of the first child of the wrapping
                                        // FormDinamicoDTO, which was built from the single
                                        // SubFormDTO made from the filled list.
                                        subFormDTO.getSubformValues().add(f.getChildren().get(0).getChildren());
                                    }


                                }


                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Walks componentes and returns false when any android-visible field fails. A CPF, CNPJ, phone
     * or CEP format failure ends the walk at once, while rule failures mark the result and let the
     * walk continue. Once the result is false, the media and repeated-entry checks of later fields
     * are skipped, because they run only while it is still true. Each field's value array is put
     * back at the end of its turn, except for a field whose format check ended the walk.
     */
    public boolean validateFields() {

        boolean isValid = true;

        // Makes sure that only the first field whose rules fail takes focus and is scrolled to.
        boolean hasFocus = false;

        try {

            if (componentes != null && !componentes.isEmpty()) {

                // Same visibility test as revalidateVisibilityOnReturn: visibilityOn is empty or
                // contains android in any letter case.
                for (FormView formView : componentes) {
                    if (formView.getSubForm().getVisibilityOn() == null || formView.getSubForm().getVisibilityOn().isEmpty() || formView.getSubForm().getVisibilityOn().toLowerCase().contains("android")) {
                        /* Se for um simpleselect e o value estiver vazio mas o label preenchido, cria o value do label */
                        String[] guid = formView.getSubForm().getValue();
                        if (formView.getSubForm().getType().equals("SimpleSelect") && guid != null && guid.length > 0) {
                            if (guid[0] != null && guid[0].isEmpty() && formView.getSubForm().getLabel() != null && formView.getSubForm().getLabel().length > 0 && !formView.getSubForm().getLabel()[0].isEmpty())
                                if (formView.getSubForm().getOptions() != null && !formView.getSubForm().getOptions().isEmpty()) {
                                    for (Option option : formView.getSubForm().getOptions()) {
                                        if (option.getText().equals(formView.getSubForm().getLabel()[0])) {

                                            formView.getSubForm().setValue(new String[]{option.getValue()});
                                        }
                                    }
                                }
                        }
                        // The parent's childrenValues is reset to a new empty list before each
                        // field.
                        subForm.setChildrenValues(new ArrayList<>());
                        try {
                            // todasSubMedias ends up as the last non-empty list in the order
                            // drawings, audios, images, signatures. Each non-empty list also has
                            // its first entry written into value[0] by bindValueMedia. With both
                            // images and signatures present, the signature's first entry is left
                            // in value and the signature list is the one counted below.
                            ArrayList<String> todasSubMedias = new ArrayList<>();
                            if (formView.getSubForm().getListaDesenhos() != null) {
                                if (!formView.getSubForm().getListaDesenhos().isEmpty()) {
                                    bindValueMedia(formView.getSubForm().getListaDesenhos(), formView);
                                    todasSubMedias = formView.getSubForm().getListaDesenhos();
                                }
                            }
                            if (formView.getSubForm().getListaAudios() != null) {
                                if (!formView.getSubForm().getListaAudios().isEmpty()) {
                                    bindValueMedia(formView.getSubForm().getListaAudios(), formView);
                                    todasSubMedias = formView.getSubForm().getListaAudios();
                                }
                            }
                            if (formView.getSubForm().getListaImages() != null) {
                                if (!formView.getSubForm().getListaImages().isEmpty()) {
                                    bindValueMedia(formView.getSubForm().getListaImages(), formView);
                                    todasSubMedias = formView.getSubForm().getListaImages();
                                }
                            }
                            if (formView.getSubForm().getListaAssinaturas() != null) {
                                if (!formView.getSubForm().getListaAssinaturas().isEmpty()) {
                                    bindValueMedia(formView.getSubForm().getListaAssinaturas(), formView);
                                    todasSubMedias = formView.getSubForm().getListaAssinaturas();
                                }
                            }

                            // Only one format check applies per field, chosen by textType, and an
                            // empty value passes each of them.
                            if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Cpf")) {
                                if (!validateCPF(formView)) {
                                    isValid = false;
                                    break;
                                }
                            } else if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Cnpj")) {
                                if (!validateCNPJ(formView)) {
                                    isValid = false;
                                    break;
                                }
                            } else if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Phone")) {
                                if (!validatePhone(formView)) {
                                    isValid = false;
                                    break;
                                }
                            } else if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Cep")) {
                                if (!validateCep(formView)) {
                                    isValid = false;
                                    break;
                                }
                            }


                            // For drawing, signature, image and audio fields, a rule failure is
                            // forgiven when the media list holds at least minRepetition real
                            // entries; nulls, empty strings and the repeat_buttom marker are not
                            // counted. [g1, repeat_buttom, empty] counts 1, so minRepetition 2
                            // fails, while 1 passes and hides the error. Any other type fails
                            // outright.
                            if (!formView.validateRules(subForm, false, null)) {
                                if (formView.getSubForm().getType().equalsIgnoreCase("Sketch")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Signature")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Image")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Audio")) {
                                    int count = 0;
                                    for (String item : todasSubMedias) {

                                        if (item != null) {
                                            if (!item.isEmpty()) {
                                                if (!item.equalsIgnoreCase("repeat_buttom")) {

                                                    count++;
                                                }
                                            }
                                        }
                                    }

                                    if (count < formView.getSubForm().getMinRepetition()) {
                                        isValid = false;
                                    } else {
                                        formView.hideError();
                                    }

                                } else {
                                    isValid = false;
                                }
                                // Focus goes to the first field whose rules fail, even if the
                                // media count then forgives it. The scroll is posted so it runs
                                // after pending layout. llSubFormContainer's parent must be a
                                // ScrollView, or the cast throws and is swallowed by the per-field
                                // catch.
                                if (!hasFocus) {
                                    hasFocus = true;
                                    formView.requestFocus();
                                    ((ScrollView) llSubFormContainer.getParent()).post(() -> scrollToFieldView(formView));
                                }
                            }

                            // While still valid, each non-empty media list replaces the field's
                            // value with the whole list, and validateMedia checks the entries
                            // after the first. Each assignment overwrites the result, so the last
                            // non-empty list checked, in the order drawings, signatures, images,
                            // audios, sets it.
                            if (isValid) {
                                if (formView.getSubForm().getType().equalsIgnoreCase("Sketch")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Signature")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Image")
                                        || formView.getSubForm().getType().equalsIgnoreCase("Audio")) {
                                    if (formView.getSubForm().getListaDesenhos() != null) {
                                        if (!formView.getSubForm().getListaDesenhos().isEmpty()) {
                                            formView.getSubForm().setValue(formView.getSubForm().getListaDesenhos().toArray(new String[formView.getSubForm().getListaDesenhos().size()]));
                                            isValid = validateMedia(formView, formView.getSubForm().getListaDesenhos());
                                        }
                                    }
                                    if (formView.getSubForm().getListaAssinaturas() != null) {
                                        if (!formView.getSubForm().getListaAssinaturas().isEmpty()) {
                                            formView.getSubForm().setValue(formView.getSubForm().getListaAssinaturas().toArray(new String[formView.getSubForm().getListaAssinaturas().size()]));
                                            isValid = validateMedia(formView, formView.getSubForm().getListaAssinaturas());
                                        }
                                    }
                                    if (formView.getSubForm().getListaImages() != null) {
                                        if (!formView.getSubForm().getListaImages().isEmpty()) {
                                            formView.getSubForm().setValue(formView.getSubForm().getListaImages().toArray(new String[formView.getSubForm().getListaImages().size()]));
                                            isValid = validateMedia(formView, formView.getSubForm().getListaImages());
                                        }
                                    }
                                    if (formView.getSubForm().getListaAudios() != null) {
                                        if (!formView.getSubForm().getListaAudios().isEmpty()) {
                                            formView.getSubForm().setValue(formView.getSubForm().getListaAudios().toArray(new String[formView.getSubForm().getListaAudios().size()]));
                                            isValid = validateMedia(formView, formView.getSubForm().getListaAudios());
                                        }
                                    }
                                } else if (formView.getSubForm().getType().equalsIgnoreCase("Location")) {
                                    // A hidden Location field is emptied, and guid is replaced
                                    // too, so the restore after this block keeps the empty value
                                    // instead of the old one.
                                    if (formView.getVisibility() == View.GONE) {

                                        formView.getSubForm().setValue(new String[]{""});
                                        guid = new String[]{""};
                                    }
                                } else {
                                    // Other fields with repeated child rows validate each repeated
                                    // value through validateFreeText, which creates the list first
                                    // if it is null.
                                    ViewGroup childrenRepeat = formView.getChildrenRepeat();
                                    if (childrenRepeat != null && childrenRepeat.getChildCount() > 0) {
                                        if (formView.getSubForm().getChildrenValues() == null) {
                                            formView.getSubForm().setChildrenValues(new ArrayList<>());
                                        }

                                        isValid = validateFreeText(formView, formView.getSubForm().getChildrenValues());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception from one field is swallowed; the walk continues and the
                            // value restore after this block still runs.
                            e.getMessage();
                        }

                        // restaura o valor lido antes da validação
                        formView.getSubForm().setValue(guid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }

    /**
     * guid must be non-empty. A missing or zero-length value becomes a one-slot array; otherwise
     * the existing array's first slot is overwritten in place.
     */
    private void bindValueMedia(ArrayList<String> guid, FormView formView) {
        if (formView.getSubForm().getValue() == null || formView.getSubForm().getValue().length == 0)
            formView.getSubForm().setValue(new String[1]);
        formView.getSubForm().getValue()[0] = guid.get(0);
    }

    /**
     * A missing value array, a null or an empty string passes. Otherwise Utils.isValidCPF decides,
     * and the field's error is shown or hidden to match. An exception is logged and counts as
     * valid.
     */
    private boolean validateCPF(FormView formView) {
        try {
            if (formView.getSubForm().getValue() != null && formView.getSubForm().getValue().length > 0) {
                String cpf = formView.getSubForm().getValue()[0];
                if (cpf != null) {
                    if (cpf.length() > 0) {
                        if (!Utils.isValidCPF(cpf)) {

                            formView.showError(getString(R.string.documento_invalido));
                            return false;
                        } else
                            formView.hideError();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Removes hyphens only, then rejects anything shorter than eight characters or eight repeats
     * of one digit. 12345-678 becomes 12345678 and passes, 1234-567 leaves seven characters and
     * fails, and 00000-000 fails. Longer strings pass the length test, and empty values pass.
     * Exceptions count as valid.
     */
    private boolean validateCep(FormView formView) {
        try {
            String cep;
            if (formView.getSubForm().getValue() != null && formView.getSubForm().getValue().length > 0) {
                cep = formView.getSubForm().getValue()[0];
                if (cep != null) {
                    if (!cep.isEmpty()) {
                        cep = cep.replace("-", "");
                        if (cep.length() < 8 || cep.equals("00000000") || cep.equals("11111111") || cep.equals("22222222") || cep.equals("33333333") || cep.equals("44444444") || cep.equals("55555555") || cep.equals("66666666") || cep.equals("77777777") || cep.equals("88888888") || cep.equals("99999999")) {

                            formView.showError(getString(R.string.cep_invalido));
                            return false;
                        } else
                            formView.hideError();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Writes each repeated entry into the field's value in turn and checks it with validateRules
     * in repeat mode. A passing entry still fails the whole check when minRepetition - 1 exceeds
     * the number of repeated values. With minRepetition 3, two entries pass because 2 > 2 is
     * false, and one fails because 2 > 1. An empty list passes.
     */
    private boolean validateFreeText(FormView formView, List<String> list) {


        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                formView.getSubForm().setValue(new String[]{list.get(i)});
                try {
                    if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Cpf")) {
                        return validateCPF((FormView) ((TextFormView) formView).getLlRepeatContainer().getChildAt(i));
                    } else if (formView.getSubForm().getTextType() != null && formView.getSubForm().getTextType().equals("Cnpj")) {
                        return validateCNPJ((FormView) ((TextFormView) formView).getLlRepeatContainer().getChildAt(i));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (formView.validateRules(subForm, true, formView.getSubForm().getValue())) {


                    if ((formView.getSubForm().getMinRepetition() - 1) > formView.getSubForm().getChildrenValues().size()) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }


        return true;

    }

    /**
     * Same shape as validateCPF, with Utils.isValidPhone deciding; empty values pass and
     * exceptions count as valid.
     */
    private boolean validatePhone(FormView formView) {
        try {
            if (formView.getSubForm().getValue() != null && formView.getSubForm().getValue().length > 0) {
                String phone = formView.getSubForm().getValue()[0];

                if (phone != null && !phone.isEmpty()) {
                    if (!Utils.isValidPhone(phone)) {
                        formView.showError(getString(R.string.telefone_invalido));
                        return false;
                    } else
                        formView.hideError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks entries from index 1 onward, because validateFields has already run validateRules
     * with the first entry placed in value by bindValueMedia. A failing entry is tolerated while
     * the list holds at least minRepetition real entries, counted as in validateFields. A list of
     * one entry passes.
     */
    private boolean validateMedia(FormView formView, List<String> list) {
        if (list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                formView.getSubForm().setValue(new String[]{list.get(i)});
                if (!formView.validateRules(subForm, true, formView.getSubForm().getValue())) {
                    int count = 0;
                    for (String item : list) {
                        if (item != null) {
                            if (!item.isEmpty()) {
                                if (!item.equalsIgnoreCase("repeat_buttom")) {

                                    count++;
                                }
                            }

                        }
                    }
                    if (count < formView.getSubForm().getMinRepetition()) {
                        return false;
                    } else {
                        formView.hideError();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Unlike the CPF check, the value array is read without a null or length test. A null or empty
     * array throws, is logged and counts as valid, and an empty string also passes.
     */
    private boolean validateCNPJ(FormView formView) {
        try {
            String cnpj = formView.getSubForm().getValue()[0];
            if (cnpj != null) {
                if (cnpj.length() > 0) {
                    if (!Utils.isValidCNPJ(cnpj)) {

                        formView.showError(getString(R.string.documento_invalido));
                        return false;

                    } else {
                        formView.hideError();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * scrollBy moves relative to the current position, by the field's top within the container
     * plus 10 pixels. From scroll 0, a field at top 400 ends at 410; from scroll 200, it ends at
     * 610.
     */
    private void scrollToFieldView(FormView formView) {
        ((ScrollView) llSubFormContainer.getParent()).scrollBy(0, formView.getTop() + 10);
    }

    /**
     * Inner, non-static pair recording that the component with formIdDependente reads the field
     * identified by ruleControlIdDependido, or a literal parameter value, in its request
     * parameters.
     */
    public class Dependente {
        private String ruleControlIdDependido;
        private String formIdDependente;

        public Dependente(String ruleControlIdDependido, String formIdDependente) {
            this.ruleControlIdDependido = ruleControlIdDependido;
            this.formIdDependente = formIdDependente;
        }

        public String getFormIdDependente() {
            return formIdDependente;
        }

        public void setFormIdDependente(String formIdDependente) {
            this.formIdDependente = formIdDependente;
        }

        public String getRuleControlIdDependido() {
            return ruleControlIdDependido;
        }

        public void setRuleControlIdDependido(String ruleControlIdDependido) {
            this.ruleControlIdDependido = ruleControlIdDependido;
        }
    }
}
