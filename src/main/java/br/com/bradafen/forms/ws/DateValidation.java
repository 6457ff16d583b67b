/*
 * Keeps the two bounds as plain strings: nothing here parses them or checks that min comes before
 * max, and either stays null until set.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

/**
 * The earliest and latest dates a date field accepts, as date expressions such as "TODAY - 1".
 */
public class DateValidation implements Serializable {

    private String min;
    private String max;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

}
