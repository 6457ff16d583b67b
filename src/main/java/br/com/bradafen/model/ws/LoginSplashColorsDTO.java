package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Color set for the login and splash screens, held as strings. Fields are public and accessed
 * directly.
 */
public class LoginSplashColorsDTO implements Serializable {

    public String colorBase;

    public String colorBaseText;

    public Login login;

    /**
     * Login is a non-static inner class, so each Login holds a reference to its outer
     * LoginSplashColorsDTO. It is also Serializable itself.
     */
    public class Login implements Serializable {
        public String backgroundColor;
        public String registerButtonTextColor;
        public String forgotPasswordButtonTextColor;
        public String showPasswordButtonColor;
        public String registerButtonBorderColor;
        public String signInButtonBackgroundColor;
        public String signInButtonTextColor;
        public String textFieldLineColorWithoutFocus;
        public String textFieldLineColorWithFocus;
        public String textFieldPlaceholderColor;
        public String textFieldTextColor;
        public String lineAndTextErrorColor;
    }
}
