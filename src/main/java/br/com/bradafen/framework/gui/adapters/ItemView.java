/*
 * Abstract row layout that a subclass fills by binding one item and its list position.
 */
package br.com.bradafen.framework.gui.adapters;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class ItemView<T> extends RelativeLayout {

    public ItemView(Context context) {
        super(context);
    }

    public abstract void bind(T item, int position);
}
