/*
 * Gathers what is sent when a form is submitted: the FormDinamicoDTO itself, lists of photo,
 * signature, drawing, file and audio attachments, a location, user and form identifiers, and
 * settings that FormDinamicoDTO also holds. Every member is a plain field with a getter and
 * setter, so the object carries data and applies no rules. Only occurrenceSource starts with a
 * value.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class FormDinamicoRequestDTO implements Serializable{
    /**
     * Fixed stream version, so serialized instances stay readable as long as the field layout
     * stays compatible; getSerialVersionUID below exposes it.
     */
    private static final long serialVersionUID = -5285077853300612174L;
    /**
     * Each attachment kind has its own list; all five are null until set, so readers must check
     * for null before iterating.
     */
    private ArrayList<PhotoRequestDTO> photos;
    private ArrayList<AssinaturaRequestDTO> signatures;
    private ArrayList<DesenhoRequestDTO> drawings;
    /**
     * Each FileRequestDTO holds its content in its own base64 field.
     */
    private ArrayList<FileRequestDTO> files;
    private ArrayList<AudioRequestDTO> audios;
    /**
     * The form travels whole inside the request, alongside separate string ids such as formId,
     * formVersionId and formRootParentId.
     */
    private FormDinamicoDTO form;
    private LocationDTO location;
    private String userId;
    private String userEmail;
    private String stateId;
    private String userName;
    private String id;
    private String formVersionId;
    private String formId;
    private String formLocation;
    private String formRootParentId;
    private String serviceId;
    private String checkin;
    private String name;

    /**
     * The only field with a starting value: it stays "1" unless setOccurrenceSource replaces it,
     * and it is a String here while FormChangeSituationRequestDTO keeps an int.
     */
    private String occurrenceSource = "1";
    private String attendanceId;
    private String categoryId;
    private String modulo;

    /**
     * These four mirror settings that FormDinamicoDTO also holds; setting them here does not
     * change the nested form.
     */
    private String btnRascunhoText;
    private String msgSalvarRascunho;
    private boolean allowRascunho;
    private boolean autoLocation;

    /**
     * Leaves every field null or false except occurrenceSource.
     */
    public FormDinamicoRequestDTO(){

    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public ArrayList<AudioRequestDTO> getAudios() {
        return audios;
    }

    public String getBtnRascunhoText() {
        return btnRascunhoText;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCheckin() {
        return checkin;
    }

    public ArrayList<DesenhoRequestDTO> getDrawings() {
        return drawings;
    }

    public ArrayList<FileRequestDTO> getFiles() {
        return files;
    }

    public FormDinamicoDTO getForm() {
        return form;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormLocation() {
        return formLocation;
    }

    public String getFormRootParentId() {
        return formRootParentId;
    }

    public String getFormVersionId() {
        return formVersionId;
    }

    public String getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public String getOccurrenceSource() {
        return occurrenceSource;
    }

    public ArrayList<PhotoRequestDTO> getPhotos() {
        return photos;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ArrayList<AssinaturaRequestDTO> getSignatures() {
        return signatures;
    }

    public String getStateId() {
        return stateId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAllowRascunho() {
        return allowRascunho;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public void setAllowRascunho(boolean allowRascunho) {
        this.allowRascunho = allowRascunho;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAudios(ArrayList<AudioRequestDTO> audios) {
        this.audios = audios;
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

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setDrawings(ArrayList<DesenhoRequestDTO> drawings) {
        this.drawings = drawings;
    }

    /**
     * Stores the list as given, so later changes to it are visible through getFiles.
     */
    public void setFiles(ArrayList<FileRequestDTO> files) {
        this.files = files;
    }

    public void setForm(FormDinamicoDTO form) {
        this.form = form;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormLocation(String formLocation) {
        this.formLocation = formLocation;
    }

    public void setFormRootParentId(String formRootParentId) {
        this.formRootParentId = formRootParentId;
    }

    public void setFormVersionId(String formVersionId) {
        this.formVersionId = formVersionId;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passing null here replaces the default "1" with null.
     */
    public void setOccurrenceSource(String occurrenceSource) {
        this.occurrenceSource = occurrenceSource;
    }

    public void setPhotos(ArrayList<PhotoRequestDTO> photos) {
        this.photos = photos;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSignatures(ArrayList<AssinaturaRequestDTO> signatures) {
        this.signatures = signatures;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Static, so it can be read without an instance; returns the same constant the serialization
     * runtime uses for this class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
