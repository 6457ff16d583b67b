/*
 * Collects the sign-up data the user entered, plus a nested AddressDTO and DeviceDTO, into one
 * bean sent as a request body. Every field has a getter and setter except phone, which can only be
 * written. Nothing validates input or fills defaults. register is a primitive boolean and stays
 * false unless setRegister(true) is called, while address and deviceInformation stay null until
 * set.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.AddressDTO;
import br.com.bradafen.model.DeviceDTO;

import java.io.Serializable;

/**
 * Body of POST account/verify, sent before the account is created.
 */
public class CadastroVerifyRequestDTO implements Serializable {

    private String name;
    private String surname;
    private String email;
    private String username;
    private String password;
    /**
     * Text in whatever format the caller sets; no date parsing happens here.
     */
    private String birthDate;
    private String sex;
    private String documentType;
    private String documentNumber;
    /**
     * A separate field from username; the two are set independently and nothing here copies one
     * into the other.
     */
    private String integrationusername;
    private boolean register;
    /**
     * Both nested objects are held by reference, so changes made to them after setting still reach
     * this request.
     */
    private AddressDTO address;
    private DeviceDTO deviceInformation;
    private String phone;

    /**
     * The only way to fill phone. With no getter, code that copies this request field by field
     * through getters drops the phone.
     */
    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getIntegrationusername() {
        return integrationusername;
    }

    public void setIntegrationusername(String integrationusername) {
        this.integrationusername = integrationusername;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public AddressDTO getAddress() {
        return address;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public DeviceDTO getDeviceInformation() {
        return deviceInformation;
    }

    public void setDeviceInformation(DeviceDTO deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

}
