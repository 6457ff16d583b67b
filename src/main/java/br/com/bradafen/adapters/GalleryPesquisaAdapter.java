/*
 * Lists gallery entries with a name, a description and a thumbnail loaded by Glide. The activity,
 * items and click listener are public fields set by the caller; the activity supplies the inflater
 * and the Glide lifecycle. Every row shares the one listener and carries its position as a tag so
 * the listener can tell the rows apart.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.gui.PopupGalleryPesquisaActivity;
import br.com.bradafen.model.ws.GalleryResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryPesquisaAdapter extends RecyclerView.Adapter<GalleryPesquisaAdapter.ViewHolder> {

    public PopupGalleryPesquisaActivity activity;
    public ArrayList items;
    public View.OnClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_popup_gallerypesquisa, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        GalleryResponseDTO item = (GalleryResponseDTO) items.get(position);
        // Any exception while setting the text or the image is printed and skipped, and the click
        // wiring below still runs.
        try {
            h.name.setText(item.getName());
            h.description.setText(item.getDescription());
            // thumbnail load with placeholder image
            DrawableTypeRequest request = Glide.with(this.activity).load(item.getThumbnail());
            request.placeholder(R.drawable.placeholderimg);
            request.centerCrop();
            request.into(h.image);
        } catch (Exception e){
            e.printStackTrace();
        }

        View cell = h.cell;
        cell.setOnClickListener(listener);
        // Stored as an Integer that the shared listener can read from the clicked view.
        cell.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, non-static class; the constructor looks up all four views once, so binding only sets
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextViewPlus description;
        public final TextViewPlus name;
        public final LinearLayout cell;
        public final ImageView image;

        public ViewHolder(LinearLayout itemView){
            super(itemView);
            // The view with id ll_descricao must be a TextViewPlus for this assignment.
            description = itemView.findViewById(R.id.ll_descricao);
            name = itemView.findViewById(R.id.tvp_title);
            cell = itemView.findViewById(R.id.rl_cell_unidades);
            image = itemView.findViewById(R.id.img_gallery);
        }
    }
}
