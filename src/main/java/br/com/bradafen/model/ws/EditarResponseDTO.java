package br.com.bradafen.model.ws;

import java.io.Serializable;

/**
 * Delivered by RestApiTask21 when PUT account/{userId} succeeds; the reply has no body.
 */
public class EditarResponseDTO implements Serializable {
}
