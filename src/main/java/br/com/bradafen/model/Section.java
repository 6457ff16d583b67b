/*
 * Serializable screen section with an id, texts, colors, template, details, actions, an optional
 * Integer actionDefault and nested Item entries held in sections. Besides the accessors,
 * removeItem rebuilds the sections array without one entry, and toString prints a short summary.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;

/**
 * @ Classe que auxilia a identificar seções de retornos com outras seções.
 */

@SuppressWarnings("all")
public class Section implements Serializable {

    /**
     * A fixed serial id keeps older serialized forms readable while the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = 2991470657826559423L;
    private ActionDTO[] actions;
    private String id, background, subtitle, color, template, title;
    private Detail[] details;
    private Item[] sections;
    /**
     * Boxed Integer, so it can be null when no default is given.
     */
    private Integer actionDefault;

    public Integer getActionDefault() {
        return actionDefault;
    }

    public ActionDTO[] getActions() {
        return actions;
    }

    public String getBackground() {
        return background;
    }

    public String getColor() {
        return color;
    }

    public Detail[] getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public Item[] getSections() {
        return sections;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Remove um item pelo index.
     * @param index índice do item a remover
     */
    public void removeItem(int index) {
        // Allocates one slot fewer. sections must be non-null and non-empty, or this throws
        // NullPointerException or NegativeArraySizeException.
        Item newsectionItems[] = new Item[sections.length-1];
        int newsectionItemsIndex = 0;
        // Copies every element except the one at index, keeping order: for length 3 and index 1
        // the result is {sections[0], sections[2]}. An index outside 0..length-1 skips nothing, so
        // the last copy runs past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0 ; i < sections.length; i++) {
            if (i != index) {
                newsectionItems[newsectionItemsIndex++] = sections[i];
            }
        }
        // Replaces the reference, so an array obtained earlier from getSections still holds the
        // removed item.
        sections = newsectionItems;
    }

    public void setActionDefault(Integer actionDefault) {
        this.actionDefault = actionDefault;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDetails(Detail[] details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSections(Item[] sections) {
        this.sections = sections;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Arrays are concatenated with their default Object.toString, so the output shows their
        // type and hash rather than their elements.
        return "Class " +
                "[ActionDTO = " + actions + ", " +
                "id = " + id + ", " +
                "itemsSection = " + sections + ", " +
                "title = " + title +
                "]";
    }
}
