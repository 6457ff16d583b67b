/*
 * Base RelativeLayout for item views typed by T; each subclass implements bind to fill itself from
 * one T.
 */
package br.com.bradafen.gui.items;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class ItemView<T> extends RelativeLayout {

    public ItemView(Context context) {
        super(context);
    }

    public abstract void bind(T objeto);
}
