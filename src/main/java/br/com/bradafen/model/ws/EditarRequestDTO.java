/*
 * Carries the editable profile fields plus a nested address, phone and photo list, each with a
 * getter and setter. The constructor fills the nested parts, so a caller can write into them
 * through the getters without creating them first. The setters replace them whole, and passing
 * null puts a null back. The field types match DadosUsuarioResponseDTO, so values from a loaded
 * profile copy across one by one.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.AddressDTO;

import java.io.Serializable;

/**
 * Body of PUT account/{userId}. A new request holds an empty address, an empty phone and one empty
 * photo entry.
 */
public class EditarRequestDTO implements Serializable {

    private String id;
    private String email;
    private String birthDate;
    private String name;
    private String surname;
    private String nameMother;
    private String documentType;
    private String documentNumber;
    private String sex;
    private String contentKey;
    private String profileId;
    private AddressDTO address;
    private CadastroFinalResponseDTO.Phone phone;
    private Photos[] photos;

    public EditarRequestDTO() {
        address = new AddressDTO();
        // The phone is taken from a fresh CadastroFinalResponseDTO, so it is whatever that class's
        // constructor gives getPhone; if that is null, this field starts null too.
        phone = new CadastroFinalResponseDTO().getPhone();
        // Exactly one element, so index 0 is valid on a new request; more photos need setPhotos
        // with a larger array.
        photos = new Photos[]{new Photos()};
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNameMother() {
        return nameMother;
    }

    public void setNameMother(String nameMother) {
        this.nameMother = nameMother;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public AddressDTO getAddress() {
        return address;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public CadastroFinalResponseDTO.Phone getPhone() {
        return phone;
    }

    public void setPhone(CadastroFinalResponseDTO.Phone phone) {
        this.phone = phone;
    }

    public Photos[] getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's array as is; a zero-length array makes getPhotos()[0] throw.
     */
    public void setPhotos(Photos[] photos) {
        this.photos = photos;
    }

}
