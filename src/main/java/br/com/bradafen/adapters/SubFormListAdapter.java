/*
 * Lists sub-form entries in a RecyclerView. Each item must be a String[] whose first element is
 * shown as the title. Rows share two click listeners, one for the card and one for the clear view.
 * Binding tags the card, clear and edit views with the row position, so a listener can read which
 * entry was tapped. The useChevron flag is read when a row is created: it hides the clear view and
 * shows a chevron icon in the edit view. The edit view's colour comes from the static
 * NewMenuPrincipalActivity.companyInfo, which must already be set when rows are created.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.forms.SubFormClickListener;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.List;

public class SubFormListAdapter extends RecyclerView.Adapter<SubFormListAdapter.ViewHolder> {
    /**
     * Both listeners are shared by all rows and tell the rows apart by the Integer position tag.
     */
    public SubFormClickListener cardClickListener;
    public SubFormClickListener clearClickListener;
    public Context context;
    public List items;
    public boolean useChevron;

    public SubFormListAdapter(Context context, List items, SubFormClickListener cardClickListener, SubFormClickListener clearClickListener, boolean useChevron) {
        this.context = context;
        this.items = items;
        this.cardClickListener = cardClickListener;
        this.clearClickListener = clearClickListener;
        this.useChevron = useChevron;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus clearView;
        public TextViewPlus editView;
        public TextViewPlus titleView;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder itemHolder = holder;

        // Tags are reset on every bind because a recycled holder can be bound to a different
        // position.
        itemHolder.clearView.setTag(position);
        itemHolder.cardView.setTag(position);
        itemHolder.editView.setTag(position);
        // A list element that is not a String[] makes this cast throw.
        itemHolder.titleView.setText(((String[]) items.get(position))[0]);
        // The edit view gets a position tag but no click listener here.
        itemHolder.clearView.setOnClickListener(clearClickListener);
        itemHolder.cardView.setOnClickListener(cardClickListener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout subform_view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_subform_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(subform_view);
        viewHolder.editView = (TextViewPlus) subform_view.findViewById(R.id.tvp_edit);
        viewHolder.editView.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
        viewHolder.titleView = (TextViewPlus) subform_view.findViewById(R.id.tvp_title);
        viewHolder.clearView = (TextViewPlus) subform_view.findViewById(R.id.tvp_clear);
        viewHolder.cardView = (CardView) subform_view.findViewById(R.id.materialCardView);
        // The choice is made once per inflated row, so changing useChevron later only affects rows
        // created after the change.
        if (this.useChevron) {
            viewHolder.clearView.setVisibility(View.GONE);
            viewHolder.editView.setText(this.context.getString(R.string.icon_chevron_thin_right));
        }
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
