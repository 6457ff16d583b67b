/*
 * Cell view whose getItem always returns null.
 */
package br.com.bradafen.gui.views;

import android.widget.RelativeLayout;

import br.com.bradafen.model.ws.Item;

public class ViewCellMenuC extends RelativeLayout {

    public Item getItem()
    {
        return null;
    }

    /**
     * Passes a null Context; only subclasses or same-package code can call it.
     */
    protected ViewCellMenuC()
    {
        super(null);
    }
}
