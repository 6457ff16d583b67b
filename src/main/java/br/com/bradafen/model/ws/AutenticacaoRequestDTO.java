/*
 * Authentication request with four public string fields. getUsuario and setUsuario work on
 * username, and getSenha and setSenha work on password.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.RequestDTO;

import java.io.Serializable;

public class AutenticacaoRequestDTO extends RequestDTO implements Serializable {

    /**
     * A fixed serial id keeps Java serialization of this class stable as long as this value stays
     * the same.
     */
    private static final long serialVersionUID = 873480164182359456L;
    public String username;
    public String password;
    public String grant_type;
    public String user_type;

    public String getGrantType() {
        return grant_type;
    }

    public String getSenha() {
        return password;
    }

    public String getUserType() {
        return user_type;
    }

    public String getUsuario() {
        return username;
    }

    public void setGrantType(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setSenha(String password) {
        this.password = password;
    }

    public void setUserType(String user_type) {
        this.user_type = user_type;
    }

    public void setUsuario(String username) {
        this.username = username;
    }

}
