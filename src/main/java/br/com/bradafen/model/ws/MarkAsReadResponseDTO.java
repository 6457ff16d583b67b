/*
 * Pairs a read-date string with an int position, held in public fields set by the constructor.
 */
package br.com.bradafen.model.ws;

public class MarkAsReadResponseDTO {

    public String dataLeitura;
    public int position;

    public MarkAsReadResponseDTO(String dataLeitura, int position) {
        this.dataLeitura = dataLeitura;
        this.position = position;
    }
}
