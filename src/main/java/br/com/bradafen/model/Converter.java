/*
 * Two static helpers turn an integer list into a JSON array string and back, each call creating a
 * new Gson.
 */
package br.com.bradafen.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries an alarm's repeat days as one JSON string and back; a null list travels as "null".
 */
public class Converter {

    public static ArrayList<Integer> stringToIntegerArrayList(String value) {
        // The TypeToken keeps the element type, so "[1,3,5]" returns Integers rather than Gson's
        // default Doubles.
        return new Gson().fromJson(value, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    public static String integerArrayListToString(ArrayList<Integer> list) {
        return new Gson().toJson(list);
    }
}
