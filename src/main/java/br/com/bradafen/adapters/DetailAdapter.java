/*
 * Binds a list of Section objects to rows built from ViewContentDetail, choosing between two bind
 * methods by template letter. onCreateViewHolder constructs the custom view, inflates
 * view_content_detail into it and hands its child views to the view's fields. onBindViewHolder
 * then calls bindSection for template A or bindSectionDetailB for template B. A section's own
 * template takes precedence over the adapter-wide template given to the constructor.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.gui.views.ViewContentDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.Section;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    /**
     * Elements must be Section objects; they are cast on each bind.
     */
    public final ArrayList sections;
    public final String template;
    public final CompanyInfo companyInfo;

    public DetailAdapter(ArrayList sections, CompanyInfo companyInfo, String template) {
        this.sections = sections;
        this.companyInfo = companyInfo;
        this.template = template;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailAdapter.ViewHolder viewHolder = null;
        ViewContentDetail convertView = new ViewContentDetail(parent.getContext());
        // Each row view starts with its own default color and its own empty cachedActions list
        // before any binding.
        convertView.defaultColor = "#444";
        convertView.cachedActions = new ArrayList<>();
        // Inflating with attach set to true makes the layout's views children of convertView, so
        // the findViewById calls below search inside it.
        LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_content_detail, convertView, true);
        convertView.titleView = (TextViewPlus) convertView.findViewById(R.id.field_title);
        convertView.subtitleView = (TextViewPlus) convertView.findViewById(R.id.field_subtitle);
        convertView.extraTextView = (TextViewPlus) convertView.findViewById(R.id.tvp_msg_erro_template);
        convertView.separadorView = (TextView) convertView.findViewById(R.id.tv_separador);
        convertView.actionList = (LinearLayout) convertView.findViewById(R.id.ll_action_list);
        convertView.fieldList = (LinearLayout) convertView.findViewById(R.id.ll_field_list);
        convertView.container = (LinearLayout) convertView.findViewById(R.id.rl_cell_unidades);
        convertView.cardView = (CardView) convertView.findViewById(R.id.card_view);
        viewHolder = new ViewHolder(convertView);
        viewHolder.contentDetail = convertView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (((Section) sections.get(position)).getTemplate() != null) {
            // The comparison ignores case, so "a" and "A" both select bindSection. A section
            // template other than A or B binds nothing and skips the adapter fallback.
            if (((Section) sections.get(position)).getTemplate().equalsIgnoreCase("A")) {
                holder.contentDetail.bindSection((Section) sections.get(position), companyInfo);
            }
            if (((Section) sections.get(position)).getTemplate().equalsIgnoreCase("B")) {
                holder.contentDetail.bindSectionDetailB((Section) sections.get(position), companyInfo);
            }
        } else {
            //se não houver template padrao informar erro
            if (template != null) {
                if (template.equalsIgnoreCase("A")) {
                    holder.contentDetail.bindSection((Section) sections.get(position), companyInfo);
                } else if (template.equalsIgnoreCase("B")) {
                    holder.contentDetail.bindSectionDetailB((Section) sections.get(position), companyInfo);
                }
            } else {
                // With neither template set, only the error text view is made visible and no
                // section data is bound.
                holder.contentDetail.extraTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView reuses a holder
        // only for the same type, so a holder is rebound only for its own position, and a new
        // holder is created for each distinct position.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewContentDetail contentDetail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
