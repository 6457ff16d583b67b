/*
 * Request payload that adds five public string fields to the token fields of RequestDTO, all of
 * which appear in its JSON toString.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

public class BaseRequestDTO extends RequestDTO implements Serializable {
    private static final long serialVersionUID = -5217658489510765315L;
    public String dtFinal;
    public String dtInicial;
    public String numPagina;
    public String numPassagem;
    public String numProntuario;
}
