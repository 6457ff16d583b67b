/*
 * Image tile variant that takes the description, lock mode, image source and color in a single
 * bind call. bind routes imgUri by prefix. Strings starting with "http" load through Glide with a
 * listener that manages the progress bar and card and retries once on failure. Other strings are
 * parsed as a Uri after "|" characters are removed. setRevision, setDesenho and setAssignature
 * must run before bind, since bind reads those flags. Any exception inside bind is caught and
 * printed, which can leave the tile partly filled.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ItemImgFormViewV2 extends RelativeLayout {


    public ImageView ivDelete;

    public ImageView ivItemImg;
    public FrameLayout flItemImgDesc, flRepeat;
    public TextViewPlus iconCenter;
    TextView tvItemImgDesc;
    CardView card;
    boolean isRevision;
    /**
     * Besides the getters, the only effect of these two flags here is the padding applied in bind.
     */
    public boolean isDesenho;
    public boolean isAssignature;
    RelativeLayout rlCardbased;



    public ItemImgFormViewV2(Context context) {
        super(context);
        init(context);
    }

    public ItemImgFormViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Unlike ItemImgFormView, this looks up neither flRepeat nor the shimmer container, so
     * flRepeat stays null in this class.
     */
    private void init(Context ctx) {
        inflate(ctx, R.layout.item_image_form, this);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvItemImgDesc = (TextView) findViewById(R.id.tv_item_img_desc);
        ivItemImg = (ImageView) findViewById(R.id.iv_item_img);
        card = findViewById(R.id.card);
        flItemImgDesc = findViewById(R.id.fl_item_img_desc);

        iconCenter = findViewById(R.id.icon_center);
        rlCardbased = findViewById(R.id.rl_cardbased);
    }

    public void setDesenho(boolean desenho) {
        isDesenho = desenho;
    }
    public void setAssignature(boolean assignature) {
        isAssignature = assignature;
    }

    public boolean isRevision() {
        return isRevision;
    }

    public boolean isDesenho() {
        return isDesenho;
    }

    public boolean isAssignature() {
        return isAssignature;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        ivDelete.setOnClickListener(deleteListener);
    }

    public void bind(String desc, String leis, final String imgUri, final String color) {
        try {
            tvItemImgDesc.setText(desc);
            // Same lock rule as ItemImgFormView.setDesc: a case-insensitive "Always" disables the
            // tile, and nothing here re-enables it.
            if( leis.equalsIgnoreCase("Always")){
                ivItemImg.setEnabled(false);
                iconCenter.setEnabled(false);
                tvItemImgDesc.setEnabled(false);
                flItemImgDesc.setEnabled(false);
                ivDelete.setEnabled(false);
                ItemImgFormViewV2.this.setEnabled(false);
            }

            if( isAssignature || isDesenho ){
                // setPadding takes pixels, so drawing and signature tiles get a 4 px inset on
                // every side.
                rlCardbased.setPadding(4, 4, 4, 4);
            }


            // Only the text color is set here, and only when the strip exists, a color is given
            // and companyInfo is present; the strip background is not tinted from color in this
            // class.
            if (flItemImgDesc != null && color != null)
                if (NewMenuPrincipalActivity.companyInfo != null)
                    tvItemImgDesc.setTextColor(Utils.parseColor((NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF"));

          if( imgUri != null  ) {

                // The "http" prefix also matches "https" addresses.
                if( imgUri.startsWith("http")) {


                    final ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

                    // In revision mode the progress bar is tinted with the color through MULTIPLY,
                    // and the card stays hidden until a callback shows it.
                    if (isRevision && color != null && progressBar != null) {
                        int _color = Utils.parseColor(color);

                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.getIndeterminateDrawable().setColorFilter(_color, PorterDuff.Mode.MULTIPLY);
                        card.setVisibility(View.GONE);
                    }

                    Glide.with(getContext()).load(imgUri)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    // On failure the bar is hidden when present and the card is
                                    // shown, so the tile does not stay in its loading state.
                                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                                    card.setVisibility(View.VISIBLE);
                                    // retry the load once with the same url
                                    if (model != null && model.toString() != null) {
                                        if (color != null) {

                                            // The retry uses the same url with no listener, so it
                                            // happens at most once, and only when a color was
                                            // given.
                                            Glide.with(getContext()).load(model).skipMemoryCache(true).into(ivItemImg);
                                        }
                                    }

                                    // Returning false leaves Glide's default failure handling on
                                    // the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    // After a remote load succeeds ivItemImg and the card are
                                    // shown.
                                    ItemImgFormViewV2.this.ivItemImg.setVisibility(View.VISIBLE);
                                    card.setVisibility(View.VISIBLE);

                                    return false;
                                }
                            })
                            .skipMemoryCache(true)
                            .into(ivItemImg);

            }else{
                    // Strips "|" separators before the path is parsed.
                    Uri fileUri = Uri.parse(imgUri.replace("|", ""));
                    // The local load has no listener, so the progress bar and card visibility are
                    // not changed on this path.
                    Glide.with(getContext()).load(fileUri).skipMemoryCache(true).into(ivItemImg);
                }
            }


            // Revision mode hides the strip and delete icon whatever the source was.
            if (isRevision) {
                flItemImgDesc.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                // A non-null source other than "repeat_buttom", in any case, shows the delete
                // icon. A null source or "repeat_buttom" clears the image and shows an empty card,
                // leaving the delete icon's visibility unchanged.
                if( imgUri != null && !imgUri.equalsIgnoreCase("repeat_buttom")  ){
                    ivDelete.setVisibility(View.VISIBLE);
                }else if( imgUri != null && !imgUri.equalsIgnoreCase("repeat_buttom")){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivItemImg.setImageDrawable(null);
                    card.setVisibility(View.VISIBLE);
                }

                // The tag holds the raw imgUri, which may be null.
                setTag(imgUri);
            }
        }catch(Exception e){
            // Exceptions are only printed, so the steps that ran before the failure stay applied.
            e.printStackTrace();
        }
    }

    public void setIconCenter(String icon) {
        iconCenter.setText(icon);
    }


    /**
     * Only stores the flag; it takes effect on the next bind.
     */
    public void setRevision(boolean revision) {
        isRevision = revision;
    }
}
