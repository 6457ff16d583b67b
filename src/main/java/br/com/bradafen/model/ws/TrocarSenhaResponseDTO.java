/*
 * Holds the message returned by a password change request.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class TrocarSenhaResponseDTO implements Serializable {

    public String message;

}
