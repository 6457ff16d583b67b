/*
 * Response wrapper that pairs an app-company id and a hash with the full
 * ListagemLocaisUsuarioResponseDTO for that company; it has only getters and setters that store or
 * return the values as given.
 */
package br.com.bradafen.model.ws;

public class ListaLocaisResponseDTO {

    private String appCompanyId;
    private String hash;
    private ListagemLocaisUsuarioResponseDTO appCompany;

    public ListaLocaisResponseDTO() {
    }

    public ListagemLocaisUsuarioResponseDTO getAppCompany() {
        return appCompany;
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getHash() {
        return hash;
    }

    public void setAppCompany(ListagemLocaisUsuarioResponseDTO appCompany) {
        this.appCompany = appCompany;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
