/*
 * Plain bean of eight string fields with a getter and setter each. Nothing is read from the device
 * here, so the caller fills every value. CadastroVerifyRequestDTO and CadastroConfirmRequestDTO
 * each hold one as deviceInformation, so a single filled object can serve both requests.
 */
package br.com.bradafen.model;

import java.io.Serializable;

/**
 * The device a registration is sent from.
 */
public class DeviceDTO implements Serializable {

    private String id;
    private String os;
    /**
     * osVersion and appVersion are text and pass on exactly as set; nothing here parses them as
     * numbers.
     */
    private String osVersion;
    private String model;
    private String brand;
    private String appVersion;
    private String ip;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
