/*
 * Applies a font to the switch from the customFont layout attribute when the view is built. When
 * that attribute is absent, it uses the default font name from R.string.font_name.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import br.com.bradafen.fonts.Font;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Switch que aplica a fonte de assets/fonts nomeada pelo atributo app:customFont, ou a fonte do app
 * (R.string.font_name) quando o layout não nomeia nenhuma.
 */
public class SwitchPlus extends SwitchCompat {

    /**
     * The base SwitchCompat constructor runs first, so the font set here replaces whatever
     * typeface the theme gave the switch.
     */
    public SwitchPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchPlus);
        String font = a.getString(R.styleable.SwitchPlus_customFont);
        // The array is recycled before applyFont, since only the font name string is still used
        // after this point.
        a.recycle();
        Font.applyFont(this, font != null ? font : context.getString(R.string.font_name));
    }
}
