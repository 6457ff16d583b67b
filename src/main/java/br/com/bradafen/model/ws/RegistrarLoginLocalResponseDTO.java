/*
 * Plain holder for five reply values, each with a getter and setter named after the field as it
 * stands, underscores included. Nothing here refreshes or checks the tokens; it only carries them
 * to the code that saves them.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Reply of GET integration/auth/LOGIN: the tokens of the place's integration, saved in
 * EndPointPrefsCripto (CompanyToken) by the screens.
 */
public class RegistrarLoginLocalResponseDTO implements Serializable {

    private String access_token;
    private String refresh_token;
    /**
     * A primitive int, so it reads 0 rather than null when never set, and a missing value looks
     * the same as a zero.
     */
    private int expires_in;
    private String userId;
    private String userName;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
