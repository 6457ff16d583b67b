/*
 * Menu cell view exposing an Item and its text views and container as public fields; the
 * constructor sets none of them, so callers fill them in.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.widget.RelativeLayout;

import br.com.bradafen.model.ws.Item;
import br.com.bradafen.widgets.TextViewPlus;

public class ViewCellMenu extends RelativeLayout {

    public Item item;
    public String label;
    public TextViewPlus textView;
    public TextViewPlus secondaryTextView;
    public RelativeLayout container;

    /**
     * Returns the last assigned item, or null if none was set.
     */
    public Item getItem()
    {
        return item;
    }

    public ViewCellMenu(Context context)
    {
        super(context);
    }
}
