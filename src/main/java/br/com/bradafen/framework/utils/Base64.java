/*
 * Puts the platform's android.util.Base64 behind static methods. Encoding always uses NO_WRAP, and
 * decoding uses DEFAULT, which accepts padded input. A decode failure, which the platform reports
 * as IllegalArgumentException, comes out as a checked IOException, so callers have to handle bad
 * input.
 */
package br.com.bradafen.framework.utils;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Base64 encoding and decoding of byte arrays, used for photos, files and encrypted strings that
 * travel as text. Encoded output has no line breaks; decoding skips line breaks and spaces.
 */
public class Base64 {

	private Base64() {}

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	public static String encodeBytes(byte[] source, int off, int len) throws IOException {
		return android.util.Base64.encodeToString(source, off, len, android.util.Base64.NO_WRAP);
	}

	public static byte[] encodeBytesToBytes(byte[] source) {
		return android.util.Base64.encode(source, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] source) throws IOException {
		try {
			// The IllegalArgumentException is kept as the cause of the IOException, so its message
			// is still available.
			return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}

	public static byte[] decode(String s) throws IOException {
		// The string is read as US-ASCII bytes, so a character outside ASCII becomes a '?' byte
		// and then fails decoding as an IOException. A null s throws NullPointerException.
		return decode(s.getBytes(Charset.forName("US-ASCII")));
	}
}
