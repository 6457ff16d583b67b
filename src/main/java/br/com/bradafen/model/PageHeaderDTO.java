/*
 * Serializable header settings for a layout: template name, logo, background and text color
 * strings, and one Item, exposed through plain accessors.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.ws.Item;

import java.io.Serializable;

/**
 * @ Cabeçalhos para alguns layouts: (template) Logo, Fundo, Cor-Texto e itens a imprimir.
 */

@SuppressWarnings("all")
public class PageHeaderDTO implements Serializable {

    private String background;
    private String color;
    private String logo;
    private String template;
    /**
     * Serializing this object also serializes the Item, so the Item's runtime class must be
     * Serializable or writeObject throws NotSerializableException.
     */
    private Item item;


    public String getBackground() {
        return background;
    }

    public String getColor() {
        return color;
    }

    public Item getItem() {
        return item;
    }

    public String getLogo() {
        return logo;
    }

    public String getTemplate() {
        return template;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
