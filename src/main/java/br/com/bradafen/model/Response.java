/*
 * Logged reply fields, status kept as text, set by UserLogDTO.
 */
package br.com.bradafen.model;

public class Response {

    String body;
    String headers;
    String responseDate;
    String status_code;
    String url;

}
