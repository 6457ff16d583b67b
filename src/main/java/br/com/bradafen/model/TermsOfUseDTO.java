/*
 * Holds a terms-of-use record: its id and version, the acceptance flag and time, user, company and
 * app ids, a link, and the texts, icon and level for an acceptance alert. It is built from just an
 * id or from an Android Parcel, and after that it changes only through setters. It implements
 * Serializable, and Parcel is used here only by one constructor.
 */
package br.com.bradafen.model;

import android.os.Parcel;

import java.io.Serializable;

public class TermsOfUseDTO implements Serializable {

    /**
     * The only public field; the rest are private and reached through accessors.
     */
    public String id;
    private String acceptAt,alertAcceptButtonText,alertAcceptLaterButtonText,alertCheckText;
    private String alertIcon,alertLevel,alertLinkText,alertTitleText,link;
    private String userId,appCompanyId,appId;
    /**
     * Both flags default to false until set.
     */
    private boolean accept,alertUnusableAppLabel;
    /**
     * Version is plain text; nothing here compares or parses it.
     */
    private String version;


    /**
     * Reads two strings in order, id and then userId, so the Parcel must have been written with
     * those two in that order. Every other field keeps its default, null or false.
     */
    public TermsOfUseDTO(Parcel in){
        this.id = in.readString();
        this.userId = in.readString();

    }

    /**
     * Sets only the id; userId, version and all alert fields stay null, and both flags stay false.
     */
    public TermsOfUseDTO(String id) {
        this.id = id;
    }

    public String getAcceptAt() {
        return acceptAt;
    }

    public String getAlertAcceptButtonText() {
        return alertAcceptButtonText;
    }

    public String getAlertAcceptLaterButtonText() {
        return alertAcceptLaterButtonText;
    }

    public String getAlertCheckText() {
        return alertCheckText;
    }

    public String getAlertIcon() {
        return alertIcon;
    }

    public String getAlertLevel() {
        return alertLevel;
    }

    public String getAlertLinkText() {
        return alertLinkText;
    }

    public String getAlertTitleText() {
        return alertTitleText;
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getAppId() {
        return appId;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAccept() {
        return accept;
    }

    public boolean isAlertUnusableAppLabel() {
        return alertUnusableAppLabel;
    }

    /**
     * Sets only the flag. acceptAt is left unchanged and must be set separately.
     */
    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public void setAcceptAt(String acceptAt) {
        this.acceptAt = acceptAt;
    }

    public void setAlertAcceptButtonText(String alertAcceptButtonText) {
        this.alertAcceptButtonText = alertAcceptButtonText;
    }

    public void setAlertAcceptLaterButtonText(String alertAcceptLaterButtonText) {
        this.alertAcceptLaterButtonText = alertAcceptLaterButtonText;
    }

    public void setAlertCheckText(String alertCheckText) {
        this.alertCheckText = alertCheckText;
    }

    public void setAlertIcon(String alertIcon) {
        this.alertIcon = alertIcon;
    }

    public void setAlertLevel(String alertLevel) {
        this.alertLevel = alertLevel;
    }

    public void setAlertLinkText(String alertLinkText) {
        this.alertLinkText = alertLinkText;
    }

    public void setAlertTitleText(String alertTitleText) {
        this.alertTitleText = alertTitleText;
    }

    public void setAlertUnusableAppLabel(boolean alertUnusableAppLabel) {
        this.alertUnusableAppLabel = alertUnusableAppLabel;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
