/*
 * Registers FailSafeIntTypeAdapter for Integer in Gson and tests it on one field. A JSON number
 * reads as itself, a string or null reads as -100, writing is plain, and a fractional number still
 * fails with NumberFormatException.
 */
package br.com.bradafen.framework.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class FailSafeIntTypeAdapterTest {

    static class Item {
        Integer order;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new FailSafeIntTypeAdapter()).create();

    @Test
    public void readsNumbersAndTurnsOtherTokensIntoMinus100() {
        assertEquals(Integer.valueOf(7), gson.fromJson("{\"order\":7}", Item.class).order);
        assertEquals(Integer.valueOf(-100), gson.fromJson("{\"order\":\"sete\"}", Item.class).order);
        // Null maps to -100 as well; the field does not stay null.
        assertEquals(Integer.valueOf(-100), gson.fromJson("{\"order\":null}", Item.class).order);
        assertEquals("{\"order\":3}", gson.toJson(gson.fromJson("{\"order\":3}", Item.class)));
    }

    @Test(expected = NumberFormatException.class)
    public void aNumberThatIsNoIntStillFails() {
        // 1.5 is a number token, so it does not become -100. Reading it as an int throws.
        gson.fromJson("{\"order\":1.5}", Item.class);
    }
}
