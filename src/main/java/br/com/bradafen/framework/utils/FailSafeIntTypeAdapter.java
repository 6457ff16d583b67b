/*
 * Gson Integer adapter that reads any non-numeric JSON value as -100 instead of failing, and
 * writes values through Gson's generic Object adapter.
 */
package br.com.bradafen.framework.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FailSafeIntTypeAdapter extends TypeAdapter<Integer> {
	private final TypeAdapter<Object> delegate = new Gson().getAdapter(Object.class);

    @Override
	public Integer read(JsonReader in) throws IOException {
    	// Strings, nulls, objects and arrays are skipped whole, and a quoted "5" also becomes
    	// -100.
    	if (in.peek() != JsonToken.NUMBER) {
    		in.skipValue();
    		return -100;
    	}
		// Throws NumberFormatException for numbers that do not fit an int, such as 1.5.
		return in.nextInt();
    }

    @Override
	public void write(JsonWriter out, Integer value) throws IOException {
    	delegate.write(out, value);
    }
}
