/*
 * Makes every inflated chip checkable and loads the app font from assets in the constructor.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Chip marcável das opções de seleção (layout chipcustom_layout_select), com a fonte do app.
 */
public class ChipCustom extends Chip {

    public ChipCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckable(true);
        // Font.applyFont não conhece este widget, então a fonte do app é carregada aqui pelo mesmo caminho.
        try {
            // The name comes only from R.string.font_name, so "Sans" would load fonts/Sans.ttf; a
            // missing asset is printed and the default typeface remains.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.font_name) + ".ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
