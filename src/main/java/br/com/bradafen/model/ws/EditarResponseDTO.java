package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Delivered by EditUserCallback when PUT account/{userId} succeeds; the reply has no body.
 */
public class EditarResponseDTO implements Serializable {
}
