/*
 * Holds one indicator's selected state and the text it may show.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

public class Indicator {
    public boolean selected;
    public String text;
}
