package br.com.bradafen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose layout has no view that the code reads: only the root.
 */
public final class ItemListaExameFavoritoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemListaExameFavoritoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
