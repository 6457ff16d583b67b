/*
 * Authentication response with public string fields for errors, user identity, tokens and expiry,
 * plus an ActionDTO array.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.ws.contents.ActionDTO;

import com.google.gson.Gson;

import java.io.Serializable;

public class AutenticacaoResponseGenericDTO implements Serializable {

    public String error;
    public String error_description;
    public String userName;
    public String userId;
    public String id;
    public String roleId;
    public String Token_type;
    public String stsAdmin;
    public String token_type;
    public String Token;
    public String Refresh_token;
    public String access_token;
    public String client_access_token;
    public String expires_in;
    public String refresh_token;
    public String client_refresh_token;
    public ActionDTO[] actions;

    /**
     * Returns access_token only; Token, client_access_token and the refresh fields must be read
     * directly.
     */
    public String getToken() {
        return access_token;
    }

    /**
     * Serializes the whole object, tokens included, to JSON with Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
