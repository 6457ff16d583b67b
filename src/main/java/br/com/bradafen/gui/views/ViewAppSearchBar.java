/*
 * Search bar view that inflates its layout in the constructor, exposes the resulting binding, and
 * offers an optional container background color given as a string.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bradafen.databinding.AppSearchBarBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public class ViewAppSearchBar extends RelativeLayout {

    public final AppSearchBarBinding binding;

    /**
     * A null or empty string leaves the container unchanged. This overload takes a String, so the
     * inherited setBackgroundColor(int) still colors the outer view.
     */
    public void setBackgroundColor(String backgroundColor) {
        if(backgroundColor != null && !backgroundColor.isEmpty())
            binding.container.setBackgroundColor(Utils.parseColor(backgroundColor));
    }

    public ViewAppSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot false, inflate returns the layout's own root, which is added by hand
        // and then passed to bind.
        final View view = LayoutInflater.from(context).inflate(R.layout.app_search_bar, this, false);
        addView(view);
        binding = AppSearchBarBinding.bind(view);
    }
}
