/*
 * Loads its typeface once, in the constructor that inflation uses, directly from the app's assets.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * AutoCompleteTextView que aplica a fonte de assets/fonts nomeada pelo atributo app:customFont,
 * ou a fonte do app (R.string.font_name) quando o layout não nomeia nenhuma.
 */
public class AutocompleteTextPlus extends AppCompatAutoCompleteTextView {

    public AutocompleteTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutocompleteTextPlus);
        String font = a.getString(R.styleable.AutocompleteTextPlus_customFont);
        // Recycled right after reading, since only the font name is needed from the attributes.
        a.recycle();
        if (font == null) font = context.getString(R.string.font_name);
        // Font.applyFont não conhece este widget, então a fonte é carregada aqui pelo mesmo caminho.
        try {
            // A customFont of "Sans" loads fonts/Sans.ttf; if that asset is missing, the exception
            // is printed and the default typeface stays.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
