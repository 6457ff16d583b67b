/*
 * Turns a tap on a gallery row into the popup's result: the filtered item at the tapped index is
 * matched by id in the full list, and its link and the index are returned before the popup closes.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.bradafen.model.ws.GalleryResponseDTO;

import java.util.ArrayList;

class GalleryItemClickListener implements View.OnClickListener {

    /**
     * Context
     */
    public final PopupGalleryPesquisaActivity activity;

    /**
     * List of gallery images
     */
    public final ArrayList galleryList;

    /**
     * Instantiates a new Gallery item click listener.
     */
    public GalleryItemClickListener(PopupGalleryPesquisaActivity activity, ArrayList galleryList) {
        this.activity = activity;
        this.galleryList = galleryList;
    }

    @Override
    public void onClick(View view) {

        // The tag must hold an Integer; it indexes filteredItems, not galleryList.
        int position = ((int) view.getTag());

        Intent returnIntent = new Intent();

        if (galleryList != null) {

            for (int i = 0; i < galleryList.size(); i++) {
                // Ids match case-insensitively; with duplicate ids the last match's link is kept.
                if (((GalleryResponseDTO) activity.filteredItems.get(position)).getId().equalsIgnoreCase(((GalleryResponseDTO) galleryList.get(i)).getId())) {
                    returnIntent.putExtra("img_gallery", ((GalleryResponseDTO) galleryList.get(i)).getLink());
                }
            }

            returnIntent.putExtra("position", position);
            activity.setResult(Activity.RESULT_OK, returnIntent);

            activity.finish();
        }
    }

}
