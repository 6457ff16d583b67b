/*
 * Loads a typeface from the app's assets under fonts/<name>.ttf and sets it on a view when the
 * view is one of the five Plus widget types. Null views, null or empty names and other view types
 * are left unchanged, and a load failure is printed and swallowed.
 */
package br.com.bradafen.fonts;

import android.graphics.Typeface;
import android.view.View;

import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.RadioButtonPlus;
import br.com.bradafen.widgets.SwitchPlus;
import br.com.bradafen.widgets.TextViewPlus;

public class Font {
    public static void applyFont(final View view, String font) {
        if (view == null) return;

        if (font != null && !"".equals(font)) {
            try {
                // With font "roboto" the asset path becomes fonts/roboto.ttf. The typeface is
                // created before the type checks, so it is loaded even for a view that no branch
                // handles.
                Typeface type = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/{font}.ttf".replace("{font}", font));

                if (view instanceof TextViewPlus) {
                    TextViewPlus tv = (TextViewPlus) view;
                    tv.setTypeface(type);
                } else if (view instanceof EditTextPlus) {
                    EditTextPlus editTextPlus = (EditTextPlus) view;
                    editTextPlus.setTypeface(type);
                } else if (view instanceof ButtonPlus) {
                    ButtonPlus buttonPlus = (ButtonPlus) view;
                    buttonPlus.setTypeface(type);
                } else if (view instanceof RadioButtonPlus) {
                    RadioButtonPlus radioButtonPlus = (RadioButtonPlus) view;
                    radioButtonPlus.setTypeface(type);
                } else if (view instanceof SwitchPlus) {
                    SwitchPlus switchPlus = (SwitchPlus) view;
                    switchPlus.setTypeface(type);
                }
            } catch (Exception e) {
                // A missing asset makes createFromAsset throw; the stack trace is printed and the
                // view keeps its current typeface.
                e.printStackTrace();
            }
        }
    }
}
