/*
 * Holds one exam item's name, reference text, numeric bounds, a decimal flag and its array of
 * results, all through plain accessors. The bounds and flag are primitives, so they default to 0
 * and false when never set, while name, reference and the result array default to null.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;

/**
 * An exam item with its results over time (a page's historyList).
 */
public class HistoryItem implements Serializable {

    private String name;
    private String reference;
    private float maxrefvalue;
    private float minrefvalue;
    private boolean decimal;
    /**
     * An array rather than a list; it is null until set, so code iterating it must check first.
     */
    private HistoryResult[] resultList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public float getMaxrefvalue() {
        return maxrefvalue;
    }

    public void setMaxrefvalue(float maxrefvalue) {
        this.maxrefvalue = maxrefvalue;
    }

    public float getMinrefvalue() {
        return minrefvalue;
    }

    public void setMinrefvalue(float minrefvalue) {
        this.minrefvalue = minrefvalue;
    }

    public boolean isDecimal() {
        return decimal;
    }

    public void setDecimal(boolean decimal) {
        this.decimal = decimal;
    }

    public HistoryResult[] getResultList() {
        return resultList;
    }

    public void setResultList(HistoryResult[] resultList) {
        this.resultList = resultList;
    }

}
