package br.com.bradafen.adapters.viewholders;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

/**
 * Base parent holder that passes its item view to ParentViewHolder.
 */
public abstract class AbstractGroupViewHolder extends ParentViewHolder {

    protected AbstractGroupViewHolder(View itemView) {
        super(itemView);
    }

}
