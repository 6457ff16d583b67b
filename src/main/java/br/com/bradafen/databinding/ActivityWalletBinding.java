/*
 * Holds only a root view that getRoot returns; the constructor is private and no method here calls
 * it.
 */
package br.com.bradafen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWalletBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivityWalletBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
