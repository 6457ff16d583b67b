/*
 * Creates the cells for a RecyclerView of locations. Each new holder wraps a ViewCellMenuLocais
 * with the cell_menu_locais layout inflated into it.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewCellMenuLocais;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public class MenuLocaisAdapter extends RecyclerView.Adapter<MenuLocaisAdapter.ViewHolder> {

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final void onBindViewHolder(MenuLocaisAdapter.ViewHolder holder, int paramInt) {
        throw null;
    }

    @Override
    public final MenuLocaisAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder's context comes from the parent RecyclerView, so the cell uses the same theme
        // and resources.
        Context context = viewGroup.getContext();
        ViewCellMenuLocais cell = new ViewCellMenuLocais(context);
        View.inflate(context, R.layout.cell_menu_locais, cell);
        RelativeLayout container = (RelativeLayout) cell.findViewById(R.id.rl_cell);
        TextViewPlus textView = (TextViewPlus) cell.findViewById(R.id.tvp_title);
        FrameworkApp globals = (FrameworkApp) context.getApplicationContext();
        new Utils(context);
        return new MenuLocaisAdapter.ViewHolder(cell);
    }

    /**
     * Holder with no fields of its own; the cell is reached through itemView.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View paramView) {
            super(paramView);
        }
    }

}
