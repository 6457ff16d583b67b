package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;

import java.util.List;

/**
 * Base expandable adapter that inflates group headers from a caller-supplied layout, or an
 * invisible header when none is given, and themes them from the page content.
 */
public abstract class GenericItemListAdapter extends ExpandableRecyclerAdapter<br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder, br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder> {

    public int layoutResId;
    public String title;
    public br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener primaryClickListener;
    public br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener secondaryClickListener;
    public br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener tertiaryClickListener;
    public boolean hasLayoutResId;
    // Shared by all instances; the most recently constructed adapter sets it.
    public static br.com.bradafen.model.ws.PageContentDTO pageContent;
    public br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnGroupCollapse groupCollapseListener;
    public int columns;

    public static interface OnItemClickListener {
        public void onItemClick(br.com.bradafen.model.ws.Item item, br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder itemViewHolder);
    }

    public static interface OnGroupCollapse {
        public void onGroupCollapse();
    }

    public static interface OnParentItemClickListener<T> {
    }

    public GenericItemListAdapter(String title, List groups, int layoutResId, int columns, OnItemClickListener primaryClick, OnItemClickListener secondaryClick, OnItemClickListener tertiaryClick, br.com.bradafen.model.ws.PageContentDTO pageContent) {
        super(groups);
        this.layoutResId = layoutResId;

        // Resource ids are positive, so zero or a negative value means no header layout was
        // supplied.
        this.hasLayoutResId = layoutResId > 0 ? true : false;

        this.columns = columns;
        this.primaryClickListener = primaryClick;
        this.secondaryClickListener = secondaryClick;
        this.tertiaryClickListener = tertiaryClick;
        this.title = title;
        // Static assignment: every adapter alive at once uses this page content when it creates
        // headers, not the one passed to its own constructor.
        GenericItemListAdapter.pageContent = pageContent;
    }

    @Override
    public GroupViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return createGroupViewHolder(parentViewGroup);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        // With no layout the invisible header is still inflated, so GroupViewHolder always gets a
        // view to bind.
        int id = (this.hasLayoutResId ? this.layoutResId : R.layout.item_header_invisivel);

        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        // An unparseable colour string or a header view that is not a TextViewPlus is caught here,
        // leaving the header with its default colours instead of failing creation.
        try {
            if (pageContent != null) {
                if (pageContent.getBackground() != null && !pageContent.getBackground().isEmpty()) {
                    view.setBackgroundColor(Utils.parseColor(pageContent.getBackground()));
                }
                if (pageContent.getColor() != null && !pageContent.getColor().isEmpty()) {
                    String color = pageContent.getColor();
                    // Each id is looked up before casting because header layouts need not contain
                    // all three views.
                    if (view.findViewById(R.id.tv_options) != null) {
                        ((br.com.bradafen.widgets.TextViewPlus)view.findViewById(R.id.tv_options)).setTextColor(Utils.parseColor(color));
                    }
                    if (view.findViewById(R.id.tv_arrow) != null) {
                        ((br.com.bradafen.widgets.TextViewPlus)view.findViewById(R.id.tv_arrow)).setTextColor(Utils.parseColor(color));
                    }
                    if (view.findViewById(R.id.field_title) != null) {
                        ((br.com.bradafen.widgets.TextViewPlus)view.findViewById(R.id.field_title)).setTextColor(Utils.parseColor(color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new GroupViewHolder(view);
    }

    /**
     * This constructor leaves the layout at zero and the listeners null, so headers inflate the
     * invisible layout.
     */
    public GenericItemListAdapter(List groups) {
        super(groups);
    }
}
