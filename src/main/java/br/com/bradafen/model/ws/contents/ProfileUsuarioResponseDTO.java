/*
 * Pairs a profile result with a hash string through plain accessors; the hash is kept as an opaque
 * string, and nothing here compares or computes it.
 */
package br.com.bradafen.model.ws.contents;

import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;

import java.io.Serializable;

/**
 * Reply of GET account/{userId}: the profile and its hash, sent back on the next request.
 */
public class ProfileUsuarioResponseDTO implements Serializable {

    private String hash;
    private DadosUsuarioResponseDTO result;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public DadosUsuarioResponseDTO getResult() {
        return result;
    }

    public void setResult(DadosUsuarioResponseDTO result) {
        this.result = result;
    }

}
