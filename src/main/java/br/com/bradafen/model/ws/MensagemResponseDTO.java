/*
 * One page of messages: a MensagemDTO list plus a page count and a total count, stored as given
 * with no check that they agree.
 */
package br.com.bradafen.model.ws;

import java.io.Serializable;
import java.util.List;

public class MensagemResponseDTO implements Serializable {

    private int pages;
    private int totalCount;
    /**
     * Stored and returned by reference; null until setItems is called.
     */
    private List<MensagemDTO> items;

    public MensagemResponseDTO() {
    }

    public List<MensagemDTO> getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<MensagemDTO> items) {
        this.items = items;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
