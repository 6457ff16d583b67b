/*
 * Holds the setup and answer state of one dynamic form component, on top of the child tree kept by
 * FormDinamicoDTO. Most members are plain accessors. A few getters supply defaults: a list created
 * on first read, a floor on the file size, and a text flag read as a boolean. findSubformById
 * searches the children two levels deep by ruleControlId. The two clone methods copy a component
 * with its answer cleared or kept, and most referenced objects stay shared with the source.
 * validate hands the whole check to the attached RuleConfig, so ruleConfig must be set before it
 * is called.
 */
package br.com.bradafen.forms.ws;

import android.content.Context;

import br.com.bradafen.forms.Option;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementing Serializable means Java serialization walks every non-transient field, including
 * the nested SubFormDTO lists, so each object reachable from them must also be serializable at run
 * time for writing to succeed.
 */
public class SubFormDTO extends FormDinamicoDTO implements Serializable {

    /**
     * Stays null until getChildrenValues first reads it and creates an empty ArrayList, so callers
     * of that getter get a list even on a new object; setChildrenValues(null) brings back the lazy
     * creation on the next read.
     */
    private List<String> childrenValues;
    /**
     * The no-value clone replaces this and value with empty arrays, while the with-value clone
     * hands over these same array objects.
     */
    private String[] label;
    private String[] revisionFieldControlId;
    private String[] value;
    private String subTitle;
    private int order;
    private ArrayList<Option> options;
    private String type;
    private String componentIcon;
    private String ruleControlId;
    /**
     * Package-private, unlike the fields around it; validate calls it without a null check, so it
     * must be set before validate runs or that call throws NullPointerException.
     */
    RuleConfig ruleConfig;
    private ActionDTO externalConnection = null;
    private String initialAnswer;
    private String originImage;
    private int minQtdImages;
    private int maxQtdImages;
    private int mediaMaxLength;
    private ArrayList<String> listaImages;
    private ArrayList<String> listaFiles;
    private SubFormDTO formPai;

    public List<String> getChildrenValues() {
        if (childrenValues == null)
            childrenValues = new ArrayList<>();
        return childrenValues;
    }

    public void setChildrenValues(List<String> childrenValues) {
        this.childrenValues = childrenValues;
    }


    public String getFileExtensions() {
        return fileExtensions;
    }

    public void setFileExtensions(String fileExtensions) {
        this.fileExtensions = fileExtensions;
    }

    /**
     * Neither clone method copies this field, barCodeType or subTypeDate, so a clone starts with
     * null in all three.
     */
    private String fileExtensions;
    private ArrayList<String> listaAudios;
    private ArrayList<String> listaAssinaturas;
    private ArrayList<String> listaDesenhos;
    private int maxFileSize;
    /**
     * New objects start at 1, and both clones copy whatever value the source holds at that moment.
     */
    private int cameraId = 1;
    private String observation;
    /**
     * Stored as text rather than a boolean: the setter writes "True" or "False", and
     * isConvertToAddress reads null or empty as true, so an object that was never set reports
     * true.
     */
    private String convertToAddress;

    public void setMaxFileSize(int maxFileSize){this.maxFileSize = maxFileSize;}
    /**
     * Any value below 1, the int default 0 included, is replaced by 3000000 and written back into
     * the field, so the first read changes state; e.g. after setMaxFileSize(-5) this returns
     * 3000000, and later reads skip the branch.
     */
    public int getMaxFileSize(){
        if(this.maxFileSize < 1)
            maxFileSize = 3000000;
        return this.maxFileSize;
    };
    public String getBarCodeType() {
        return barCodeType;
    }

    public void setBarCodeType(String barCodeType) {
        this.barCodeType = barCodeType;
    }

    private String barCodeType;
    /**
     * Both clones receive this same outer list, so adding or removing an inner list through a
     * clone also changes the source.
     */
    private ArrayList<ArrayList<SubFormDTO>> subformValues;


    public String getSubTypeDate() {
        return subTypeDate;
    }

    private String subTypeDate;
    private String typeDate;
    private String selectType;
    private String dateTimeType;


    public String getTypeDate() {
        return typeDate;
    }

