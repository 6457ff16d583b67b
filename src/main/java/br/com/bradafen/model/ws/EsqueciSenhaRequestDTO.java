/*
 * email has a getter and setter, while phone is a public field written directly; both stay null
 * until set.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Body of POST account/recoverPassword: the e-mail, or the phone, to send the recovery to.
 */
public class EsqueciSenhaRequestDTO implements Serializable {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String phone;
}
