/*
 * Mutable parameter set for a combo query of a form: form id, a map from keys to string arrays, a
 * query string, a flag for matching by value, a rule control id and a title.
 */
package br.com.bradafen.forms;

import java.util.Map;

public class ParamComboFormQuery {

	private String formId;
	/**
	 * Stored and returned as the same reference, so changes made through either side are visible
	 * to both.
	 */
	private Map<String, String[]> lista;
	private String queryString;
	private boolean isByValue;
	private String ruleControlId;
	private String title;

	public String getFormId() {
		return formId;
	}

	public Map<String, String[]> getLista() {
		return lista;
	}

	public String getQueryString() {
		return queryString;
	}

	public String getRuleControlId() {
		return ruleControlId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isByValue() {
		return isByValue;
	}

	public void setByValue(boolean isByValue) {
		this.isByValue = isByValue;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setLista(Map<String, String[]> lista) {
		this.lista = lista;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public void setRuleControlId(String ruleControlId) {
		this.ruleControlId = ruleControlId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
