/*
 * Keeps an EditTextPlus showing a fixed-precision decimal with a comma separator as the user
 * types, and writes each formatted value into the SubFormDTO. beforeTextChanged records the
 * digits-only text, the cursor and the comma position before each edit. onTextChanged rebuilds the
 * number from the new digits and reformats it, detaching the watcher while it rewrites the field.
 * afterTextChanged restores a lost comma and asks the TextFormView to re-check its clear button.
 * The three callbacks share state through the public fields and rely on the order in which Android
 * calls them.
 */
package br.com.bradafen.utils;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.bradafen.forms.TextFormView;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.widgets.EditTextPlus;

import java.text.DecimalFormat;

public class DecimalTextWatcher implements TextWatcher {
	/**
	 * Comma position captured before the last edit; it is -1 when unknown or after the field was
	 * emptied.
	 */
	public int commaIndex = -1;
	public final EditTextPlus editText;
	public int selectionStart = -1;
	/**
	 * Digits-only snapshot of the text before the edit; onTextChanged compares the new text with
	 * it to skip changes that need no reformatting.
	 */
	public String cleanText = "";
	public final SubFormDTO subForm;
	public final TextFormView formView;

	/**
	 * DecimalFormat pattern to which the constructor appends one '0' per decimal place, so 2
	 * places give "0.00". The zeros after "0." also build the divisor in onTextChanged.
	 */
	public String pattern = "0.";

	public DecimalTextWatcher(EditTextPlus editText, int casasDecimais, SubFormDTO subForm, TextFormView formView) {
		this.editText = editText;
		this.subForm = subForm;
		this.formView = formView;
		if (casasDecimais > 0) {
			for (int i = 0; i < casasDecimais; i++) {
				this.pattern += "0";
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String valueToValidate = s.toString();

		/**
		 * Se o índice da vírgula é conhecido e o texto não está vazio nem contém vírgula,
		 * a vírgula é reinserida na posição anterior e o valor é atualizado no SubForm.
		 */
		if (commaIndex != -1 && !(s.toString().indexOf(",") != -1 || s.toString().isEmpty())) {
			// E.g. with commaIndex 2 and text "1234", the field becomes "12,34" and the cursor is
			// placed before the comma.
			valueToValidate = s.toString().substring(0, commaIndex) + "," + s.toString().substring(commaIndex);
			editText.setText(valueToValidate);
			editText.setSelection(commaIndex);
			subForm.setValue(new String[]{valueToValidate});
		}

		// Runs after every change, and receives the repaired text when the comma was put back.
		formView.validateBtnClear(valueToValidate);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		String value = s.toString();
		if (!value.equals("")) {
			/**
			 * Tira todas as letras e caracteres especiais, deixando somente os números.
			 * Exemplo: Para a string 20.00 gera 2000 e para string 20,00 gera 2000
			 */
			this.cleanText = (value.replaceAll("[(a-z)|(A-Z)|($,. )]", ""));
			// The cursor position from before the edit; onTextChanged uses it to place the cursor
			// after the reformat.
			this.selectionStart = editText.getSelectionStart();
			//Se a vírgula estiver posicionada na dezena, centena, etc, será atualizado o índice dela.
			if (editText.getText().toString().indexOf(",") > -1) {
				commaIndex = (editText.getText().toString().indexOf(","));
			}
		} else { //Campo vazio: os valores são reiniciados.
			this.cleanText = ("");
			this.selectionStart = -1;
			//Se o campo for limpo, a flag deve ser zerada também
			commaIndex = -1;
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		final String pattern = this.pattern;

		// New text equal to the stored digits-only snapshot is treated as already handled.
		if (! s.toString().equals(this.cleanText)) {
			// Inside the brackets, the parentheses and '|' are literal characters. The class
			// therefore strips letters, '$', ',', '.', space, '(', ')' and '|', and digits and any
			// other symbols remain.
			String cleanString = s.toString().replaceAll("[(a-z)|(A-Z)|($,. )]", "");

			// With no digits left, e.g. after deleting the last one, the field is left as typed.
			if (cleanString.isEmpty()) {
				return;
			}

			try {
				// The watcher detaches itself so its own setText does not call onTextChanged
				// again, and reattaches once the text and cursor are set.
				editText.removeTextChangedListener(this);

				double parsed = Double.parseDouble(cleanString);
				// The digits are read as a count of the smallest unit and divided by 10 to the
				// power of the number of decimal places. With "0.00" the divisor is
				// Integer.valueOf("100"), so typed digits 1234 give 12.34, which is shown as
				// "12,34".
				String formatted = new DecimalFormat(pattern).format(parsed / Integer.valueOf("1" + pattern.replace("0.", "")));

				String newText = formatted.replace(".", ",");

				editText.setText(newText);
				// The SubFormDTO receives the same comma-separated string that the field shows.
				subForm.setValue(new String[]{newText});

				editText.setSelection(editText.getText().length());
				editText.addTextChangedListener(this);

				// sel is the cursor position from before the edit. The checks below move the
				// cursor one place past it, and an edit that inserts nothing (count 0) puts it
				// back exactly at sel.
				int sel = this.selectionStart;
				if (sel != this.cleanText.length() && sel != -1) {
					editText.setSelection(sel +1);
				}

				if (editText.getSelectionStart() == editText.length() && sel != -1) {
					editText.setSelection(sel +1);

				}

				if (count == 0) {
					editText.setSelection(this.selectionStart);
				}
			} catch (Exception ex) {
			}
		}
	}

}
