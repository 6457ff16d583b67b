/*
 * TextWatcher that runs the field text through MaskedFormatter after each change. It cuts the text
 * at the first placeholder, drops a trailing mask character, and records the result in mResult.
 * When its own replace fires afterTextChanged again, that record makes the call return early. On a
 * parse error it deletes the offending character instead.
 */
package br.com.bradafen.framework.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.ParseException;

public class MaskedWatcher implements TextWatcher {

	/**
	 * Last text this watcher wrote; matching it ends the re-entry caused by s.replace.
	 */
	String mResult = "";

	private String mMask;

	private MaskedWatcher(String mMask) {
		this.mMask = mMask;
	}

	public static MaskedWatcher getNewInstance(String mMask) {
		return new MaskedWatcher(mMask);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String toRemove = this.mMask;
		String str = s.toString();

		if (str.equals(mResult)) {
			return;
		}

		// Apply the mask; a character that does not fit is dropped from the text
		try {
			MaskedFormatter maskedFormatter = new MaskedFormatter(toRemove);
			maskedFormatter.setValueContainsLiteralCharacters(false);
			// Char 0x1 marks the unfilled positions, so the cut below can find where the input
			// ends.
			maskedFormatter.setPlaceholderCharacter((char)0x1);
			str = maskedFormatter.valueToString(str);
		}
		catch (ParseException p) {
			int errorOffset = p.getErrorOffset();
			String str2 = MaskedWatcher.removeCharAt(str, errorOffset);
			// mResult is not updated here, so the nested call formats the shortened text again.
			s.replace(0, s.length(), str2);
			return;
		}

		try {
			// When the mask is full, indexOf gives -1 and substring throws, so the empty catch
			// keeps the whole formatted text.
			str = str.substring(0, str.indexOf((char) 0x1));
			// Drops the last kept character when it equals the mask character at the same index.
			// For empty text charAt throws, and the text stays "".
			if (str.charAt(str.length() - 1 ) == toRemove.charAt(str.length() - 1)) {
				str = str.substring(0, str.length()-1);
			}
		}
		catch (Exception e) { }

		mResult = str;
		s.replace(0, s.length(), str);
	}

	/**
	 * s must be non-empty and pos within 0..length-1, or this throws.
	 */
	public static String removeCharAt(String s, int pos) {
		StringBuffer buf = new StringBuffer(s.length() - 1);
		buf.append(s.substring(0, pos)).append(s.substring(pos + 1));
		return buf.toString();
	} //removeCharAt

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
