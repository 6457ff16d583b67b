/*
 * Shows a list of ActionDTO entries as rows, each with an icon, a title and a click target.
 * onCreateViewHolder inflates item_popup_action and caches its three views in the holder.
 * onBindViewHolder then reads the action at the position and fills those views, taking the icon
 * text and the click listener from the action itself.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    /**
     * Untyped; every element must be an ActionDTO, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    public final List items;
    public final Context context;

    public ActionAdapter(Context ctx, List items){
        this.items = items;
        this.context = ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout root must be a LinearLayout for this cast. Passing false lets the
        // RecyclerView attach the row itself while the parent still supplies the layout params.
        View view = (LinearLayout) inflater.inflate(R.layout.item_popup_action, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.icon = view.findViewById(R.id.tvp_icon);
        holder.title = view.findViewById(R.id.tvp_title);
        holder.body = view.findViewById(R.id.ll_body);
         return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        ActionDTO action = (ActionDTO) items.get(position);
        h.icon.setVisibility(View.VISIBLE);
        h.icon.setText(action.getIcon(h.body.getContext(), false));
        h.title.setText(action.getTitle());
        // The listener is built from the row's context with a null second argument, and it
        // replaces any listener left by the action this holder showed before.
        h.body.setOnClickListener(action.getListener(h.body.getContext(), null));

        switch (action.getName().toLowerCase()){
            case "email":
                h.title.setText(action.getTitle());
                break;
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout body;
        public TextViewPlus icon;
        public TextViewPlus title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
