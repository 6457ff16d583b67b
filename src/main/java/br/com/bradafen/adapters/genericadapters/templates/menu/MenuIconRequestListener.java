package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.net.Uri;

import br.com.bradafen.gui.NewMenuPrincipalActivity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that reads the company color and then returns false on load
 * failure so that Glide handles it.
 */
class MenuIconRequestListener implements RequestListener<Uri, GlideDrawable> {
    @Override
    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
        NewMenuPrincipalActivity.companyInfo.getColor();
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide put the loaded image into the target itself.
        return false;
    }
}
