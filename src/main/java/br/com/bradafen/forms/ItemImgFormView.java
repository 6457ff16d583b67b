/*
 * Image tile for a form that inflates item_image_form and fills it through setDesc, setIconCenter
 * and one of three image setters: setImg for a Uri, setImgBase64 for encoded bytes and setImgUri
 * for a string. setRevision must be called before an image setter, because each setter reads
 * isRevision to decide whether the description strip and delete icon are shown. When setImg's
 * Glide load fails, it falls back to setImgUri with the Uri's string form. The string setters
 * store their input as the view tag. The strip background comes from the caller's color string,
 * and the text color comes from NewMenuPrincipalActivity.companyInfo.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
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
import com.facebook.shimmer.ShimmerFrameLayout;

public class  ItemImgFormView extends RelativeLayout{

    /**
     * Click handling is attached through setDeleteListener, and each image setter decides whether
     * this icon is visible.
     */
    public ImageView ivDelete;
    public ImageView ivItemImg;

    public FrameLayout flItemImgDesc, flRepeat;
    public TextViewPlus iconCenter;

    TextView tvItemImgDesc;
    CardView card;
    ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Revision mode hides the description and delete controls; it defaults to false until
     * setRevision is called.
     */
    boolean isRevision;


    public ItemImgFormView(Context context) {
        super(context);
        init(context);
    }

    public ItemImgFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Both constructors call this, so every child reference is looked up once from the inflated
     * layout; a missing id leaves its field null.
     */
    private void init(Context ctx) {
        inflate(ctx, R.layout.item_image_form, this);

        ivDelete = findViewById(R.id.iv_delete);
        tvItemImgDesc = findViewById(R.id.tv_item_img_desc);
        ivItemImg = findViewById(R.id.iv_item_img);
        card = findViewById(R.id.card);
        flItemImgDesc = findViewById(R.id.fl_item_img_desc);
        flRepeat = findViewById(R.id.fl_repeat);
        iconCenter = findViewById(R.id.icon_center);
        // The shimmer placeholder is only shown by setImg in revision mode, while the remote image
        // loads.
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.mShimmerViewContainer);

    }

    public boolean isRevision() {
        return isRevision;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        ivDelete.setOnClickListener(deleteListener);
    }

    /**
     * leis must be non-null, since equalsIgnoreCase is called on it. A case-insensitive match with
     * "Always" disables the children and this view; any other value leaves the enabled state as it
     * was, so nothing is ever re-enabled here.
     */
    public void setDesc(String desc, String leis) {
        tvItemImgDesc.setText(desc);
        if( leis.equalsIgnoreCase("Always")){
            ivItemImg.setEnabled(false);
            iconCenter.setEnabled(false);
            tvItemImgDesc.setEnabled(false);
            flItemImgDesc.setEnabled(false);
            ivDelete.setEnabled(false);
            ItemImgFormView.this.setEnabled(false);
        }
    }

    public void setIconCenter(String icon) {
        iconCenter.setText(icon);
    }

    public void setImg(Uri fileUri, final String color) {

        // The progress bar is looked up on every call and can be null, which gates the shimmer
        // branch below.
        final ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

        // In revision mode the card is hidden and the shimmer runs until one of the listener
        // callbacks restores the card.
        if( isRevision && color != null && progressBar != null ){
            Utils.parseColor(color);

            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();

            card.setVisibility(View.GONE);
        }

        // skipMemoryCache(true) makes repeated calls with the same Uri fetch again instead of
        // reusing the in-memory copy.
        Glide.with(getContext()).load(fileUri)
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target <GlideDrawable> target,
                                               boolean isFirstResource) {
                        // On failure the card is restored and the shimmer stopped, so the tile
                        // does not stay in its loading state.
                        card.setVisibility(View.VISIBLE);
                        mShimmerViewContainer.setVisibility(View.GONE);
                        mShimmerViewContainer.stopShimmer();
                        // retry loading the image as a plain uri string
                        if(model != null && model.toString() != null) {
                            // The retry only runs when a color is given. setImgUri loads without a
                            // listener, so a second failure does not trigger another retry.
                            if( color != null ) {
                                setImgUri(model.toString(), color);
                            }
                        }
                        // Returning false leaves Glide's default failure handling on the target in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target <GlideDrawable> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        // progressBar may be null here when the lookup failed, so it is only
                        // hidden when present.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        ItemImgFormView.this.ivItemImg.setVisibility(View.VISIBLE);
                        card.setVisibility(View.VISIBLE);
                        mShimmerViewContainer.setVisibility(View.GONE);
                        mShimmerViewContainer.stopShimmer();
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .into(ivItemImg);

        // The strip is tinted with the caller's color. The text uses the company's base font
        // color, or "#FFF" when that is null, and is left unchanged when companyInfo is null.
        if (flItemImgDesc != null && color != null) {
            flItemImgDesc.setBackgroundColor(Utils.parseColor(color));
            if (NewMenuPrincipalActivity.companyInfo != null)
                tvItemImgDesc.setTextColor(Utils.parseColor((NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF"));
        }

        if (isRevision) {
            flItemImgDesc.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            flItemImgDesc.setVisibility(View.VISIBLE);

            // The delete icon is shown only for a non-null Uri whose path is not "repeat_buttom"
            // in any letter case; for example, a Uri with path "repeat_buttom" hides it.
            if (fileUri != null && !fileUri.getPath().equalsIgnoreCase("repeat_buttom")) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every occurrence of "base64" is removed before decoding with DEFAULT flags; input that is
     * still not valid Base64 makes decode throw IllegalArgumentException.
     */
    public void setImgBase64(String imgBase64, String color) {
        byte[] decodedString = Base64.decode(imgBase64.replace("base64", ""), Base64.DEFAULT);
        Glide.with(getContext()).load(decodedString).into(ivItemImg);

        if (flItemImgDesc != null && color != null)      flItemImgDesc.setBackgroundColor(Utils.parseColor(color));

        if (isRevision) {
            flItemImgDesc.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            flItemImgDesc.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);

            // The tag keeps the string as passed in, before "base64" was removed.
            setTag(imgBase64);
        }
    }

    public void setImgUri(String imgUri, final String color) {
        String imgSrc = imgUri.replace("uri", "");

        Glide.with(getContext()).load(imgSrc).skipMemoryCache(true).into(ivItemImg);

        if (flItemImgDesc != null && color != null)         flItemImgDesc.setBackgroundColor(Utils.parseColor(color));

        if (isRevision) {
            flItemImgDesc.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            flItemImgDesc.setVisibility(View.VISIBLE);

            // The comparison uses the unstripped imgUri, so only the exact text "repeat_buttom",
            // in any case, hides the delete icon.
            if (!imgUri.equalsIgnoreCase("repeat_buttom")) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            setTag(imgUri);
        }

    }

    /**
     * Only stores the flag; it takes effect on the next image setter call.
     */
    public void setRevision(boolean revision) {
        isRevision = revision;
    }
}
