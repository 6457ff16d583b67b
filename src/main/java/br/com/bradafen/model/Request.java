/*
 * Logged call fields, set directly by UserLogDTO in this package.
 */
package br.com.bradafen.model;

public class Request {

    String body;
    String headers;
    String method;
    String requestDate;
    Response response;
    String url;

    public Request() {
    }


}
