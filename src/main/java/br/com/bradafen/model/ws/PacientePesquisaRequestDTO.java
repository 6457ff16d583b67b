/*
 * Carries the filters for a patient search as public fields on top of the base request fields it
 * inherits.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.BaseRequestDTO;

import java.io.Serializable;

public class PacientePesquisaRequestDTO extends BaseRequestDTO implements Serializable {
    /**
     * A fixed id keeps the serialized form readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3978030616478985103L;
    public String cardID;
    /**
     * Primitive fields default to 0 and false when a client leaves them unset.
     */
    public int filterID;
    public String hospital;
    public String idMedico;
    public String local;
    public String nomeExame;
    public String nomePaciente;
    public boolean passagensEmAberto;
    public String patientID;
    public String tipoPassagem;
}
