/*
 * Plain bean for a user profile with a getter and setter per field, plus result, a field of its
 * own type. Its phone and address use the same types as EditarRequestDTO, as do most text fields,
 * so an edit request can be filled from a loaded profile field by field. Nothing here merges
 * result into the outer level, so a reader chooses which level to use.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.AddressDTO;

import java.io.Serializable;

/**
 * The user profile (GET account/{userId}, inside ProfileUsuarioResponseDTO.result), kept as
 * FrameworkApp.userData and as json in ProfileUsuarioRealm. Some replies nest the data once more
 * in result.
 */
public class DadosUsuarioResponseDTO implements Serializable {

    private String userId;
    private String userName;
    private String name;
    private String surname;
    private String email;
    /**
     * Text in the form it was set; no date parsing happens here.
     */
    private String birthDate;
    private String sex;
    private String documentType;
    private String documentNumber;
    private String nameMother;
    /**
     * cnpj and razaoSocial have no counterpart in EditarRequestDTO, so a field-by-field copy into
     * an edit request leaves them out.
     */
    private String cnpj;
    private String razaoSocial;
    /**
     * contentKey and profileId, like nameMother, also exist in EditarRequestDTO, so an edit can
     * pass them back as read.
     */
    private String contentKey;
    private String profileId;
    private CadastroFinalResponseDTO.Phone phone;
    private AddressDTO address;
    /**
     * getPhotos returns this same array, not a copy, so writing into it changes this profile too.
     */
    private Photos[] photos;
    /**
     * Same type as its owner, so the nested profile has its own result field; getResult goes down
     * one level only.
     */
    private DadosUsuarioResponseDTO result;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getNameMother() {
        return nameMother;
    }

    public void setNameMother(String nameMother) {
        this.nameMother = nameMother;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getrazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public CadastroFinalResponseDTO.Phone getPhone() {
        return phone;
    }

    public void setPhone(CadastroFinalResponseDTO.Phone phone) {
        this.phone = phone;
    }

    public AddressDTO getAddress() {
        return address;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public Photos[] getPhotos() {
        return photos;
    }

    public void setPhotos(Photos[] photos) {
        this.photos = photos;
    }

    public DadosUsuarioResponseDTO getResult() {
        return result;
    }

    public void setResult(DadosUsuarioResponseDTO result) {
        this.result = result;
    }

}
