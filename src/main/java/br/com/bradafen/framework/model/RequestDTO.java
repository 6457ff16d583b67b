/*
 * Base of the request and response payloads, holding OAuth2 token fields and rendering itself as
 * JSON.
 */
package br.com.bradafen.framework.model;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class RequestDTO implements Serializable{

    //Dados do Oauth2
    public String access_token;
    public String Token_type;
    public String expires_in;
    public String Refresh_token;
    public String Token;

    public String getToken() {
        // Returns access_token, not the Token field.
        return access_token;
    }

    public RequestDTO() {
    }

    public String toString() {
        Gson gson = new Gson();
        // Gson serializes the runtime class, so a subclass's string also includes its own fields
        // along with the token values.
        return gson.toJson(this);
    }
}
