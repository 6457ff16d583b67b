/*
 * Wraps one error string so it can travel through the same result path as parsed replies.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;

/**
 * An error text built on the device, delivered as a result like a server reply.
 */
public class ErrorMessageDTO implements Serializable {

    private String errorMessage;

    /**
     * The only constructor takes the text, so every instance starts with a message, which may
     * still be null.
     */
    public ErrorMessageDTO(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
