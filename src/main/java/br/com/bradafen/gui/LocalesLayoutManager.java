package br.com.bradafen.gui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// ao terminar o layout dos itens, marca que a primeira carga do adapter de locais já ocorreu
class LocalesLayoutManager extends LinearLayoutManager
{
    public final NewMenuPrincipalActivity activity;

    public LocalesLayoutManager(NewMenuPrincipalActivity activity)
    {
        super(activity, RecyclerView.VERTICAL, false);
        this.activity = activity;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // animate is cleared after every layout pass, not only the first one.
        activity.localesAdapter.animate = false;
    }
}
