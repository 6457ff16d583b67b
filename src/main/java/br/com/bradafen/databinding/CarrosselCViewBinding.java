package br.com.bradafen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose layout has no view that the code reads: only the root.
 */
public final class CarrosselCViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CarrosselCViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
