package br.com.bradafen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A view-binding class for the layout {@code @layout/view_loging}.
 */
public final class ViewLogingBinding implements ViewBinding {
    public final LottieAnimationView lottieAnimationView;

    /**
     * The animation view is the layout root, so getRoot returns this same field.
     */
    public ViewLogingBinding(LottieAnimationView lottieAnimationView) {
        this.lottieAnimationView = lottieAnimationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return lottieAnimationView;
    }
}
