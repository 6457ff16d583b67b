/*
 * Plain data holder for app-level configuration: identity, switches for sharing, account deletion
 * and device logging, terms and socket URLs, GenAI connection values, the actions for password
 * change, recovery and registration, and two UI labels. It has no logic; every getter returns the
 * field as last set, and unset fields stay null or false.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.ws.contents.ActionDTO;

public class AppInfoDTO {

    private String              id;
    private String              name;
    /**
     * Booleans default to false, so any feature guarded by these flags stays off until its value
     * is set.
     */
    private boolean             enable;
    private boolean             enableShare;
    /**
     * Read through getDeleteAccountEnabled rather than an is-prefixed getter like the other
     * booleans, so code that looks it up by bean naming must use that name.
     */
    private boolean             deleteAccountEnabled;
    private String              type;
    private String              urlUseTerm;
    /**
     * Key, secret and socket URL for the GenAI service are stored as given; nothing here checks
     * that they are present or consistent with each other.
     */
    private String              genAiKey;
    private String              genAiSecret;
    private String              genAiSocketUrl;
    /**
     * Kept separate from genAiSocketUrl; both are plain strings and neither is validated as a URL
     * here.
     */
    private String              webSocketUrl;
    private boolean             deviceLogEnable;
    private boolean             hasUsername;
    /**
     * Each ActionDTO stays null until set, so callers must check for null before starting a
     * password or registration flow.
     */
    private ActionDTO           changePassword;
    private ActionDTO           recoveryPassword;
    private ActionDTO           register;
    /**
     * Label strings pass through as received; empty or null values are not replaced with defaults
     * here.
     */
    private String              labelAddApp;
    private String              labelChooseApps;

    public ActionDTO getChangePassword() {
        return changePassword;
    }

    public boolean getDeleteAccountEnabled(){
        return this.deleteAccountEnabled;
    }

    public String getGenAiKey() {
        return genAiKey;
    }

    public String getGenAiSecret() {
        return genAiSecret;
    }

    public String getGenAiSocketUrl() {
        return genAiSocketUrl;
    }

    public String getId() { return id; }

    public String getLabelAddApp() {
        return labelAddApp;
    }

    public String getLabelChooseApps() {
        return labelChooseApps;
    }

    public String getName() { return name; }

    public ActionDTO getRecoveryPassword() {
        return recoveryPassword;
    }

    public ActionDTO getRegister() {
        return register;
    }

    public String getType() {
        return type;
    }

    public String getUrlUseTerm() {
        return urlUseTerm;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public boolean isDeviceLogEnable() {
        return deviceLogEnable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public boolean isHasUsername() {
        return hasUsername;
    }

    public void setChangePassword(ActionDTO changePassword) {
        this.changePassword = changePassword;
    }

    public void setDeleteAccountEnabled(boolean deleteAccountEnabled) {
        this.deleteAccountEnabled = deleteAccountEnabled;
    }

    public void setDeviceLogEnable(boolean deviceLogEnable) {
        this.deviceLogEnable = deviceLogEnable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setGenAiKey(String genAiKey) {
        this.genAiKey = genAiKey;
    }

    public void setGenAiSecret(String genAiSecret) {
        this.genAiSecret = genAiSecret;
    }

    public void setGenAiSocketUrl(String genAiSocketUrl) {
        this.genAiSocketUrl = genAiSocketUrl;
    }

    public void setHasUsername(boolean hasUsername) {
        this.hasUsername = hasUsername;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelAddApp(String labelAddApp) {
        this.labelAddApp = labelAddApp;
    }

    public void setLabelChooseApps(String labelChooseApps) {
        this.labelChooseApps = labelChooseApps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecoveryPassword(ActionDTO recoveryPassword) {
        this.recoveryPassword = recoveryPassword;
    }

    public void setRegister(ActionDTO register) {
        this.register = register;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlUseTerm(String urlUseTerm) {
        this.urlUseTerm = urlUseTerm;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

}
