/*
 * Raw ArrayList subtype, so each instance is itself an untyped list; its two private string fields
 * have no accessors here.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class MensagemDeleteResponseDTO extends ArrayList implements Serializable {

  private String messageId;
  private String deletedStatus;

  public MensagemDeleteResponseDTO() {

  }
}
