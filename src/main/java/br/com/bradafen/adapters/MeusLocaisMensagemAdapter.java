package br.com.bradafen.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ListaMensagemFragment;
import br.com.bradafen.gui.fragments.MensagemClickListener;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adaptador de locais do usuário (Hospitais, clinicas, etc..)
 *
 */
public class MeusLocaisMensagemAdapter extends RecyclerView.Adapter<MeusLocaisMensagemAdapter.ViewHolder> {

    /**
     * Static, so every instance shares it. It starts at 0, which makes the first row the selected
     * one until it is changed.
     */
    public static int selectedPosition;

    /**
     * Highest position that has already faded in. It starts at 0, so row 0 never animates because
     * the check needs position > 0.
     */
    public int lastAnimatedPosition;
    public boolean animate;
    public MensagemClickListener clickListener;

    public Context context;
    public ArrayList<ListagemLocaisUsuarioResponseDTO> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ViewHolder viewHolderItem = (ViewHolder) holder;
        FrameLayout l = viewHolderItem.layout;

        // Only rows beyond the highest one animated so far fade in, so scrolling back does not
        // replay the effect. The delay grows with the absolute position: row 4 starts after 140 ms
        // and row 20 after 700 ms.
        if (position > lastAnimatedPosition && animate) {
            final Animation a = AnimationUtils.loadAnimation(context, R.anim.fadein);
            a.setStartOffset(position * 35);
            l.startAnimation(a);

            lastAnimatedPosition = position;
        }

        ((TextViewPlus) l.findViewById(R.id.field2)).setText("");
        ((CircleImageView) l.findViewById(R.id.img_logo)).setImageDrawable(null);

        ((TextViewPlus) l.findViewById(R.id.field2)).setText(items.get(position).getName());
        if (!items.get(position).getName().equals("todos")) {

            String url = items.get(position).getLogoSecondary();

            // Both branches load the logo the same way; the only difference is that names other
            // than "SANTA CASA" also get `padding34`.
            if ((((TextViewPlus) l.findViewById(R.id.field2)).getText().equals("SANTA CASA"))) {
                Utils.carregarLogoApp(url, ((CircleImageView) l.findViewById(R.id.img_logo)));

            } else {
                Utils.carregarLogoApp(url, ((CircleImageView) l.findViewById(R.id.img_logo)));
                // `getDimension` returns pixels, and the value is truncated to int before it is
                // used as padding on all four sides.
                int padding = (int) context.getResources().getDimension(R.dimen.padding34);
                l.findViewById(R.id.img_logo).setPadding(padding, padding, padding, padding);
            }

            l.findViewById(R.id.tvp_todos).setVisibility(View.GONE);

            // The logo view of the selected row is stored statically so the fragment can change it
            // later. It is overwritten each time the selected position is bound.
            if (selectedPosition == position) {
                ListaMensagemFragment.avatarImage = (CircleImageView) l.findViewById(R.id.img_logo);
            }

        } else {

            ((CircleImageView) l.findViewById(R.id.img_logo)).setImageResource(R.color.gray_hint);

            if (selectedPosition == position) {
                ListaMensagemFragment.avatarImage = (CircleImageView) l.findViewById(R.id.img_logo);

                ListaMensagemFragment.avatarImage.setBorderWidth(14);
                ListaMensagemFragment.avatarImage.setBorderColor(Utils.parseColor("#80cccccc"));

                int padding = (int) context.getResources().getDimension(R.dimen.padding8);
                ListaMensagemFragment.avatarImage.setPadding(padding, padding, padding, padding);

                ((TextViewPlus) l.findViewById(R.id.tvp_todos)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d12));
            }

            l.findViewById(R.id.tvp_todos).setVisibility(View.VISIBLE);
        }

        // Add an on click listener and its position in the array list
        l.setOnClickListener(clickListener);
        l.setTag(new Integer(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The root is cast to `FrameLayout`, so the layout's root must be one. Passing false
        // leaves attaching to the RecyclerView.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.item_lista_hospital_mensagem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.layout = view;

        return viewHolder;
    }

    /**
     * Holds only the tile root; children are looked up by id on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public FrameLayout layout;
    }
}
