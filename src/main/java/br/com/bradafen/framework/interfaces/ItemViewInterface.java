/*
 * Selection state and group name that an item view must expose.
 */
package br.com.bradafen.framework.interfaces;

public interface ItemViewInterface {

    public boolean isSelected();
    public void setSelected(boolean selected);
    public String getGroup();

}
