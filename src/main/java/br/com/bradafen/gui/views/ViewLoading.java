/*
 * Frame layout that inflates the loading layout and starts its Lottie animation at once, looping
 * without end at half speed. A tint color filter is prepared from a resource color, but it is
 * applied only when setLottieFilterColor is called.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.bradafen.databinding.ViewLogingBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public class ViewLoading extends FrameLayout {
    public final ViewLogingBinding binding;
    public PorterDuffColorFilter colorFilter;
    public String animationFile = "loader.json";
    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.view_loging, this, false);
        addView(view);
        binding = ViewLogingBinding.bind(view);

        colorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.verde_04), PorterDuff.Mode.SRC_ATOP);
        binding.lottieLoad.setAnimation(animationFile);
        // A repeat count of -1 is Lottie's infinite value, so the loader keeps cycling until the
        // view goes away.
        binding.lottieLoad.setRepeatCount(-1);
        binding.lottieLoad.setSpeed(0.5f);
        binding.lottieLoad.playAnimation();
    }

    /**
     * Only stores the name; the animation is passed to the Lottie view in the constructor, which
     * has already loaded loader.json.
     */
    public void setAnimationFile(String animationFile){
        this.animationFile = animationFile;
    }

    /**
     * A null color keeps the current filter, initially the resource color, so the filter is still
     * applied and playback restarts.
     */
    public void setLottieFilterColor(String colorHexa) {
        if (colorHexa != null)
            colorFilter = new PorterDuffColorFilter(Utils.parseColor(colorHexa), PorterDuff.Mode.SRC_ATOP);
        binding.lottieLoad.setColorFilter(colorFilter);
        binding.lottieLoad.playAnimation();

    }
}
