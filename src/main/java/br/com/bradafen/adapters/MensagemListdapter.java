/*
 * Feeds a RecyclerView of message rows and tracks which rows the user has selected.
 * onCreateViewHolder builds each row once as an ItemViewMensagem and attaches its child views,
 * date formats, typeface and listeners. onBindViewHolder then fills the row from the MensagemDTO
 * at that position. selectItem and deselectItem update three pieces of selection state together:
 * the static selectedPositions list, the per-adapter selectedMessages list and each message's
 * checked flag. They also have ListaMensagemFragment show the count and toggle its delete bar when
 * the selection goes from empty to non-empty or back.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.MensagemLongClickListener;
import br.com.bradafen.gui.fragments.ListaMensagemFragment;
import br.com.bradafen.gui.fragments.MensagemClickListener;
import br.com.bradafen.gui.items.ItemViewMensagem;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import listeners.ItemViewMensagemClickListener;

import org.html.htmlview.HtmlView;

public class MensagemListdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list of MensagemDTO objects; it is the caller's list itself, so positions here are
     * the caller's positions.
     */
    public final ArrayList messages;
    /**
     * Secondary logos for the company in lastAppCompanyId, cached by onBindViewHolder so the Realm
     * lookup runs only when a row's company differs from the one last looked up.
     */
    public String[] secundaryLogos;
    public String lastAppCompanyId = "";
    /**
     * Static, so every instance of this adapter shares the same selected positions, which outlive
     * any single adapter; entries are boxed Integer positions.
     */
    public static final ArrayList selectedPositions = new ArrayList();
    public final MensagemClickListener clickListener;
    /**
     * Realm opened in the constructor from the given context and used for the secondary-logo
     * lookups.
     */
    public final Realm realm;
    /**
     * Selected messages in the order they were selected, kept parallel to selectedPositions by
     * index.
     */
    public final ArrayList selectedMessages;
    public final LocaisUsuarioRealm locaisUsuario;

    public MensagemListdapter(Context paramContext, ArrayList paramList, MensagemClickListener paramClickListener) {
        this.selectedMessages = new ArrayList<>();
        this.messages = paramList;
        this.clickListener = paramClickListener;
        this.realm = FrameworkApp.openRealm(paramContext);
        this.locaisUsuario = new LocaisUsuarioRealm();
    }

    /**
     * Marks the row at this position selected; a position already in the list is ignored, so
     * selecting twice does not add it twice. The delete bar is toggled just before the first
     * addition, when the selection goes from empty to one.
     */
    public final void selectItem(int paramInt) {
        if (!selectedPositions.contains(paramInt)) {
            if (selectedPositions.size() == 0) ListaMensagemFragment.toggleDeleteBar();
            selectedPositions.add(paramInt);
            ((MensagemDTO) this.messages.get(paramInt)).setChecked(true);
            this.selectedMessages.add((MensagemDTO) this.messages.get(paramInt));
            // The fragment shows the new total, e.g. 3 after the third distinct row is selected.
            ListaMensagemFragment.showSelectedCount(selectedPositions.size());
        }
    }

    /**
     * Removes this position from the selection by scanning selectedPositions for a matching value
     * and removing the entry at that same index from both lists, then clears the message's checked
     * flag. Any exception is printed and swallowed.
     */
    public final void deselectItem(final int paramInt) {
        try {
            for (int i = 0; i < MensagemListdapter.selectedPositions.size(); i++) {
                // Compares by int value because the list holds boxed Integers, while remove(i)
                // below must receive the index, not the value.
                if (((Integer) MensagemListdapter.selectedPositions.get(i)).intValue() == paramInt) {
                    if (MensagemListdapter.selectedPositions.size() > 0)
                        MensagemListdapter.selectedPositions.remove(i);
                    // Index i is reused here, relying on selectItem having appended to both lists
                    // in the same order.
                    if (this.selectedMessages.size() > 0) this.selectedMessages.remove(i);
                    ((MensagemDTO) this.messages.get(paramInt)).setChecked(false);
                    ListaMensagemFragment.showSelectedCount(MensagemListdapter.selectedPositions.size());
                    // Example: with positions [2, 5], deselecting 5 leaves size 1 and the bar
                    // stays; deselecting 2 afterwards brings it to 0 and toggles the bar again.
                    if (MensagemListdapter.selectedPositions.size() == 0)
                        ListaMensagemFragment.toggleDeleteBar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        ItemViewMensagem localItemViewMensagem = (ItemViewMensagem) paramViewHolder.itemView;
        paramViewHolder.itemView.setOnClickListener(clickListener);
        // The position is stored as a tag on the row so listeners that receive the view can read
        // which row it is.
        paramViewHolder.itemView.setTag(new Integer(paramInt));
        localItemViewMensagem.setTag(new Integer(paramInt));

        // Reloads the secondary logos only when this row's company id differs from the last one
        // looked up, so a run of rows from the same company reuses the cached array. If the lookup
        // throws, the previous array stays in place while lastAppCompanyId still moves on.
        if (!(((MensagemDTO) this.messages.get(paramInt)).getAppCompanyId()).equals(this.lastAppCompanyId)) {
            String locationId = ((MensagemDTO) this.messages.get(paramInt)).getAppCompanyId();
            try {
                this.secundaryLogos = locaisUsuario.getSecundaryLogoById(this.realm, locationId, FrameworkApp.userData.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.lastAppCompanyId = ((MensagemDTO) this.messages.get(paramInt)).getAppCompanyId();
        }
        localItemViewMensagem.bind((MensagemDTO) this.messages.get(paramInt), paramInt, this.secundaryLogos, this.messages);

        // Checked rows get the grey selection background and all others white; both branches are
        // needed because recycled views would otherwise keep an old background.
        if (((MensagemDTO) this.messages.get(paramInt)).isChecked())
            localItemViewMensagem.setBackgroundColor(Color.parseColor("#ebebeb"));
        else
            localItemViewMensagem.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // For a position in the static selection list, the logo is hidden, the selection icon
        // shown and the background set grey, overriding what bind set.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (((Integer) selectedPositions.get(i)).intValue() == paramInt) {
                localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.img_logo_local).setVisibility(View.GONE);
                localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvp_icon_select).setVisibility(View.VISIBLE);
                localItemViewMensagem.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View paramView) {
            super(paramView);
        }
    }

    /**
     * Builds a row once per holder: inflates item_view_mensagem into a new ItemViewMensagem,
     * stores its child views and formatters on the row's fields for bind to use, and attaches
     * listeners that hold the row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        Context localContext = paramViewGroup.getContext();
        ItemViewMensagem localItemViewMensagem = new ItemViewMensagem(localContext);
        // The row keeps a reference back to this adapter.
        localItemViewMensagem.adapter = this;
        View.inflate(localContext, br.com.bradafen.santacasaba.pacientes.R.layout.item_view_mensagem, localItemViewMensagem);
        localItemViewMensagem.subjectView = ((TextView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvAssunto));
        localItemViewMensagem.senderView = ((TextView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvRemetente));
        localItemViewMensagem.contentView = ((TextView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvTexto));
        localItemViewMensagem.dateView = ((TextView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvData));
        CheckBox localCheckBox = (CheckBox) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.cbSelecionar);
        localItemViewMensagem.logoLayout = ((LinearLayout) localItemViewMensagem.findViewById(R.id.rl_logo));
        LinearLayout localLinearLayout = (LinearLayout) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.ll_container_html);
        localItemViewMensagem.levelView = ((TextViewPlus) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.tvCriticidade));
        ImageView localImageView = (ImageView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.ivStatus);
        localItemViewMensagem.avatarView = ((CircleImageView) localItemViewMensagem.findViewById(br.com.bradafen.santacasaba.pacientes.R.id.img_logo_local));
        localItemViewMensagem.placeholderView = ((TextViewPlus) localItemViewMensagem.findViewById(R.id.tvp_icon_select));
        TextView menu = (TextView) localItemViewMensagem.findViewById(R.id.pontinhos);
        RelativeLayout bodyLayout = (RelativeLayout) localItemViewMensagem.findViewById(R.id.rl_body);
        // Dates are parsed as day/month/year with hours and minutes and shown with hours and
        // minutes only.
        localItemViewMensagem.inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        localItemViewMensagem.outputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Uses the fragment's cached font when set; otherwise loads fonts/<font_name>.ttf from the
        // assets for this row.
        if (ListaMensagemFragment.fontDefault == null) {
            localItemViewMensagem.typeface = Typeface.createFromAsset(localContext.getAssets(), "fonts/" + localContext.getString(br.com.bradafen.santacasaba.pacientes.R.string.font_name) + ".ttf");
        } else
            localItemViewMensagem.typeface = ListaMensagemFragment.fontDefault;
        localItemViewMensagem.setOnLongClickListener(new MensagemLongClickListener(localItemViewMensagem, 2));
        // The avatar and the selection placeholder each get their own listener, built with the row
        // itself.
        localItemViewMensagem.avatarView.setOnClickListener(new ItemViewMensagemClickListener(localItemViewMensagem, 0));
        localItemViewMensagem.placeholderView.setOnClickListener(new ItemViewMensagemClickListener(localItemViewMensagem, 1));
        // A fresh HtmlView is placed inside the ll_container_html container of each new row.
        HtmlView htmlView = new HtmlView(localContext);
        localLinearLayout.addView(htmlView);
        return new MensagemListdapter.ViewHolder(localItemViewMensagem);
    }
}
