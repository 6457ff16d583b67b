/*
 * Lists the user's places on the main menu as logo tiles. A tap on a tile and a tap on its manage
 * button go to two listeners given through the constructor. `onCreateViewHolder` inflates each
 * tile. `onBindViewHolder` sets the name and logo and tags both the tile and the manage button
 * with the position, so the listeners can find the item. Rows slide in with a staggered delay when
 * first shown. Each animated bind also schedules a touch listener to be set on the activity's
 * static `placesRecycler`.
 */
package br.com.bradafen.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.NewMenuPrincipalClickListener;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

/**
 * Adaptador de locais do usuário (Hospitais, clinicas, etc..)
 *
 */
public class MeusLocaisMenuAdapter extends RecyclerView.Adapter<MeusLocaisMenuAdapter.ViewHolder> {
    /**
     * Starts at 0, so row 0 is never animated; only rows with a higher position than the last
     * animated one slide in.
     */
    public int lastAnimatedPosition;
    public boolean animate;
    /**
     * `clickListener` handles taps on the whole tile and `manageClickListener` handles the manage
     * button. Both read the position from the view's tag.
     */
    public NewMenuPrincipalClickListener clickListener,manageClickListener;

    public NewMenuPrincipalActivity activity;

    public ArrayList<ListagemLocaisUsuarioResponseDTO> items;

    public MeusLocaisMenuAdapter(ArrayList<ListagemLocaisUsuarioResponseDTO> items, NewMenuPrincipalClickListener clickListener, NewMenuPrincipalActivity activity, NewMenuPrincipalClickListener manageClickListener) {
        this.items = items;
        this.clickListener = clickListener;
        this.activity = activity;
        this.manageClickListener = manageClickListener;
        // The entry animation plays until the layout manager finishes the first layout.
        this.animate = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ViewHolder viewHolderItem = (ViewHolder) holder;
        FrameLayout l = viewHolderItem.layout;

        // Each row's slide-in is delayed by 100 ms per position, so row 3 starts after 300 ms.
        if (position > lastAnimatedPosition && animate) {

            final Animation a = AnimationUtils.loadAnimation(activity, R.anim.enter_bottom_to_top_locais);
            a.setStartOffset(position * 100);
            l.startAnimation(a);


            // The Handler uses the looper of the binding thread. Every animated bind posts its own
            // task, so the touch listener is set again once per animated row.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // `placesRecycler` is a static field on the activity and must be non-null when
                    // this runs 800 ms later.
                    NewMenuPrincipalActivity.placesRecycler.setOnTouchListener(new TouchActionListener(0));
                }
            }, 800);

            lastAnimatedPosition = position;
        }

        ((TextViewPlus) l.findViewById(R.id.field2)).setText(items.get(position).getName());
        String url = items.get(position).getLogoSecondary();

        // Both branches make the same call, so a tile looks the same whatever its name.
        if ((((TextViewPlus)l.findViewById(R.id.field2)).getText().equals("SANTA CASA"))) {
            Utils.carregarLogoApp(url, ((ImageView) l.findViewById(R.id.img_logo)));
        } else {
            Utils.carregarLogoApp(url, ((ImageView) l.findViewById(R.id.img_logo)));
        }

        // Adiciona clique no item
        l.setOnClickListener(clickListener);
        l.setTag(new Integer(position));

        // Botao gerenciar
        TextViewPlus buttonManage = l.findViewById(R.id.tvp_icon_gerenciar);

        items.get(position).getAuthType();
        items.get(position).isCompanyOwner();

        // Adiciona clique no item
        buttonManage.setOnClickListener(manageClickListener);
        // Tagged with the same position as the tile, so both listeners resolve the same item.
        buttonManage.setTag(new Integer(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The layout's root must be a `FrameLayout` for this cast to succeed.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.item_lista_hospitais, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.layout = view;

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public FrameLayout layout;
    }
}
