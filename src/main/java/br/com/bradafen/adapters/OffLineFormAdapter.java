/*
 * Lists saved form answers, each row showing a title, a modification label, a status and edit and
 * delete icons. The constructor takes the list, the activity and two listeners. It also stores
 * `fieldColor` in a static field that `onCreateViewHolder` uses to tint the sync, edit and delete
 * views. Creation looks up the row's child views once into the holder. Binding has the holder fill
 * the text and tags the edit and delete icons with the position. Elements of `forms` must be
 * `FormDinamicoEmbarcadoAnswersRealm`, or the cast in binding throws.
 */
package br.com.bradafen.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.ListaOffLineFormsActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.List;

/**
 * Adapter de formularios offline
 */
public class OffLineFormAdapter extends RecyclerView.Adapter<OffLineFormAdapter.ViewHolder> {
    /**
     * Raw list; each element is cast to `FormDinamicoEmbarcadoAnswersRealm` when bound.
     */
    public List forms;
    public ListaOffLineFormsActivity activity;
    public View.OnClickListener editClickListener, deleteClickListener;
    /**
     * Static, so the color from the most recently constructed adapter applies to rows created by
     * any instance.
     */
    public static String fieldColor;

    public OffLineFormAdapter(List forms, ListaOffLineFormsActivity activity, View.OnClickListener editClickListener, View.OnClickListener deleteClickListener, String fieldColor) {
        this.forms = forms;
        this.activity = activity;
        this.editClickListener = editClickListener;
        this.deleteClickListener = deleteClickListener;
        OffLineFormAdapter.fieldColor = fieldColor;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus title, editIcon, deleteIcon, lastUpdate, status;

        /**
         * Set in `onCreateViewHolder` and needed by `bindFields` to read the string resource.
         */
        public ListaOffLineFormsActivity activity;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds the display text from the form item. For example, an order number of 12 and a
         * title of "Visita" give "12 - Visita"; a null order number gives just "Visita".
         */
        public void bindFields(FormDinamicoEmbarcadoAnswersRealm formItem) {

            String title = "";

            if (formItem.getDTO().getResult().getNumeroOrdem() != null) {
                title += formItem.getDTO().getResult().getNumeroOrdem() + " - ";
            }

            title += formItem.getDTO().getResult().getTitle();
            this.title.setText(title);
            // Passing the current typeface keeps the font family and only adds bold.
            this.title.setTypeface(this.title.getTypeface(), Typeface.BOLD);


            // String concatenation turns a null `lastUpdate` into the text "null".
            String lastupdate = activity.getString(R.string.lb_modificado) + " " + formItem.realmGet$lastUpdate();
            this.lastUpdate.setText(lastupdate);

            String status = formItem.realmGet$status();
            this.status.setText(status);

            // The null check comes first so no NPE occurs. Only the exact status "Não finalizado"
            // is orange; any other value, including null, is red.
            if (formItem.realmGet$status() != null && formItem.realmGet$status().equals("Não finalizado")) {
                this.status.setTextColor(Utils.parseColor("#FFA500"));
            } else {
                this.status.setTextColor(Utils.parseColor("#FF0000"));
            }

        }
    }

    @Override
    public int getItemCount() {
        return forms.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ViewHolder viewHolderItem = (ViewHolder) holder;
        FormDinamicoEmbarcadoAnswersRealm formItem = (FormDinamicoEmbarcadoAnswersRealm) forms.get(position);

        viewHolderItem.bindFields(formItem);
        viewHolderItem.editIcon.setOnClickListener(editClickListener);
        viewHolderItem.deleteIcon.setOnClickListener(deleteClickListener);

        // The position is autoboxed to an Integer tag, which both listeners read to find the form.
        viewHolderItem.editIcon.setTag(position);
        viewHolderItem.deleteIcon.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity, so `activity` must be set before the first row is created.
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The layout root must be a `RelativeLayout`.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_lista_form_offline, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.activity = activity;

        TextViewPlus icon = (TextViewPlus) view.findViewById(R.id.tvp_icon);
        viewHolder.title = (TextViewPlus) view.findViewById(R.id.tvp_title);
        viewHolder.editIcon = (TextViewPlus) view.findViewById(R.id.tvp_icon_edit);
        viewHolder.deleteIcon = (TextViewPlus) view.findViewById(R.id.tvp_icon_delete);
        viewHolder.lastUpdate = (TextViewPlus) view.findViewById(R.id.tvp_lastupdate);
        TextViewPlus submit = (TextViewPlus) view.findViewById(R.id.bt_sync);
        viewHolder.status = (TextViewPlus) view.findViewById(R.id.tvp_status);

        // `fieldColor` must be set to a value `Utils.parseColor` accepts before the first row is
        // created.
        submit.setTextColor(Utils.parseColor(fieldColor));
        viewHolder.editIcon.setTextColor(Utils.parseColor(fieldColor));
        viewHolder.deleteIcon.setTextColor(Utils.parseColor(fieldColor));

        RelativeLayout body = (RelativeLayout) view.findViewById(R.id.ll_body);

        return viewHolder;
    }
}
