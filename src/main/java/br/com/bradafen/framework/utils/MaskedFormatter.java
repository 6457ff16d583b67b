/*
 * Formats one value against a mask. valueToString walks the mask once and keeps an index into the
 * value. A placeholder slot takes the next value character once isValidCharacter accepts it, and
 * convert may change its case. A literal is copied to the output, and slots past the end of the
 * value get the placeholder character. The two setters change how literals and empty slots are
 * handled, so they must be called before formatting.
 */
package br.com.bradafen.framework.utils;

import java.text.ParseException;

/**
 * Formats a value to a mask, as MaskedWatcher needs. Mask characters: '#' a digit, 'U' a letter
 * (made upper case), 'L' a letter (made lower case), '?' a letter, 'A' a letter or digit, 'H' a
 * hex digit, '*' anything, '\'' writes the next mask character as a literal; any other mask
 * character is a literal.
 */
public class MaskedFormatter {

	private final String mask;
	/**
	 * True by default: the value is then expected to carry the literals in their places already.
	 */
	private boolean valueContainsLiteralCharacters = true;
	/**
	 * A space by default, so a short value is padded with spaces up to the mask's length.
	 */
	private char placeholderCharacter = ' ';

	public MaskedFormatter(String mask) {
		this.mask = mask;
	}

	public void setValueContainsLiteralCharacters(boolean containsLiteralChars) {
		this.valueContainsLiteralCharacters = containsLiteralChars;
	}

	public void setPlaceholderCharacter(char placeholder) {
		this.placeholderCharacter = placeholder;
	}

	/**
	 * Fills the mask with the characters of value; slots left over get the placeholder
	 * character. A character that the mask does not accept throws a ParseException whose error
	 * offset is its index in value.
	 */
	public String valueToString(Object value) throws ParseException {
		String stringValue = (value == null) ? "" : value.toString();
		StringBuilder result = new StringBuilder();
		int index = 0;
		for (int m = 0; m < mask.length(); m++) {
			char maskChar = mask.charAt(m);
			boolean literal = false;
			// A quote as the last mask character has nothing to escape, so it falls to the next
			// check, and since it is not a placeholder character it is written as a literal quote.
			if (maskChar == '\'' && m + 1 < mask.length()) {
				maskChar = mask.charAt(++m);
				literal = true;
			} else if ("#UL?AH*".indexOf(maskChar) < 0) {
				literal = true;
			}
			if (literal) {
				// With literals expected, each must match the mask exactly. For example, mask
				// "##-##" with "12-34" gives "12-34", while "12x34" and "1234" throw at offset 2.
				// With literals not expected, nothing is consumed here, so "1234" gives "12-34".
				// Once the value has run out, literals are written without any check.
				if (valueContainsLiteralCharacters && index < stringValue.length()) {
					if (stringValue.charAt(index) != maskChar) {
						throw new ParseException("Invalid character: " + stringValue.charAt(index), index);
					}
					index++;
				}
				result.append(maskChar);
			} else if (index < stringValue.length()) {
				char c = stringValue.charAt(index);
				if (!isValidCharacter(maskChar, c)) {
					throw new ParseException("Invalid character: " + c, index);
				}
				result.append(convert(maskChar, c));
				index++;
			} else {
				result.append(placeholderCharacter);
			}
		}
		// Value characters beyond the last slot the mask uses are dropped without error.
		return result.toString();
	}

	private static boolean isValidCharacter(char maskChar, char c) {
		switch (maskChar) {
			case '#':
				return Character.isDigit(c);
			case 'U':
			case 'L':
			case '?':
				return Character.isLetter(c);
			case 'A':
				return Character.isLetterOrDigit(c);
			case 'H':
				return Character.digit(c, 16) != -1;
			default:
				return true;
		}
	}

	private static char convert(char maskChar, char c) {
		if (maskChar == 'U') {
			return Character.toUpperCase(c);
		}
		if (maskChar == 'L') {
			return Character.toLowerCase(c);
		}
		return c;
	}
}
