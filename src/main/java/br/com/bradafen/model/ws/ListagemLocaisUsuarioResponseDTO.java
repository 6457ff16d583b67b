/*
 * Data holder for one company entry, grouping identity, branding, app and company info, a menu
 * page, paths, actions, authentication settings, warnings and terms-of-use data. It has no logic:
 * each field has a getter and setter that return or store the reference as given. Most fields have
 * no access modifier and are package-private, so other classes in this package can read and write
 * them directly, bypassing the accessors. Lists are stored by reference, so callers share them
 * with this object.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.Button;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.TermsOfUseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.util.List;

public class ListagemLocaisUsuarioResponseDTO {

    private String id;
    /**
     * Package-private, like the other fields declared without a modifier, so same-package code can
     * assign it without calling setName.
     */
    String name;
    String color;
    AppInfoDTO app;
    AppStyle appStyle;
    String hash;
    CompanyInfo company;
    /**
     * The menu reuses the generic page response type, so it can carry header, content, search,
     * footer and the other page parts.
     */
    ListagemResponseGenericDTO menu;
    boolean companyOwner;
    /**
     * Null until setPaths is called, since no initializer creates a list.
     */
    List<ListaResponseDTO> paths;
    private List<ActionDTO> actions;
    boolean associated;
    boolean enable;
    boolean firstAccess;
    boolean enablePushNotification;
    String authType;
    String authPath;
    /**
     * Authentication is spread over four related fields (type, path, this action and a display
     * text), and nothing here checks that they agree.
     */
    ActionDTO authAction;
    String authText;
    /**
     * Public, unlike logoPrimary, so any class can read or change it without the accessors below.
     */
    public String logoSecondary;
    Button button;
    private String logoPrimary;
    private WarningDTO warnings;
    /**
     * Separate from termsOfUse; no code in this class keeps the flag and the terms object
     * consistent.
     */
    private boolean hasUseTerms;
    /**
     * Defaults to 0, and the boolean fields default to false, when never set.
     */
    private int publishLevel;
    private boolean enableOffline;
    private TermsOfUseDTO termsOfUse;

    public ListagemLocaisUsuarioResponseDTO() {
    }

    public List<ActionDTO> getActions() {
        return actions;
    }

    public AppInfoDTO getApp() {
        return app;
    }

    public AppStyle getAppStyle() {
        return appStyle;
    }

    public String getAuthText() {
        return authText;
    }

    public ActionDTO getAuthAction() {
        return authAction;
    }

    public String getAuthPath() {
        return authPath;
    }

    public String getAuthType() {
        return authType;
    }

    public Button getButton() {
        return button;
    }

    public String getColor() {
        return color;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public ListagemResponseGenericDTO getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public List<ListaResponseDTO> getPaths() {
        return paths;
    }

    public boolean isAssociated() {
        return associated;
    }

    public boolean isCompanyOwner() {
        return companyOwner;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnablePushNotification() {
        return enablePushNotification;
    }

    public boolean isFirstAccess() {
        return firstAccess;
    }

    public void setActions(List<ActionDTO> actions) {
        this.actions = actions;
    }

    public void setApp(AppInfoDTO app) {
        this.app = app;
    }

    public void setAppStyle(AppStyle appStyle) {
        this.appStyle = appStyle;
    }

    public void setAssociated(boolean associated) {
        this.associated = associated;
    }

    public void setAuthAction(ActionDTO authAction) {
        this.authAction = authAction;
    }

    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }

    public void setAuthText(String authText) {
        this.authText = authText;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }

    public void setCompanyOwner(boolean companyOwner) {
        this.companyOwner = companyOwner;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnablePushNotification(boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public void setFirstAccess(boolean firstAccess) {
        this.firstAccess = firstAccess;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenu(ListagemResponseGenericDTO menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaths(List<ListaResponseDTO> paths) {
        this.paths = paths;
    }

    public String getLogoSecondary() {
        return logoSecondary;
    }

    public void setLogoSecondary(String logoSecondary) {
        this.logoSecondary = logoSecondary;
    }

    public String getLogoPrimary() {
        return logoPrimary;
    }

    public void setLogoPrimary(String logoPrimary) {
        this.logoPrimary = logoPrimary;
    }

    public WarningDTO getWarnings() {
        return warnings;
    }

    public void setWarnings(WarningDTO warnings) {
        this.warnings = warnings;
    }

    public boolean isHasUseTerms() {
        return hasUseTerms;
    }

    public void setHasUseTerms(boolean hasUseTerms) {
        this.hasUseTerms = hasUseTerms;
    }

    public int getPublishLevel() {
        return publishLevel;
    }

    public void setPublishLevel(int publishLevel) {
        this.publishLevel = publishLevel;
    }

    /**
     * Uses a get prefix for a boolean, unlike the is-prefixed getters for the other boolean
     * fields.
     */
    public boolean getEnableOffline() {
        return enableOffline;
    }

    public void setEnableOffline(boolean enableOffline) {
        this.enableOffline = enableOffline;
    }

    public TermsOfUseDTO getTermsOfUse() {
        return termsOfUse;
    }

    public void setTermsOfUse(TermsOfUseDTO termsOfUse) {
        this.termsOfUse = termsOfUse;
    }
}
