/*
 * Holds one content group's display settings and its items array, and feeds an expandable
 * RecyclerView adapter through ParentListItem. getChildItemList exposes the items, and
 * isInitiallyExpanded is the inverse of startsCollapsed. Only title, template and itemsList have
 * setters; the look fields have only getters. setItemsList and removeItem replace the array
 * instead of editing it, which keeps clones apart.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.ws.contents.ActionDTO;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A group of a page's content (PageContentDTO.groupList): its items, the template that draws
 * them and the look of the group. As a ParentListItem its children are its items.
 */
public class Group implements ParentListItem, Serializable, Cloneable {

    private String title;
    private String subtitle;
    private String template;
    private String color;
    private String selectedColor;
    private String background;
    private String borderColor;
    private int borderSize;
    private boolean border;
    private boolean shadow;
    private boolean startsCollapsed;
    private int columns;
    private ArrayList<ActionDTO> actions;
    public int scrollTime;
    /**
     * Public as well as behind getters, so outside code can swap it directly. It may be null:
     * getChildItemList then gives an empty list, while removeItem throws.
     */
    public Item[] itemsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getColor() {
        return color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getBackground() {
        return background;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public boolean isBorder() {
        return border;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean getStartsCollapsed() {
        return startsCollapsed;
    }

    public int getColumns() {
        return columns;
    }

    public ArrayList<ActionDTO> getActions() {
        return actions;
    }

    public Item[] getItemsList() {
        return itemsList;
    }

    public void setItemsList(Item[] itemsList) {
        this.itemsList = itemsList;
    }

    public void setItemsList(List<Item> itemsList) {
        // Copies the list into a new array, so later changes to the passed list don't reach the
        // group; a null list throws.
        this.itemsList = itemsList.toArray(new Item[0]);
    }

    /**
     * Drops the item at index, keeping the order of the others.
     */
    public void removeItem(int index) {
        // Works on a copy and assigns a new array, so a clone sharing the old array keeps its
        // items. Removing index 1 from [a, b, c] leaves [a, c]; index 3 throws
        // IndexOutOfBoundsException.
        List<Item> items = new ArrayList<>(Arrays.asList(itemsList));
        items.remove(index);
        itemsList = items.toArray(new Item[0]);
    }

    @Override
    public List<?> getChildItemList() {
        // Arrays.asList wraps the current array without copying, so a list taken before
        // setItemsList or removeItem keeps showing the old items.
        return itemsList != null ? Arrays.asList(itemsList) : new ArrayList<Item>();
    }

    @Override
    public boolean isInitiallyExpanded() {
        return !startsCollapsed;
    }

    /**
     * A shallow copy: the copy shares the items until setItemsList gives it its own.
     */
    @Override
    public Group clone() {
        try {
            // actions, an ArrayList, is shared as well, so adding to it on one group changes the
            // other.
            return (Group) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because Group implements Cloneable; wrapping keeps clone free of a
            // checked throws clause.
            throw new AssertionError(e);
        }
    }
}
