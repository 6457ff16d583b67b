/*
 * Indicator row view that switches its title, subtitle and value between an active color shared by
 * every instance and a fixed gray. The binding is never created here, so the owner must assign it,
 * and set activeColor, before calling activate or deactivate.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import br.com.bradafen.databinding.AppIndicatorItemBinding;

public class ViewAppIndicatorItem extends RelativeLayout
{
    public AppIndicatorItemBinding binding;

    /**
     * Static, so one assignment affects every indicator on its next activate; it must be a string
     * Color.parseColor accepts, or activate throws.
     */
    public static String activeColor;

    public ViewAppIndicatorItem(Context context)
    {
        super(context);
    }

    public final void activate()
    {
        binding.title.setTextColor(Color.parseColor(activeColor));
        // The title is an icon glyph, swapped here for the active one.
        binding.title.setText("\ue92c");

        binding.subtitle.setTextColor(Color.parseColor("#FFFFFF"));
        binding.subtitle.setVisibility(VISIBLE);

        binding.value.setTextColor(Color.parseColor(activeColor));
    }

    public final void deactivate()
    {
        binding.title.setTextColor(Color.parseColor("#666666"));
        binding.title.setText("\ue9af");

        // The subtitle stays visible in both states; only its color tells them apart.
        binding.subtitle.setVisibility(VISIBLE);
        binding.subtitle.setTextColor(Color.parseColor("#666666"));

        binding.value.setTextColor(Color.parseColor("#666666"));
    }

}
