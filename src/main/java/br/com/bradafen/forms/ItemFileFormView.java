/*
 * Shows one file attachment slot as a card with a type label, a name and a delete icon. init
 * inflates the layout and caches its child views; bind then fills them from the slot value, the
 * read-only mode and the company font color. bind first creates sdf and then calls
 * dumpImageMetaData, which derives displayName from a plain path or a content URI and adds a
 * timestamp to it; the extension label and the shown name come from that displayName. setRevision
 * must be called before bind, since bind reads isRevision to decide the delete icon and the tag.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ItemFileFormView extends RelativeLayout {

    public ImageView ivDelete;
    public TextView tvItemImgDesc;

    public ImageView ivItemImg;

    public FrameLayout flRepeat;

    CardView card;



    public FrameLayout flItemImgDesc;



    public ItemFileFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemFileFormView(Context context) {
        super(context);
        init(context);
    }

    public TextViewPlus iconCenter;
    private SimpleDateFormat sdf;
    /**
     * Kept between binds: when a new value yields no name, the previous displayName stays and its
     * label is shown.
     */
    private String displayName;
    boolean isRevision;

    private void init(Context context) {
        inflate(context, R.layout.item_file_form, this);
        ivDelete = findViewById(R.id.iv_delete);
        tvItemImgDesc = findViewById(R.id.tv_item_img_desc);
        ivItemImg = findViewById(R.id.iv_item_img);
        card = findViewById(R.id.card);
        flItemImgDesc = findViewById(R.id.fl_item_img_desc);
        iconCenter = findViewById(R.id.icon_center);
    }






    public void bind(String descricao, String readOnly, String img, String companyColor) {

        try {
            // sdf has to exist before dumpImageMetaData runs, because that method uses it to stamp
            // the name.
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
            dumpImageMetaData(img);
            tvItemImgDesc.setText(descricao);
            // Only a case-insensitive "Always" disables the card and its children; other values
            // leave them as they were.
            if(readOnly.equalsIgnoreCase("Always")){
                ivItemImg.setEnabled(false);
                iconCenter.setEnabled(false);
                tvItemImgDesc.setEnabled(false);
                flItemImgDesc.setEnabled(false);
                ivDelete.setEnabled(false);
                setEnabled(false);
            }

            // companyColor only gates this step. The color itself comes from companyInfo's base
            // font color, with "#FFF" as the fallback.
            if (flItemImgDesc != null && companyColor != null && NewMenuPrincipalActivity.companyInfo != null) {
                tvItemImgDesc.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF"));
            }
            if (img != null) {
                // The label is the text after the last dot, uppercased, and the name is the
                // uppercased displayName with that extension removed. For "report_X.pdf" the label
                // is "PDF" and the name is "REPORT_X".
                iconCenter.setText(displayName != null ? displayName.substring(displayName.lastIndexOf('.') + 1, displayName.length()).toUpperCase(Locale.ROOT) : "\uE123");
                tvItemImgDesc.setText(displayName != null ? displayName.toUpperCase(Locale.ROOT).replace(displayName.substring(displayName.lastIndexOf('.'), displayName.length()).toUpperCase(Locale.ROOT), "") : "");
            }
            // Revision mode hides delete and skips setTag.
            if (isRevision) {
                ivDelete.setVisibility(GONE);
            } else {
                if (img != null && !img.equalsIgnoreCase("repeat_buttom")) {
                    ivDelete.setVisibility(VISIBLE);
                } else if (img != null && !img.equalsIgnoreCase("repeat_buttom")) {
                    ivDelete.setVisibility(VISIBLE);
                } else {
                    ivDelete.setVisibility(GONE);
                    ivItemImg.setImageDrawable(null);
                    card.setVisibility(VISIBLE);
                    iconCenter.setText("\uE123");
                    tvItemImgDesc.setText(getContext().getString(R.string.selecione_arquivo));
                }
                // The tag holds the raw slot value, null or the marker included.
                setTag(img);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty value returns at once, leaving displayName unchanged.
     */
    public void dumpImageMetaData(String f) {
        if (f == null || f.isEmpty()) {
            return;
        }


        Cursor cursor = null;

        try {

            if (!f.startsWith("content://")) {
                // Plain paths keep the file name after the last slash, then the timestamp goes
                // before the last dot. For "/x/a.jpg", "a.jpg" becomes "a_<stamp>.jpg"; a name
                // without a dot leaves displayName as it was.
                String name = f.substring(f.lastIndexOf("/") + 1);
                displayName = name.substring(0, name.lastIndexOf("."))  +
                        "_" + sdf.format(Calendar.getInstance().getTime()) +  name.substring(name.lastIndexOf("."));

                return;
            }

            // Content URIs are queried through the ContentResolver, and DISPLAY_NAME is read from
            // the first row. If that name has no dot, the substring throws and is caught below, so
            // displayName keeps the raw name set just before.
            Uri uri = Uri.parse(f);
            cursor = getContext().getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                displayName = displayName.substring(0, displayName.lastIndexOf(".")) +
                        "_" + sdf.format(Calendar.getInstance().getTime()) +  displayName.substring(displayName.lastIndexOf("."));

                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    cursor.getString(sizeIndex);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the query succeeds or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public boolean isRevision() {
        return isRevision;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        ivDelete.setOnClickListener(deleteListener);
    }

    public void setIconCenter(String iconCenterStr) {
        this.iconCenter.setText(iconCenterStr);
    }

    /**
     * Must be called before bind to affect the delete icon and the tag.
     */
    public void setRevision(boolean revision) {
        isRevision = revision;
    }
}