    public void setTypeDate(String typeDate) {
        this.typeDate = typeDate;
    }


    public String getDateTimeType() {
        return dateTimeType;
    }

    public void setDateTimeType(String dateTimeType) {
        this.dateTimeType = dateTimeType;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getMultipleSelectType() {
        return multipleSelectType;
    }

    public void setMultipleSelectType(String multipleSelectType) {
        this.multipleSelectType = multipleSelectType;
    }

    private String multipleSelectType;
    /**
     * Both clones receive this same Date instance, so changing it in place through one object
     * shows in the other.
     */
    private Date selectedDate;

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
    /**
     * Returns the stored list itself, so a caller that edits it changes this component, and any
     * clone given the same list, directly.
     */
    public ArrayList<String> getListaImages() {
        return listaImages;
    }

    public void setListaImages(ArrayList<String> listaImages) {
        this.listaImages = listaImages;
    }

    public ArrayList<String> getListaFiles() {
        return this.listaFiles;
    }

    public void setListaFiles(ArrayList<String> listaFiles) {
        this.listaFiles = listaFiles;
    }

    public ArrayList<String> getListaAudios() {
        return listaAudios;
    }

    public void setListaAudios(ArrayList<String> listaAudios) {
        this.listaAudios = listaAudios;
    }

    public ArrayList<String> getListaAssinaturas() {
        return listaAssinaturas;
    }

    public void setListaAssinaturas(ArrayList<String> listaAssinaturas) {
        this.listaAssinaturas = listaAssinaturas;
    }

    public ArrayList<String> getListaDesenhos() {
        return listaDesenhos;
    }

    public void setListaDesenhos(ArrayList<String> listaDesenhos) {
        this.listaDesenhos = listaDesenhos;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    private String textType;
    private String numberType;
    private String placeholder;
    private int maxLength;
    private int decimalPlaces;
    private String npsSelectType;
    private boolean allowMultipleLine;

    public String getNpsSelectType() {
        return npsSelectType;
    }

    public void setNpsSelectType(String npsSelectType) {
        this.npsSelectType = npsSelectType;
    }

    public boolean isAllowMultipleLine() {
        return allowMultipleLine;
    }

    public void setAllowMultipleLine(boolean allowMultipleLine) {
        this.allowMultipleLine = allowMultipleLine;
    }

    public int getMediaMaxLength() {
        return mediaMaxLength;
    }

    public void setMediaMaxLength(int mediaMaxLength) {
        this.mediaMaxLength = mediaMaxLength;
    }

    private boolean getOpenForm;

    public boolean isGetOpenForm() {
        return getOpenForm;
    }

    public void setGetOpenForm(boolean getOpenForm) {
        this.getOpenForm = getOpenForm;
    }

    private boolean allowManualChange;

    public boolean isAllowManualChange() {
        return allowManualChange;
    }

    public void setAllowManualChange(boolean allowManualChange) {
        this.allowManualChange = allowManualChange;
    }

    public String getOriginImage() {
        return originImage;
    }

    public void setOriginImage(String originImage) {
        this.originImage = originImage;
    }

    public int getMinQtdImages() {
        return minQtdImages;
    }

    public void setMinQtdImages(int minQtdImages) {
        this.minQtdImages = minQtdImages;
    }

    public int getMaxQtdImages() {
        return maxQtdImages;
    }

    public void setMaxQtdImages(int maxQtdImages) {
        this.maxQtdImages = maxQtdImages;
    }

    private int minRepetition;
    private int maxRepetition;
    private boolean useMaps;

    public boolean isUseMaps() {
        return useMaps;
    }

    public void setUseMaps(boolean useMaps) {
        this.useMaps = useMaps;
    }

    public int getMinRepetition() {
        return minRepetition;
    }

    public void setMinRepetition(int minRepetition) {
        this.minRepetition = minRepetition;
    }

    public int getMaxRepetition() {
        return maxRepetition;
    }

    public void setMaxRepetition(int maxRepetition) {
        this.maxRepetition = maxRepetition;
    }

    private String visibilityOn;
    private boolean lastVisibility;

    public String getVisibilityOn() {
        return visibilityOn;
    }

    public void setVisibilityOn(String visibilityOn) {
        this.visibilityOn = visibilityOn;
    }

    public boolean isLastVisibility() {
        return lastVisibility;
    }

    public void setLastVisibility(boolean lastVisibility) {
        this.lastVisibility = lastVisibility;
    }

    /**
     * Starts true, so a component counts as valid until setIsValid(false) is called; both clones
     * copy the current flag.
     */
    private boolean isValid = true;

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    private DateValidation dateValidation;

    public DateValidation getDateValidation() {
        return dateValidation;
    }

    public void setDateValidation(DateValidation dateValidation) {
        this.dateValidation = dateValidation;
    }

    public String[] getRevisionFieldControlId() {
        return revisionFieldControlId;
    }

    public void setRevisionFieldControlId(String[] revisionFieldControlId) {
        this.revisionFieldControlId = revisionFieldControlId;
    }

    public boolean isConvertToAddress() {
        // The null test comes first and || stops at the first true test, so isEmpty is never
        // called on null; equalsIgnoreCase accepts "True", "TRUE" or "true", and any other text,
        // such as "False" or "yes", gives false.
        if (this.convertToAddress == null ||
                this.convertToAddress.isEmpty() ||
                this.convertToAddress.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    public void setConvertToAddress(boolean convertToAddress) {
        // Writes the capitalised form, which the getter's case-insensitive comparison reads back
        // as the same boolean.
        this.convertToAddress = convertToAddress ? "True" : "False";
    }

    /**
     * Passes the children list straight to FormDinamicoDTO; the clone methods call this with null
     * and fill fields through setters afterwards.
     */
    public SubFormDTO(ArrayList<SubFormDTO> children) {
        super(children);

    }

    /**
     * Busca na árvore filha por um componente com o devido ruleControlId
     *
     * @param ruleControlId valor referente ao atributo ruleControlId desejado
     * @return Componente referente ao valor recebido
     */
    public SubFormDTO findSubformById(String ruleControlId) {
        // Holds the most recent direct child without children whose id matches; a later match
        // among those children overwrites an earlier one.
        SubFormDTO aux = null;
        // Iterates whatever getChildren() returns, so this search needs that list to be non-null.
        for (SubFormDTO fdto : getChildren()) {
            // A child whose own children list is non-empty is not compared itself; only its
            // children, one level down, are checked, and no deeper levels are visited.
            if (fdto.getChildren() != null && fdto.getChildren().size() > 0)
                for (SubFormDTO fd : fdto.getChildren()) {
                    // A grandchild match returns at once, ahead of any direct-child match already
                    // kept in aux; e.g. for children [A with id "x" and no children, B holding C
                    // with id "x"], the loop stores A, then returns C.
                    if (fd.getRuleControlId() != null && fd.getRuleControlId().equals(ruleControlId))
                        return fd;
                }
            else
                if (fdto.getRuleControlId() != null && fdto.getRuleControlId().equals(ruleControlId))
                    aux = fdto;
        }

        // Null when nothing matched, which includes a null ruleControlId argument, since
        // String.equals(null) is false.
        return aux;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String[] getValue() {
        return value;
    }

    public void setValue(String[] value) {
        this.value = value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String[] getLabel() {
        return label;
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComponentIcon() {
        return componentIcon;
    }

    public void setComponentIcon(String componentIcon) {
        this.componentIcon = componentIcon;
    }

    public String getRuleControlId() {
        return ruleControlId;
    }

    public void setRuleControlId(String ruleControlId) {
        this.ruleControlId = ruleControlId;
    }

    public RuleConfig getRuleConfig() {
        return ruleConfig;
    }

    public void setRuleConfig(RuleConfig ruleConfig) {
        this.ruleConfig = ruleConfig;
    }

    public ActionDTO getExternalConnection() {
        return externalConnection;
    }

    public void setExternalConnection(ActionDTO externalConnection) {
        this.externalConnection = externalConnection;
    }

    public String getInitialAnswer() {
        return initialAnswer;
    }

    public void setInitialAnswer(String initialAnswer) {
        this.initialAnswer = initialAnswer;
    }

    /**
     * Builds a new list with one no-value clone per child, in the same order; the list is new, but
     * each clone shares options, media lists and other referenced objects with its original.
     */
    public ArrayList<SubFormDTO> getChildrencloneList() {
        ArrayList<SubFormDTO> cloneSubFormlist = new ArrayList<>();
        for (SubFormDTO fdto : this.getChildren()) {
            cloneSubFormlist.add(fdto.getChildrencloneWithNoValue());
        }
        return cloneSubFormlist;
    }

    private SubFormDTO getChildrencloneWithNoValue() {
        // Built with null children; unlike the with-value clone, this one copies the id but copies
        // neither children nor listaFiles.
        SubFormDTO cloneSubForm = new SubFormDTO(null);
        // Label and value become empty arrays, so the clone keeps the component's setup without
        // its answer.
        cloneSubForm.setLabel(new String[]{});
        cloneSubForm.setId(this.getId());
        cloneSubForm.setValue(new String[]{});
        cloneSubForm.setSubTitle(this.subTitle);
        cloneSubForm.setTitle(this.getTitle());
        cloneSubForm.setOrder(this.order);
        // Options, ruleConfig, the media lists, subformValues, selectedDate and the other objects
        // are assigned by reference, not copied, so changes to their contents show in both
        // objects.
        cloneSubForm.setOptions(this.options);
        cloneSubForm.setType(this.type);
        cloneSubForm.setIdentifier(this.getIdentifier());
        cloneSubForm.setComponentIcon(this.componentIcon);
        cloneSubForm.setRuleControlId(this.ruleControlId);
        cloneSubForm.setRuleConfig(this.ruleConfig);
        cloneSubForm.setSubformValues(subformValues);
        cloneSubForm.setInitialAnswer(initialAnswer);
        cloneSubForm.setExternalConnection(externalConnection);
        cloneSubForm.setOriginImage(originImage);
        cloneSubForm.setMinQtdImages(minQtdImages);
        cloneSubForm.setMaxQtdImages(maxQtdImages);
        cloneSubForm.setListaImages(listaImages);
        cloneSubForm.setListaAudios(listaAudios);
        cloneSubForm.setListaAssinaturas(listaAssinaturas);
        cloneSubForm.setListaDesenhos(listaDesenhos);
        cloneSubForm.setSelectType(selectType);
        cloneSubForm.setMultipleSelectType(multipleSelectType);
        cloneSubForm.setDateTimeType(dateTimeType);
        cloneSubForm.setSelectedDate(selectedDate);
        cloneSubForm.setObservation(observation);
        cloneSubForm.setTypeDate(typeDate);
        cloneSubForm.setCameraId(cameraId);
        cloneSubForm.setTextType(textType);
        cloneSubForm.setNumberType(numberType);
        cloneSubForm.setPlaceholder(placeholder);
        cloneSubForm.setMaxLength(maxLength);
        cloneSubForm.setDecimalPlaces(decimalPlaces);
        cloneSubForm.setNpsSelectType(npsSelectType);
        cloneSubForm.setAllowMultipleLine(allowMultipleLine);
        cloneSubForm.setMediaMaxLength(mediaMaxLength);
        cloneSubForm.setGetOpenForm(getOpenForm);
        cloneSubForm.setAllowManualChange(allowManualChange);
        cloneSubForm.setUseMaps(useMaps);
        cloneSubForm.setMinRepetition(minRepetition);
        cloneSubForm.setMaxRepetition(maxRepetition);
        cloneSubForm.setVisibilityOn(visibilityOn);
        // Going through isConvertToAddress normalises the text, so a null or empty source value is
        // stored in the clone as "True".
        cloneSubForm.setConvertToAddress(isConvertToAddress());
        // Copies the raw field rather than calling getMaxFileSize, so a source value below 1 stays
        // below 1 in the clone until the clone's own getter turns it into 3000000.
        cloneSubForm.setMaxFileSize(maxFileSize);
        cloneSubForm.setDateValidation(dateValidation);
        cloneSubForm.setRevisionFieldControlId(revisionFieldControlId);
        cloneSubForm.setLastVisibility(lastVisibility);
        cloneSubForm.setIsValid(isValid);

        return cloneSubForm;
    }

    /**
     * Keeps the answer: label and value are the same array objects as the source's, so writing an
     * element through one object shows in the other; the id is not copied here.
     */
    public SubFormDTO getChildrencloneWithValue() {
        SubFormDTO cloneSubForm = new SubFormDTO(null);
        cloneSubForm.setLabel(this.label);
        cloneSubForm.setValue(this.value);
        cloneSubForm.setSubTitle(this.subTitle);
        cloneSubForm.setTitle(this.getTitle());
        cloneSubForm.setOrder(this.order);
        cloneSubForm.setOptions(this.options);
        cloneSubForm.setType(this.type);
        cloneSubForm.setIdentifier(this.getIdentifier());
        cloneSubForm.setComponentIcon(this.componentIcon);
        cloneSubForm.setRuleControlId(this.ruleControlId);
        cloneSubForm.setRuleConfig(this.ruleConfig);
        cloneSubForm.setSubformValues(subformValues);
        cloneSubForm.setInitialAnswer(initialAnswer);
        cloneSubForm.setExternalConnection(externalConnection);
        cloneSubForm.setOriginImage(originImage);
        cloneSubForm.setMinQtdImages(minQtdImages);
        cloneSubForm.setMaxQtdImages(maxQtdImages);
        cloneSubForm.setListaImages(listaImages);
        cloneSubForm.setListaAudios(listaAudios);
        cloneSubForm.setListaAssinaturas(listaAssinaturas);
        cloneSubForm.setListaDesenhos(listaDesenhos);
        cloneSubForm.setSelectType(selectType);
        cloneSubForm.setMultipleSelectType(multipleSelectType);
        cloneSubForm.setDateTimeType(dateTimeType);
        cloneSubForm.setSelectedDate(selectedDate);
        cloneSubForm.setObservation(observation);
        cloneSubForm.setTypeDate(typeDate);
        cloneSubForm.setCameraId(cameraId);
        cloneSubForm.setTextType(textType);
        cloneSubForm.setNumberType(numberType);
        cloneSubForm.setPlaceholder(placeholder);
        cloneSubForm.setMaxLength(maxLength);
        cloneSubForm.setDecimalPlaces(decimalPlaces);
        cloneSubForm.setNpsSelectType(npsSelectType);
        cloneSubForm.setAllowMultipleLine(allowMultipleLine);
        cloneSubForm.setMediaMaxLength(mediaMaxLength);
        cloneSubForm.setGetOpenForm(getOpenForm);
        cloneSubForm.setAllowManualChange(allowManualChange);
        cloneSubForm.setUseMaps(useMaps);
        cloneSubForm.setMinRepetition(minRepetition);
        cloneSubForm.setMaxRepetition(maxRepetition);
        cloneSubForm.setVisibilityOn(visibilityOn);
        // Gives the clone the source's children, which the no-value clone does not do.
        cloneSubForm.setChildren(this.getChildren());
        // Only this clone carries listaFiles over; the no-value clone leaves it null.
        cloneSubForm.setListaFiles(listaFiles);
        // Same normalisation as in the no-value clone: an unset source value becomes "True" in the
        // clone.
        cloneSubForm.setConvertToAddress(isConvertToAddress());
        cloneSubForm.setMaxFileSize(maxFileSize);
        cloneSubForm.setDateValidation(dateValidation);
        cloneSubForm.setRevisionFieldControlId(revisionFieldControlId);
        cloneSubForm.setLastVisibility(lastVisibility);
        cloneSubForm.setIsValid(isValid);

        return cloneSubForm;
    }

    public ArrayList<ArrayList<SubFormDTO>> getSubformValues() {
        return subformValues;
    }

    public void setSubformValues(ArrayList<ArrayList<SubFormDTO>> subformValues) {
        this.subformValues = subformValues;
    }

    @Override
    public String validate(SubFormDTO formDTO, Context context, boolean manipulateChildren, String[] rg) {
        // Delegates the whole check to ruleConfig, passing this component first, then the caller's
        // form, context, flag and rg array unchanged, and returns its String result as is.
        return ruleConfig.validate(this, formDTO, context, manipulateChildren, rg);
    }
}
