/*
 * Recycler adapter for password-validation rows: onCreateViewHolder inflates item_pwd_validation
 * and stores its title view in a PwdViewHolder for binding.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public class AdapterRecyclerPwd extends RecyclerView.Adapter<AdapterRecyclerPwd.PwdViewHolder> {

    @NonNull
    @Override
    public PwdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds the inflater from the parent's context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No parent is given as root, so the layout_ attributes on the XML root element are
        // ignored when inflating.
        View view = inflater.inflate(R.layout.item_pwd_validation, null);
        PwdViewHolder holder = new PwdViewHolder(view);
        holder.title = view.findViewById(R.id.tvp_info_senha_title);
        TextViewPlus icon = view.findViewById(R.id.tvp_info_icon_senha);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PwdViewHolder holder, int position) {
        TextViewPlus title = holder.title;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its enclosing
     * adapter instance.
     */
    public class PwdViewHolder extends RecyclerView.ViewHolder {

        public TextViewPlus title;

        public PwdViewHolder(@NonNull View itemView) {
            super(itemView);


        }
    }
}
