/*
 * Captures one logged HTTP exchange: top-level metadata (id, method, URL, user, company, creation
 * time) plus nested Request and Response parts holding bodies, dates, headers, status and timings.
 * Inside this class the names Request and Response resolve to the nested static classes, not to
 * the package-level classes with the same names. UserLogDTO.setRequest reads these objects and
 * copies url, method, bodies, headers, dates and status into the package-level Request and
 * Response.
 */
package br.com.bradafen.model;

import java.util.HashMap;

public class LogDTO {

    private String appCompanyId;
    private String createAt;
    private String id;
    private String method;
    private String url;
    private String userId;
    private Request request;
    private Response response;

    /**
     * Sets only the two parts; every metadata string stays null until its setter runs.
     */
    public LogDTO(Request request, Response response) {
        this.request = request;
        this.response = response;
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves request and response null. UserLogDTO.setRequest dereferences both, so they must be
     * set before an instance reaches it.
     */
    public LogDTO() {
    }

    public static class Request {

        private String requestBody;
        private String requestDate;
        /**
         * Raw map. UserLogDTO turns it into a JSON string with Gson, and a null map becomes the
         * text "null".
         */
        private HashMap requestHeaders;
        /**
         * UserLogDTO.setRequest does not read this timing.
         */
        private long time;

        public String getRequestBody() {
            return requestBody;
        }

        public String getRequestDate() {
            return requestDate;
        }

        public HashMap getRequestHeaders() {
            return requestHeaders;
        }

        public long getTime() {
            return time;
        }

        public void setRequestBody(String requestBody) {
            this.requestBody = requestBody;
        }

        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        public void setRequestHeaders(HashMap requestHeaders) {
            this.requestHeaders = requestHeaders;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Its headers map is turned into JSON by UserLogDTO in the same way as the request's.
     */
    public static class Response {

        private String responseBody;
        private String responseDate;
        private HashMap responseHeaders;
        /**
         * UserLogDTO converts this to text, so 200 becomes "200". If it is never set, it stays 0
         * and yields "0".
         */
        private int statusCode;
        private long time;

        public String getResponseBody() {
            return responseBody;
        }

        public String getResponseDate() {
            return responseDate;
        }

        public HashMap getResponseHeaders() {
            return responseHeaders;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public long getTime() {
            return time;
        }

        public void setResponseBody(String responseBody) {
            this.responseBody = responseBody;
        }

        public void setResponseDate(String responseDate) {
            this.responseDate = responseDate;
        }

        public void setResponseHeaders(HashMap responseHeaders) {
            this.responseHeaders = responseHeaders;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


}
