/*
 * Serves its count and items from the items field instead of the list given to the superclass, so
 * items must be assigned before the adapter is asked for rows.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeDocumentAdapter extends ArrayAdapter {
    public ArrayList items;

    public TypeDocumentAdapter(Context paramContext, int paramInt, List paramList) {
        super(paramContext, paramInt, paramList);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        // A position past the end gives an empty string; for example, with three items, position 5
        // returns "".
        if (this.items.size() > paramInt) {
            return (String) this.items.get(paramInt);
        }
        return "";
    }
}
