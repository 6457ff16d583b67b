/*
 * Holds an app's visual style as received: background, base colour, font schema, default text and
 * font colours, the use-terms button colour, and a nested Authconfiguration. Every style value is
 * a plain string passed through getters and setters with no checks, so any format rules for
 * colours or fonts rest with the code reading them. Fields never set stay null.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.Authconfiguration;

public class AppStyle {

    private String background;
    private String colorBase;
    private String fontSchema;
    private String colorBaseTextDefault;
    private String colorBaseFont;
    private String useTermsButtonColor;
    /**
     * The only member that is not a string; it stays null until set.
     */
    private Authconfiguration authconfiguration;

    public Authconfiguration getAuthconfiguration() {
        return authconfiguration;
    }

    public String getBackground() {
        return background;
    }

    public String getColorBase() {
        return colorBase;
    }

    public String getColorBaseFont() {
        return colorBaseFont;
    }

    public String getColorBaseTextDefault() {
        return colorBaseTextDefault;
    }

    public String getFontSchema() {
        return fontSchema;
    }

    public String getUseTermsButtonColor() {
        return useTermsButtonColor;
    }

    public void setAuthconfiguration(Authconfiguration authconfiguration) {
        this.authconfiguration = authconfiguration;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public void setFontSchema(String fontSchema) {
        this.fontSchema = fontSchema;
    }

    public void setUseTermsButtonColor(String useTermsButtonColor) {
        this.useTermsButtonColor = useTermsButtonColor;
    }

}
