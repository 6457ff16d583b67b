/*
 * Describes a page footer as a small tree: a template, a type, an array of actions and optional
 * left, center and right parts, each itself a PageFooterDTO with the same fields. Code that
 * renders or walks a footer has to recurse into the three slots, and any slot may be null.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;

public class PageFooterDTO implements Serializable {
    private ActionDTO[] actions;
    /**
     * The three slot setters store the given footer object itself, so one nested footer can be
     * shared by several parents.
     */
    private PageFooterDTO center;
    private PageFooterDTO left;
    private PageFooterDTO right;
    private String template;
    private String type;

    public ActionDTO[] getActions() {
        return this.actions;
    }

    public PageFooterDTO getCenter() {
        return this.center;
    }

    public PageFooterDTO getLeft() {
        return this.left;
    }

    public PageFooterDTO getRight() {
        return this.right;
    }

    public String getTemplate() {
        return this.template;
    }

    public String getType() {
        return this.type;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setCenter(PageFooterDTO center) {
        this.center = center;
    }

    public void setLeft(PageFooterDTO left) {
        this.left = left;
    }

    public void setRight(PageFooterDTO right) {
        this.right = right;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(String type) {
        this.type = type;
    }
}
