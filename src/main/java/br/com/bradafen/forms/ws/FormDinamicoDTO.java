/*
 * Models a form definition: identity and display texts, flags, a version number, an optional
 * location and a list of SubFormDTO children. The TYPE_ constants name the field types a form can
 * hold. Apart from getIdentifier, which never returns null, every accessor hands back the stored
 * field as is. Setters store their arguments without copying or checking them.
 */
package br.com.bradafen.forms.ws;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class FormDinamicoDTO implements Serializable {
    /**
     * Compare field types against these string values, not the constant names: TYPE_SLIDER holds
     * "NpsSelect", TYPE_QRCODEREADER holds "QrCode" and TYPE_BARDCODE holds "BarCode", and
     * String.equals comparison is case-sensitive.
     */
    public static final String TYPE_TITLE = "Title";
    public static final String TYPE_PHONE = "Phone";
    public static final String TYPE_FILE = "File";
    public static final String TYPE_FREETEXT = "FreeText";
    public static final String TYPE_SKETCH = "Sketch";
    public static final String TYPE_SLIDER = "NpsSelect";
    public static final String TYPE_SIMPLESELECT = "SimpleSelect";
    public static final String TYPE_MULTIPLESELECT = "MultipleSelect";
    public static final String TYPE_BARDCODE = "BarCode";
    public static final String TYPE_AUDIO = "Audio";
    public static final String TYPE_IMAGE = "Image";
    public static final String TYPE_LOCATION = "Location";
    public static final String TYPE_DATETIME = "DateTime";
    public static final String TYPE_NUMBER = "Number";
    public static final String TYPE_SUBFORM = "SubForm";
    public static final String TYPE_QRCODEREADER = "QrCode";
    public static final String TYPE_HTML = "Html";
    public static final String TYPE_HIDDEN = "Hidden";
    public static final String TYPE_SIGNATURE = "Signature";


    private String id;
    private String title;
    private String shortTitle;
    private String finalMessage;
    /**
     * Dates such as lastUpdate and dtCreated are kept as plain strings; this class does no parsing
     * or format check on them.
     */
    private String lastUpdate;
    private String btnRascunhoText;
    private String dtCreated;
    private String identifier;
    private String modulo;
    private String identifierUnique;
    private String msgSalvarRascunho;
    private String numeroOrdem;
    private String rootParent;
    private String attendanceId;
    /**
     * This flag and the other boolean fields default to false until a setter runs.
     */
    private boolean allowRascunho;
    private String categoryId;
    private boolean active;
    private boolean published;
    /**
     * A plain int, so an unset version reads as 0 rather than null.
     */
    private int version;
    private String okButtonLabel;
    private String urlIntegration;
    private boolean autoLocation;
    /**
     * getChildren and setChildren pass the same list object, so changes made through either are
     * seen by this form.
     */
    private ArrayList<SubFormDTO> children;
    /**
     * Null unless set; no location is derived here even when autoLocation is true.
     */
    private LocationDTO location;
    private boolean hasStepsHeader;
    private boolean screenRevision;


    /**
     * Leaves every field at its default: strings and lists null, flags false, version 0.
     */
    public FormDinamicoDTO(){

    }

    /**
     * Stores the given list itself, not a copy.
     */
    public FormDinamicoDTO( ArrayList<SubFormDTO> aChildren ){
        children = aChildren;
    }

    public String validate( SubFormDTO subForm, final Context aContext, boolean aIsFinal, String[] aFieldNumber ){
        String retorno = "";

        return retorno;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public String getBtnRascunhoText() {
        return btnRascunhoText;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<SubFormDTO> getChildren() {
        return children;
    }

    public String getDtCreated() {
        return dtCreated;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        // Maps a null identifier to "", so callers can call string methods on it without a null
        // check; setIdentifier(null) still stores null, and getIdentifierUnique has no such
        // mapping.
        return identifier == null ? "" : identifier;
    }

    public String getIdentifierUnique() {
        return identifierUnique;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public LocationDTO getLocation() {
        return location;
    }

    public String getModulo() {
        return modulo;
    }

    public String getMsgSalvarRascunho() {
        return msgSalvarRascunho;
    }

    public String getNumeroOrdem() {
        return numeroOrdem;
    }

    public String getOkButtonLabel() {
        return okButtonLabel;
    }

    public String getRootParent() {
        return rootParent;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlIntegration() {
        return urlIntegration;
    }

    public int getVersion() {
        return version;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAllowRascunho() {
        return allowRascunho;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public boolean isHasStepsHeader() {
        return hasStepsHeader;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isScreenRevision() {
        return screenRevision;
    }

    /**
     * The setters in this class use parameter names equal to the field names, so "this." is needed
     * to reach the field instead of reassigning the parameter.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAllowRascunho(boolean allowRascunho) {
        this.allowRascunho = allowRascunho;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }

    public void setBtnRascunhoText(String btnRascunhoText) {
        this.btnRascunhoText = btnRascunhoText;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildren(ArrayList<SubFormDTO> children) {
        this.children = children;
    }

    public void setDtCreated(String dtCreated) {
        this.dtCreated = dtCreated;
    }

    public void setFinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }

    public void setHasStepsHeader(boolean hasStepsHeader) {
        this.hasStepsHeader = hasStepsHeader;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierUnique(String identifierUnique) {
        this.identifierUnique = identifierUnique;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLocation(LocationDTO location) {
        this.location = location;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public void setMsgSalvarRascunho(String msgSalvarRascunho) {
        this.msgSalvarRascunho = msgSalvarRascunho;
    }

    public void setNumeroOrdem(String numeroOrdem) {
        this.numeroOrdem = numeroOrdem;
    }

    public void setOkButtonLabel(String okButtonLabel) {
        this.okButtonLabel = okButtonLabel;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setRootParent(String rootParent) {
        this.rootParent = rootParent;
    }

    public void setScreenRevision(boolean screenRevision) {
        this.screenRevision = screenRevision;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlIntegration(String urlIntegration) {
        this.urlIntegration = urlIntegration;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
