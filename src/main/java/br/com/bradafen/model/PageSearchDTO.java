/*
 * Settings for a search page: search type, parameter to search on, hint text, colors and the
 * message for an empty result. It is a plain mutable holder. Every field starts null and nothing
 * here fills in defaults, so readers must handle unset values.
 */
package br.com.bradafen.model;

/**
 * @ Classe destinada a auxiliar os layouts relativos a página de busca.
 */

@SuppressWarnings("all")
public class PageSearchDTO {

    /**
     * Kept as free text; no value is checked or restricted here.
     */
    private String  searchType;
    private String paramToSearch;
    private String hint;
    private String background;
    private String color;
    private String noResultMessage;


    public String getBackground() {
        return background;
    }

    public String getColor() {
        return color;
    }

    public String getHint() {
        return hint;
    }

    public String getNoResultMessage() {
        return noResultMessage;
    }

    public String getParamToSearch() {
        return paramToSearch;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setNoResultMessage(String noResultMessage) {
        this.noResultMessage = noResultMessage;
    }

    public void setParamToSearch(String paramToSearch) {
        this.paramToSearch = paramToSearch;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
