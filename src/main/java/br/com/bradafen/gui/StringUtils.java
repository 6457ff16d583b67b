/*
 * Package-local string helper; onlyNumbers calls replaceAll directly, so null input throws.
 */
package br.com.bradafen.gui;

class StringUtils {

    /**
     * Keeps only the digits, e.g. "(71) 9999-0000" gives "7199990000".
     */
    static String onlyNumbers(String str) {
        return str.replaceAll("\\D", "");
    }
}
