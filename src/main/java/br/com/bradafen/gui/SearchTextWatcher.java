/*
 * Filters the gallery popup as the user types: after each change it rebuilds the activity's shared
 * filteredItems from galleryItems, refreshes the adapter and toggles the empty label, while
 * onTextChanged shows the clear button only when there is text.
 */
package br.com.bradafen.gui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import br.com.bradafen.model.ws.GalleryResponseDTO;

import java.util.ArrayList;
import java.util.Iterator;

class SearchTextWatcher implements TextWatcher
{
    public final PopupGalleryPesquisaActivity activity;

    public SearchTextWatcher(PopupGalleryPesquisaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty query restores every item from galleryItems, in order.
        if (s.length() == 0) {
            activity.filteredItems.clear();
            Iterator allIterator = activity.galleryItems.iterator();

            while(allIterator.hasNext()) {
                GalleryResponseDTO object = (GalleryResponseDTO)allIterator.next();
                activity.filteredItems.add(object);
            }

            // The adapter is null until the first non-empty gallery response arrives.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

            if (activity.filteredItems.size() == 0) {
                activity.binding.lbGaleriaVazia.setVisibility(View.VISIBLE);
            } else {
                activity.binding.lbGaleriaVazia.setVisibility(View.GONE);
            }
        } else {
            // Matches names that start with the query, ignoring case: typing ca keeps Casa and
            // CARRO but not Boca.
            String strSearch = s.toString();
            ArrayList filtroPesquisa = new ArrayList();
            Iterator searchIterator = activity.galleryItems.iterator();

            while(searchIterator.hasNext()) {
                GalleryResponseDTO objectTwo = (GalleryResponseDTO)searchIterator.next();
                // Every item must have a non-null name, or the lowercase call throws.
                String name = objectTwo.getName().toLowerCase();
                if (name.startsWith(strSearch.toLowerCase())) {
                    filtroPesquisa.add(objectTwo);
                }
            }

            // Updating the values
            activity.filteredItems.clear();
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same list object.
            activity.filteredItems.addAll(filtroPesquisa);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

            if (activity.filteredItems.size() == 0) {
                activity.binding.lbGaleriaVazia.setVisibility(View.VISIBLE);
            } else {
                activity.binding.lbGaleriaVazia.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not implemented
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.binding.btClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the clear button while keeping its space in the layout.
            activity.binding.btClear.setVisibility(View.INVISIBLE);
        }
    }
}
