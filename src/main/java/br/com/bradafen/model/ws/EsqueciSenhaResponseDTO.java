package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.ResponseDTO;

import java.io.Serializable;

/**
 * Reply of POST account/recoverPassword; the text to show is in message.
 */
public class EsqueciSenhaResponseDTO extends ResponseDTO implements Serializable {
}
