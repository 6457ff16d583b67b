/*
 * Plain holder for a message id and its received-date string; both are kept as text with no
 * parsing or validation.
 */
package br.com.bradafen.model.ws;

public class MarkAsRecevedResponseDTO {

    private String messageId;
    private String dtReceived;

    public MarkAsRecevedResponseDTO() {
    }

    public String getDtReceived() {
        return dtReceived;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setDtReceived(String dtReceived) {
        this.dtReceived = dtReceived;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
