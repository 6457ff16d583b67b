/*
 * Formats fields to the CPF, CNPJ, TEL and CEP masks held by MaskType as the user types. The
 * watcher from insert strips the typed text with unmask, rebuilds it against the mask, writes it
 * back to the field and moves the cursor to the end. Writing back fires onTextChanged again, so
 * the isUpdating flag makes that second call only store the stripped text in old. The next real
 * change compares its length with old to tell typing from deleting.
 */
package br.com.bradafen.forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Builds text watchers that format a field to a Brazilian mask as the user types: '#' takes the
 * next typed character, any other mask character is written as it is.
 */
public abstract class Maskfactory {

    public enum MaskType {
        CPF("###.###.###-##"),
        CNPJ("##.###.###/####-##"),
        TEL("(##) #####-####"),
        CEP("#####-###");

        private final String mask;

        MaskType(String mask) {
            this.mask = mask;
        }

        public String getMask() {
            return mask;
        }
    }

    /**
     * Strips the mask characters, leaving what the user typed.
     */
    public static String unmask(String s) {
        // Only '.', '-', '/', '(', ')' and spaces are removed, so letters and any other symbols
        // stay; for example "(71) 98765-4321" becomes "71987654321".
        return s.replaceAll("[.]", "").replaceAll("[-]", "")
                .replaceAll("[/]", "").replaceAll("[(]", "")
                .replaceAll("[)]", "").replaceAll(" ", "");
    }

    /**
     * The watcher is returned, not added; the caller adds it to the field.
     */
    public static TextWatcher insert(final MaskType maskType, final EditText editText) {
        return new TextWatcher() {
            boolean isUpdating;
            // Starts empty, so the first change always counts as typing forward and gets its
            // literals.
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = Maskfactory.unmask(s.toString());
                // Setting the text below calls this again; that call only records the value.
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }
                StringBuilder masked = new StringBuilder();
                int i = 0;
                // Example for CEP when typing forward: stripped "12345" copies five characters,
                // writes '-' as the next mask character, then stops at the next '#', giving
                // "12345-". When deleting, literals are skipped, so the same "12345" gives "12345"
                // and the dash can be removed.
                for (char m : maskType.getMask().toCharArray()) {
                    // Literals are written only while typing forward, so deleting can pass them.
                    if (m != '#' && str.length() > old.length()) {
                        masked.append(m);
                        continue;
                    }
                    // Running out of typed characters ends the walk, so the field never ends in
                    // unfilled '#' slots. Typed characters beyond the mask's slots are dropped.
                    if (i >= str.length()) {
                        break;
                    }
                    masked.append(str.charAt(i));
                    i++;
                }
                isUpdating = true;
                editText.setText(masked.toString());
                editText.setSelection(masked.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
