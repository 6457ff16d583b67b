/*
 * Flattens one SubFormDTO item into a label, an identifier and a response string.
 */
package br.com.bradafen.forms.ws;

import android.text.format.DateFormat;

import br.com.bradafen.forms.Option;

import java.io.Serializable;

public class AttendanceDTO implements Serializable {

	private static final long serialVersionUID = -776966122847644205L;
	private String FieldLabel;
	private String FieldIdentifier;
	private String Response;

	public AttendanceDTO(SubFormDTO item){
		this.FieldLabel = item.getTitle();

		this.FieldIdentifier = item.getIdentifier();

		// An item without an identifier is keyed by its title instead.
		if(this.FieldIdentifier == null || this.FieldIdentifier.equals(""))
			this.FieldIdentifier = item.getTitle();

		// SimpleSelect keeps the value of the last checked option, and MultipleSelect joins
		// checked values with commas, e.g. A and C checked gives "A,C". DateTime formats the
		// selected date as dd/MM/yyyy. Any other type leaves Response null.
		switch(item.getType()){
		case "SimpleSelect":
			this.Response = "";
			for (Option option : item.getOptions()) {
				if(option.isChecked())
					this.Response = option.getValue();
			}
			break;
		case "MultipleSelect":
			this.Response = "";
			for (Option option : item.getOptions()) {
				if(option.isChecked()){
					if(!Response.equals("") ) this.Response = this.Response.concat(",");
					this.Response = this.Response.concat(option.getValue());
				}
			}
			break;
		case "DateTime":
			this.Response = DateFormat.format("dd/MM/yyyy", item.getSelectedDate()).toString();
			break;
		default:
			break;
		}
	}

	public String getFieldIdentifier() {
		return FieldIdentifier;
	}

	public String getFieldLabel() {
		return FieldLabel;
	}

	public String getResponse() {
		return Response;
	}

	public void setFieldIdentifier(String fieldIdentifier) {
		FieldIdentifier = fieldIdentifier;
	}

	public void setFieldLabel(String fieldLabel) {
		FieldLabel = fieldLabel;
	}

	public void setResponse(String response) {
		Response = response;
	}

}
