/*
 * Implements Android's InputFilter; once set on an editable text view, the framework calls filter
 * before each change to its text.
 */
package br.com.bradafen;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {
    @Override  // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Throws a NullPointerException on every call.
        throw null;
    }
}
