/*
 * Serializable key/value pair in public fields K and V, held by GenericItem as its acao.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

public class Acao implements Serializable {
    private static final long serialVersionUID = -3031784709878477787L;

    public String K;
    public String V;
}
