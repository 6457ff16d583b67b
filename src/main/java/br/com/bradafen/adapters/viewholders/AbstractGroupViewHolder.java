package br.com.bradafen.adapters.viewholders;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

/**
 * Base parent holder that passes a null item view to ParentViewHolder.
 */
public abstract class AbstractGroupViewHolder extends ParentViewHolder {

    protected AbstractGroupViewHolder() {
        super(null);
    }

}
