/*
 * Shows a flat list of ListagemLocaisUsuarioResponseDTO items, one item_lista_locais row each.
 * Each bind fills in the name and logo and gives the row the single shared click listener with its
 * position as the tag. When showAction is set, it also shows an action icon whose look depends on
 * whether the item is associated.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

public class GenericMeusLocaisAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<GenericMeusLocaisAdapter.ViewHolder> {

    public final boolean showAction;
    public final ArrayList<br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO> items;
    public final View.OnClickListener clickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's root must be a FrameLayout or the cast throws. The holder keeps this root
        // so that each bind can look up child views in it.
        FrameLayout v = (FrameLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_lista_locais, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        vh.layout = v;
        return vh;
    }

    public GenericMeusLocaisAdapter(ArrayList<br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO> items, boolean showAction, View.OnClickListener clickListener) {
        this.items = items;
        this.showAction = showAction;
        this.clickListener = clickListener;
    }

    static public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public FrameLayout layout;
        /**
         * Holds the action's original text, captured on the holder's first bind while it still has
         * the inflated text. A recycled holder uses it to restore that text after showing the
         * check icon.
         */
        public CharSequence action01Text;

        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder vh = holder;

        View layout = vh.layout;

        ((TextViewPlus)layout.findViewById(R.id.field2)).setText(items.get(position).getName());

        String logoSecondary = items.get(position).getLogoSecondary();
        // Whatever the name, the secondary logo is loaded into img_logo through
        // Utils.carregarLogoApp.
        if(!((TextViewPlus)layout.findViewById(R.id.field2)).getText().equals("HOSPITAL EXEMPLO")) {
            br.com.bradafen.framework.utils.Utils.carregarLogoApp(logoSecondary, (ImageView)layout.findViewById(R.id.img_logo));

        } else {
            br.com.bradafen.framework.utils.Utils.carregarLogoApp(logoSecondary, (ImageView)layout.findViewById(R.id.img_logo));
        }

        // Every row shares one listener. The tag set at the end of the bind holds the row
        // position, which the listener can read from the clicked view.
        layout.setOnClickListener(clickListener);

        if(showAction){
            TextViewPlus action01 = ((TextViewPlus) layout.findViewById(R.id.action01));
            if(vh.action01Text == null) vh.action01Text = action01.getText();
            if(items.get(position).isAssociated()){
                // The associated case shows the check icon; the other case restores the layout's
                // icon in grey.
                action01.setText(R.string.icon_circle_check_full);
                action01.setTextColor(Color.parseColor("#46b43b"));
            }else{
                action01.setText(vh.action01Text);
                action01.setTextColor(Color.parseColor("#666666"));
            }
            action01.setVisibility(View.VISIBLE);
        }
        else ((View)layout.findViewById(R.id.action01)).setVisibility(View.GONE);

        layout.setTag(position);
    }
}
