/*
 * Declares no fields or behaviour; only the type and its public no-argument constructor exist.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

/**
 * Button settings that the server sends inside a company's auth configuration
 * (Authconfiguration, ListagemLocaisUsuarioResponseDTO).
 */
public class Button implements Serializable {

    public Button() {}
}
