/*
 * Serializable type with no fields or methods of its own.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class CadastroConfirmResponseDTO implements Serializable {



}
