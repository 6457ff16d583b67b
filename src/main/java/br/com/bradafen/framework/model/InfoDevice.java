/*
 * A serializable bean of eight device details, all Strings, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

/**
 * Data of this device, filled by FrameworkApp.getDeviceInfo and sent when a device registers.
 */
public class InfoDevice implements Serializable {

    /**
     * Every field starts null and stays null until its setter runs; each getter returns whatever
     * was last set, null included.
     */
    private String appVersion;
    private String brand;
    private String model;
    private String os;
    private String osVersion;
    private String deviceId;
    private String ipAddress;
    private String device;

    /**
     * Builds an empty object that the setters then fill one field at a time, in any order.
     */
    public InfoDevice() {}

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDevice() {
        return device;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
