/*
 * Creates holders for PIN keypad buttons by inflating `pin_number` and caching its `bt_number`
 * button in the holder.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.santacasaba.pacientes.R;

public class PinNumbersAdapter extends RecyclerView.Adapter<PinNumbersAdapter.ViewHolder> {

    /**
     * Caches the button so binding does not look it up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Button button = holder.button;
        throw null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing false leaves attaching the view to the RecyclerView.
        View view = inflater.inflate(R.layout.pin_number, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The id lookup is done once per holder, not on each bind.
        Button button = (Button) view.findViewById(R.id.bt_number);

        viewHolder.button = button;

        return viewHolder;
    }
}
