/*
 * Serializable holder for one selectable entry of a form: id, display text, submitted value, icon,
 * checked state, position in its list and a validity flag. Both constructors start the entry as
 * valid, and toString returns the display text.
 */
package br.com.bradafen.forms;

import java.io.Serializable;

public class Option implements Serializable {

	private String id;
	private String text;
	private String value;
	private String icon;
	private boolean checked;
	private int indexOnList;
	private boolean isvalid;

	public Option(String id, String text, String value, String icon,
			boolean checked, int indexOnList) {
		super();
		this.id = id;
		this.text = text;
		this.value = value;
		this.icon = icon;
		this.checked = checked;
		this.indexOnList = indexOnList;
		// Validity starts true here and in the no-argument constructor; only setIsvalid changes
		// it.
		this.isvalid = true;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public int getIndexOnList() {
		return indexOnList;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isIsvalid() {
		return isvalid;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndexOnList(int indexOnList) {
		this.indexOnList = indexOnList;
	}

	public void setIsvalid(boolean isvalid) {
		this.isvalid = isvalid;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Widgets that render items through toString show the label; a null text gives null.
		return this.text;
	}

	public Option() {
		super();
		this.isvalid = true;
	}

}
