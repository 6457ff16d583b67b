/*
 * Holds one message's sender type and text; there are no setters, so both values stay as passed to
 * the constructor.
 */
package br.com.bradafen.utils;

/**
 * One chat message shown by SignalMessageAdapter: sender type 0 is local, 1 is remote.
 */
public class SignalMessage {

    private int senderType;
    private String content;

    public SignalMessage(int senderType, String content) {
        this.senderType = senderType;
        this.content = content;
    }

    public int getSenderType() {
        return senderType;
    }

    public String getContent() {
        return content;
    }
}
