/*
 * Holds a password change request in public fields: user id, old password, new password and its
 * confirmation.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class TrocarSenhaRequestDTO implements Serializable {

    public String confirmPassword;
    public String newPassword;
    public String oldPassword;
    public String userid;

}
