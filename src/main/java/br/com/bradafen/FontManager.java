/*
 * Declares no members; loading the class runs one static initializer.
 */
package br.com.bradafen;

import java.util.HashMap;

public class FontManager {
    static {
        new HashMap<>();
    }
}
