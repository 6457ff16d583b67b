package br.com.bradafen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view-binding class for the layout {@code @layout/view_otp_input}.
 */
public final class ViewOtpInputBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        // Returns null despite the NonNull annotation; callers receive no view.
        return null;
    }
}
