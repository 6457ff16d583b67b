/*
 * Carries only a page count and a total count, with no item list; both are ints that default to 0.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;

public class MensagemUnReadResponseDTO implements Serializable {

    private int pages;
    private int totalCount;

    public MensagemUnReadResponseDTO() {
        // Explicit call to Object's constructor, doing nothing beyond the implicit default.
        super();
    }

    public int getPages() {
        return pages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
