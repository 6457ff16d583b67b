/*
 * Verification response that adds a code, a patient identifier, a flag named SendedSMD and a
 * verification message to the inherited response fields.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.ResponseDTO;

import java.io.Serializable;

public class CadastroVerifyResponseDTO extends ResponseDTO implements Serializable {
    protected String Code;
    protected String PatientIdentifier;
    protected boolean SendedSMD;
    protected String VerifyMessage;

    public String getCode() {
        return this.Code;
    }

    /**
     * Overridden so that getMessage returns VerifyMessage rather than the inherited message.
     * setMessage below writes the same field, so the two stay paired.
     */
    @Override
    public String getMessage() {
        return this.VerifyMessage;
    }

    public String getPatientIdentifier() {
        return this.PatientIdentifier;
    }

    public boolean isSendedSMD() {
        return this.SendedSMD;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setMessage(String message) {
        this.VerifyMessage = message;
    }

    public void setPatientIdentifier(String patientIdentifier) {
        this.PatientIdentifier = patientIdentifier;
    }

    public void setSendedSMD(boolean sendedSMD) {
        this.SendedSMD = sendedSMD;
    }
}
