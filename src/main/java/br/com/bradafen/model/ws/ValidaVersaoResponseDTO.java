/*
 * Adds the app id, record id, platform, version and an update-required flag to the base response
 * fields it inherits.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.ResponseDTO;

import java.io.Serializable;

public class ValidaVersaoResponseDTO extends ResponseDTO implements Serializable {

    public String appId;
    public int id;
    public String plataform;
    public boolean updateRequired;
    public String version;

}
