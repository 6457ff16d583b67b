/*
 * Plain serializable bean holding a button, a text, a title and a navigation-bar title, each read
 * and written through its own getter and setter with no checks or defaults.
 */
package br.com.bradafen.framework.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any change to
 * the fields changes the serialized form.
 */
public class Authconfiguration implements Serializable {

    private Button button;
    private String text;
    private String title;
    private String titleNavigationBar;

    /**
     * Leaves every field null until its setter runs.
     */
    public Authconfiguration() {}

    public Button getButton() {
        return button;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleNavigationBar() {
        return titleNavigationBar;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleNavigationBar(String titleNavigationBar) {
        this.titleNavigationBar = titleNavigationBar;
    }
}
