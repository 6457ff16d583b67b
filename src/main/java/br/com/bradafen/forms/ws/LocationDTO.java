package br.com.bradafen.forms.ws;

import java.io.Serializable;

/**
 * The location a form carries (FormDinamicoNewResponseDTO.location, FormDinamicoDTO.location).
 */
public class LocationDTO implements Serializable {
}
