/*
 * Plain bean for an address: seven string fields with a getter and setter each, no checks and no
 * formatting, all null until set. EditarRequestDTO creates an empty one, and
 * DadosUsuarioResponseDTO and CadastroVerifyRequestDTO each hold one.
 */
package br.com.bradafen.model;

import java.io.Serializable;

/**
 * A user's address.
 */
public class AddressDTO implements Serializable {

    /**
     * Kept as text, so leading zeros and any separator survive.
     */
    private String zipCode;
    private String addressLine1;
    private String addressLine2;
    /**
     * Also text, so a value with letters, or an empty one, passes unchanged.
     */
    private String number;
    private String district;
    private String city;
    private String state;

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
