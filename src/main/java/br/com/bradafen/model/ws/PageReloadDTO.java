/*
 * Describes which parts of a page to reload as a type, a rule flag and nested child entries of the
 * same class, so it forms a tree. Unlike its sibling DTOs, it does not implement Serializable.
 */
package br.com.bradafen.model.ws;

public class PageReloadDTO {
    private PageReloadDTO[] contentList;
    private boolean rule;
    private String type;

    public PageReloadDTO[] getContentList() {
        return this.contentList;
    }

    public String getType() {
        return this.type;
    }

    public boolean isRule() {
        return this.rule;
    }

    public void setContentList(PageReloadDTO[] contentList) {
        this.contentList = contentList;
    }

    public void setRule(boolean rule) {
        this.rule = rule;
    }

    public void setType(String type) {
        this.type = type;
    }
}
