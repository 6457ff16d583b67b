package br.com.bradafen.model.ws;

import br.com.bradafen.model.DeviceDTO;

import java.io.Serializable;

/**
 * Body of POST account/confirm.
 */
public class CadastroConfirmRequestDTO implements Serializable {

    private DeviceDTO deviceInformation;

    public DeviceDTO getDeviceInformation() {
        return deviceInformation;
    }

    public void setDeviceInformation(DeviceDTO deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

}
