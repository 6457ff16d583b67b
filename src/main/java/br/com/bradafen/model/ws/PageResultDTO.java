/*
 * Holds the result of a page action: a numeric code and a message, a list of actions, and the
 * login data that comes with it (access and refresh tokens, their lifetime, user id and name, and
 * two flags). It is a plain bean with no logic and does not implement Serializable. Its accessors
 * keep the underscored field names, so bean tools see properties such as access_token and
 * expires_in under those same spellings.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.ws.contents.ActionDTO;

public class PageResultDTO {
    private String access_token;
    private ActionDTO[] actions;
    /**
     * code and expires_in are primitives and read as 0 until set, so a missing value cannot be
     * told apart from a real zero.
     */
    private int code;
    private int expires_in;
    private boolean hasCredential;
    /**
     * The field is named isSecurity, but its accessors are isSecurity() and setSecurity, so bean
     * tools expose it as the property security.
     */
    private boolean isSecurity;
    private String message;
    private String refresh_token;
    private String userId;
    private String userName;

    public String getAccess_token() {
        return this.access_token;
    }

    public ActionDTO[] getActions() {
        return this.actions;
    }

    public int getCode() {
        return this.code;
    }

    public int getExpires_in() {
        return this.expires_in;
    }

    public String getMessage() {
        return this.message;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isHasCredential() {
        return this.hasCredential;
    }

    public boolean isSecurity() {
        return this.isSecurity;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setHasCredential(boolean hasCredential) {
        this.hasCredential = hasCredential;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSecurity(boolean isSecurity) {
        this.isSecurity = isSecurity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
