/*
 * Lists the options of a popup combo question, each with an optional icon glyph, a title and a
 * check mark for the chosen option. A tap on a row's body goes to `itemClickListener`, with the
 * position as the tag. `fieldColor` is static and tints the check icon when rows are created, so
 * it and `activity` must be set before the first row appears.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.forms.Option;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.PopupComboPesquisaActivity;
import br.com.bradafen.gui.PopupComboPesquisaClickListener;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

/**
 * Adaptador da tela de pergunta do tipo popup combo, onde é possivel ver as opções e marcar uma.
 */
public class PesquisaAdapter extends RecyclerView.Adapter<PesquisaAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance; it is read only in `onCreateViewHolder`.
     */
    public static String fieldColor;

    public PopupComboPesquisaClickListener itemClickListener;
    public PopupComboPesquisaActivity activity;
    public ArrayList<Option> options;

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * ViewHolder do adaptador, define os componentes de cada item da lista
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus icon, title, checkIcon;
        public ConstraintLayout body;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PesquisaAdapter.ViewHolder viewHolderItem = (PesquisaAdapter.ViewHolder) holder;

        String title;

        title = options.get(position).getText();
        viewHolderItem.title.setText(title);

        viewHolderItem.body.setOnClickListener(itemClickListener);
        viewHolderItem.body.setTag(position);

        // The icon is stored as hex digits and turned into one character. For example, "e900"
        // becomes 0xe900 and then the single char U+E900. The `& 0xffff` keeps only the low 16
        // bits. If parsing fails, the icon stays visible with empty text.
        if (options.get(position).getIcon() != null) {
            String hexIcon;
            hexIcon = ((Option) options.get(position)).getIcon();
            String teste = "";
            try {
                teste = "" + (char) (Integer.decode("0x" + hexIcon.trim()) & 0xffff);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolderItem.icon.setText(teste);
            viewHolderItem.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolderItem.icon.setVisibility(View.GONE);
        }

        boolean isChecked = options.get(position).isChecked();

        // Both branches set the visibility, so a recycled row never keeps an earlier check mark.
        if (isChecked) {
            viewHolderItem.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolderItem.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with `activity`, which must be set first.
        LayoutInflater inflater = LayoutInflater.from(activity);

        ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.item_popup_pesquisa, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.icon = (TextViewPlus) view.findViewById(R.id.tvp_icon);
        viewHolder.title = (TextViewPlus) view.findViewById(R.id.tvp_title);
        viewHolder.checkIcon = (TextViewPlus) view.findViewById(R.id.tvp_icon_check);

        viewHolder.checkIcon.setTextColor(Utils.parseColor(fieldColor));

        ConstraintLayout body = (ConstraintLayout) view.findViewById(R.id.ll_body);
        viewHolder.body = body;

        return viewHolder;
    }
}
