/*
 * Payload with one result string on top of the RequestDTO token fields.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

public class WalletResponse extends RequestDTO implements Serializable {
    public String result;
}
