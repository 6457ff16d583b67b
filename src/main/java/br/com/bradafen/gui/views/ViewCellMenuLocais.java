/*
 * Cell view built from a Context that carries no Item: getItem always returns null.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.widget.RelativeLayout;

import br.com.bradafen.model.ws.Item;

public class ViewCellMenuLocais extends RelativeLayout {

    public Item getItem()
    {
        return null;
    }

    public ViewCellMenuLocais(Context context)
    {
        super(context);
    }
}
