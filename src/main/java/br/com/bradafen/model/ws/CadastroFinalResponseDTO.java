/*
 * Registration data: personal and document details, credentials, address, device data, one phone
 * and an array of photos, on top of the inherited response fields. The no-argument constructor
 * pre-fills one empty photo and an empty phone so callers can fill them in place. The message
 * constructor sets only the inherited message. Phone, Photos and DeviceInformation are non-static
 * inner classes, so each instance belongs to an enclosing CadastroFinalResponseDTO and is created
 * from inside this class or as outer.new Phone().
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.model.AddressDTO;
import br.com.bradafen.model.DeviceDTO;

import java.io.Serializable;

public class CadastroFinalResponseDTO extends ResponseDTO implements Serializable {

    private AddressDTO address;
    private String birthDate;
    private String cnpj;
    private String companyName;
    private String confirmPassword;
    private String crm;
    private DeviceDTO deviceInformation;
    private String documentNumber;
    private String documentType;
    private String email;
    private String name;
    private String nameMother;
    private String password;
    private Photos[] photos;
    private Phone phone;
    private String registerNumber;
    private String sex;
    private String specialty;
    private String surname;
    private int type;
    private String username;

    /**
     * Sets the inherited message field only; photos and phone stay null, though getPhone creates a
     * phone on its first call.
     */
    public CadastroFinalResponseDTO(String m) {
        this.message = m;
    }

    /**
     * Starts photos as a one-element array holding an empty Photos, and phone as an empty Phone,
     * so getPhotos()[0] and getPhone() can be filled without null checks.
     */
    public CadastroFinalResponseDTO() {
        photos = new Photos[1];
        photos[0] = new Photos();
        this.phone = new Phone();
    }

    public AddressDTO getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getCrm() {
        return crm;
    }

    public DeviceDTO getDeviceInformation() {
        return deviceInformation;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getNameMother() {
        return nameMother;
    }

    public String getPassword() {
        return password;
    }

    public Phone getPhone() {
        // Creates an empty Phone on demand, so this getter never returns null, even after
        // setPhone(null) or the message constructor.
        if (phone == null) {
            phone = new Phone();
        }
        return phone;
    }

    public Photos[] getPhotos() {
        return photos;
    }

    /**
     * getRazaoSocial and setRazaoSocial read and write companyName.
     */
    public String getRazaoSocial() {
        return companyName;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * A plain int, so it reads 0 until set.
     */
    public int getType() {
        return type;
    }

    /**
     * getUsername and getusername both return username, and setUsername and setusername both write
     * it.
     */
    public String getUsername() {
        return username;
    }

    public String getusername() {
        return username;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setCrm(String crm) {
        this.crm = crm;
    }

    public void setDeviceInformation(DeviceDTO deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameMother(String nameMother) {
        this.nameMother = nameMother;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPhotos(Photos[] photos) {
        this.photos = photos;
    }

    public void setRazaoSocial(String s) {
        this.companyName = s;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists fields for logging but leaves out address, password, confirmPassword, surname,
        // username and companyName. type is printed under the label accoutType. photos goes
        // through the array's default toString, which shows its type and hash rather than its
        // elements.
        return "ClassPojo [photos = " + photos + ", name = " + name + ", phone = " + phone + ", email = " + email + ", documentNumber = " + documentNumber + ", documentType = " + documentType + ", deviceInformation = " + deviceInformation + ", nameMother = " + nameMother + ", birthDate = " + birthDate + ", crm = " + crm + ", specialty = " + specialty + ", sex = " + sex + ", accoutType = " + type + ", cnpj = " + cnpj + ", registerNumber = " + registerNumber + "]";
    }

    /**
     * Seven device fields as strings, each with a plain getter and setter; toString prints all
     * seven.
     */
    public class DeviceInformation implements Serializable {
        private String id;
        private String os;
        private String model;
        private String osVersion;
        private String token;
        private String brand;
        private String iP;

        public String getBrand() {
            return this.brand;
        }

        public String getIP() {
            return this.iP;
        }

        public String getId() {
            return this.id;
        }

        public String getModel() {
            return this.model;
        }

        public String getOs() {
            return this.os;
        }

        public String getOsVersion() {
            return this.osVersion;
        }

        public String getToken() {
            return this.token;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setIP(String iP) {
            this.iP = iP;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "ClassPojo [id = " + this.id + ", os = " + this.os + ", model = " + this.model + ", osVersion = " + this.osVersion + ", token = " + this.token + ", brand = " + this.brand + ", iP = " + this.iP + "]";
        }
    }

    /**
     * One photo as a name plus its content in a base64 string; toString prints the whole base64
     * text.
     */
    public class Photos implements Serializable {
        private String base64;
        private String name;

        public String getBase64() {
            return this.base64;
        }

        public String getName() {
            return this.name;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ClassPojo [base64 = " + this.base64 + ", name = " + this.name + "]";
        }
    }

    /**
     * Phone split into area code, country code and number; toString prints them in the order area
     * code, number, country code.
     */
    public class Phone implements Serializable {
        private String AreaCode;
        private String CountryCode;
        private String PhoneNumber;

        public String getAreaCode() {
            return this.AreaCode;
        }

        public String getCountryCode() {
            return this.CountryCode;
        }

        public String getPhoneNumber() {
            return this.PhoneNumber;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public void setCountryCode(String CountryCode) {
            this.CountryCode = CountryCode;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        @Override
        public String toString() {
            return "ClassPojo [AreaCode = " + this.AreaCode + ", PhoneNumber = " + PhoneNumber + ", CountryCode = " + this.CountryCode + "]";
        }
    }
}
