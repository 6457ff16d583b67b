/*
 * Carries the header bar's settings as six independent fields, each read and written through its
 * own getter and setter with no validation. The four text fields are plain strings, so colours
 * keep whatever format the sender used.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.Section;

import java.io.Serializable;

/**
 * The page's header bar: title, colours and the action sections at its left and right.
 */
public class PageNavigationDTO implements Serializable {

    private String title;
    private String subtitle;
    private String background;
    private String color;
    /**
     * Left and right are separate Section objects; either stays null unless set, so a reader must
     * check before using it.
     */
    private Section left;
    private Section right;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Section getLeft() {
        return left;
    }

    public void setLeft(Section left) {
        this.left = left;
    }

    public Section getRight() {
        return right;
    }

    public void setRight(Section right) {
        this.right = right;
    }

}
