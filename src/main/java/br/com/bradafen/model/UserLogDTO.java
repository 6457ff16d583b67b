/*
 * Bundles a user's identity and app ids with a list of logged HTTP calls. setRequest converts
 * LogDTO entries into package-level Request objects, each linked to its Response, and turns header
 * maps into JSON text with Gson. The getter returns that converted list, so the types passed in
 * and handed out differ.
 */
package br.com.bradafen.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserLogDTO {

    String user_id;
    String user_name;
    String appCompanyId;
    String appId;
    String loginfo;
    String installationSource;
    String bundleId;

    List<Request> requests;

    /**
     * Sets a fixed bundleId. installationSource stays null until its setter runs, and requests
     * stays null until setRequest runs.
     */
    public UserLogDTO(String user_id, String loginfo, String user_name, String appCompanyId, String appId) {
        this.user_id = user_id;
        this.loginfo = loginfo;
        this.user_name = user_name;
        this.appCompanyId = appCompanyId;
        this.appId = appId;
        this.bundleId = "br.com.example.app.pacientes";
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getAppId() {
        return appId;
    }

    public String getInstallationSource() {
        return installationSource;
    }

    public String getLoginfo() {
        return loginfo;
    }

    public List<Request> getRequest() {
        return requests;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setInstallationSource(String installationSource) {
        this.installationSource = installationSource;
    }

    public void setLoginfo(String loginfo) {
        this.loginfo = loginfo;
    }

    /**
     * Replaces the whole list rather than appending. An empty input yields an empty list, and a
     * null input throws NullPointerException at the loop.
     */
    public void setRequest(List<LogDTO> requestList) {
        Response response;
        Request request;
        List<Request> requestListAux = new ArrayList<>();

        Gson gson = new Gson();

        // Each LogDTO must have both its request and its response set, since both are dereferenced
        // without checks.
        for (LogDTO aux : requestList) {
            response = new Response();

            response.url = aux.getUrl();
            // A null body becomes an empty string, while a null date or URL passes through as
            // null.
            response.body = aux.getResponse().getResponseBody() == null? "" : aux.getResponse().getResponseBody();
            // The status becomes text, so 404 becomes "404".
            response.status_code = String.valueOf(aux.getResponse().getStatusCode());
            response.headers = gson.toJson(aux.getResponse().getResponseHeaders());
            response.responseDate = aux.getResponse().getResponseDate();

            request = new Request();
            request.url = aux.getUrl();
            request.method = aux.getMethod();
            request.headers = gson.toJson(aux.getRequest().getRequestHeaders());
            request.body = aux.getRequest().getRequestBody() == null ? "" : aux.getRequest().getRequestBody();
            request.requestDate = aux.getRequest().getRequestDate();
            // Links the reply to its call, so each Request carries its own Response.
            request.response = response;

            requestListAux.add(request);
        }

        this.requests = requestListAux;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }


}
