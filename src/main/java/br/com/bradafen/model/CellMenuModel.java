/*
 * Display data for one menu cell: the Activity it is tied to, plus title, icon and colors. It is a
 * plain holder with no defaults, so any field not set is null.
 */
package br.com.bradafen.model;

import android.app.Activity;

public class CellMenuModel {

    private Activity    activity;
    private String      title;
    private String      icon;
    /**
     * Colors and icon are kept as strings; parsing them, and handling null or malformed values, is
     * left to whatever renders the cell.
     */
    private String      iconColor;
    private String      titleColor;
    private String      backgroundColor;

    public Activity getActivity() {
        return activity;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
