/*
 * Serializable description of a company's branding and login settings. Most fields start with
 * built-in defaults (a sample name, gray colors, auth type none, offline off), so an instance is
 * usable before server data is copied in through the setters. getColorBase is the only method with
 * logic: it lazily fills a null colorBase from the login splash colors or a fixed green and keeps
 * the result.
 */
package br.com.bradafen.model;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.model.Authconfiguration;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

	/**
	 * Defaults cover a company that was never loaded; logo values are empty strings rather than
	 * null, while authAction, authPath and authconfiguration start null.
	 */
	private String					id = "0";
	private String					name = "HospitalExemplo";
	private String					logo = "";
    private String					logoSecundario = "";
	private String					authType = "none";
	private ActionDTO				authAction = null;
	private String					authPath = null;
	private String					color = "#CCCCCC";
    private String					colorBaseFont = "#000000";
    private String                  colorBase = "#CCCCCC";
	private String					colorBaseTextDefault = "#666666";
	private Authconfiguration		authconfiguration = null;
	private boolean 				enableOffline = false;
	/**
	 * acceptTermsOfUse starts false; termsOfUse and useTermsButtonColor start null until set.
	 */
	private boolean 				acceptTermsOfUse;
	private String					useTermsButtonColor;

	private TermsOfUseDTO		    termsOfUse;

	public ActionDTO getAuthAction() {
		return authAction;
	}

	public String getAuthPath() {
		return authPath;
	}

	public String getAuthType() {
		return authType;
	}
	
	public Authconfiguration getAuthconfiguration() {
		return authconfiguration;
	}

	public String getColor() {
		return color;
	}

	public String getColorBase() {

		// colorBase starts non-null, so this branch runs only after setColorBase(null). The chosen
		// value is stored, so later calls skip the lookup. If the splash colors exist but their
		// colorBase is null, the result is null and the lookup repeats on the next call.
		if (colorBase == null) {
			LoginSplashColorsDTO splashColors = FrameworkApp.loginSplashColors;
			colorBase = splashColors != null ? splashColors.colorBase : "#71a84e";
		}

		return colorBase;
	}

	public String getColorBaseFont() {
		return colorBaseFont;
	}

    public String getColorBaseTextDefault() {
        return colorBaseTextDefault;
    }

	public boolean getEnableOffline() {
		return enableOffline;
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogoSecundario() {
		return logoSecundario;
	}

	public String getName() {
		return name;
	}

	public boolean isAcceptTermsOfUse() {
		return acceptTermsOfUse;
	}

	public TermsOfUseDTO getTermsOfUse() {
		return termsOfUse;
	}

	public String getUseTermsButtonColor() {
		return useTermsButtonColor;
	}

	public void setAcceptTermsOfUse(boolean acceptTermsOfUse) {
		this.acceptTermsOfUse = acceptTermsOfUse;
	}

	public void setAuthAction(ActionDTO authAction) {
		this.authAction = authAction;
	}

	public void setAuthPath(String authPath) {
		this.authPath = authPath;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setAuthconfiguration(Authconfiguration authconfiguration) {
		this.authconfiguration = authconfiguration;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setColorBase(String colorBase) {
		this.colorBase = colorBase;
	}

	public void setColorBaseFont(String colorBaseFont) {
		this.colorBaseFont = colorBaseFont;
	}

	public void setColorBaseTextDefault(String colorBaseTextDefault) {
		this.colorBaseTextDefault = colorBaseTextDefault;
	}

	public void setEnableOffline(boolean enableOffline) {
		this.enableOffline = enableOffline;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoSecundario(String logoSecundario) {
		this.logoSecundario = logoSecundario;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTermsOfUse(TermsOfUseDTO termsOfUse) {
		this.termsOfUse = termsOfUse;
	}

	public void setUseTermsButtonColor(String useTermsButtonColor) {
		this.useTermsButtonColor = useTermsButtonColor;
	}
}
