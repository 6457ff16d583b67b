/*
 * Decomposes text and drops the combining accent marks it yields.
 */
package br.com.bradafen.utils;

import java.text.Normalizer;

/**
 * Removes accents so that searches match "medico" with "médico".
 */
public class RemoverAcentuacao {

    public static String removeAccents(String str) {
        // NFD splits "ç" into "c" plus a combining cedilla, which the regex deletes; a null str
        // throws.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }
}
