/*
 * One rule of a field's rule configuration. RuleConfig hands the rule text to PNValidator and
 * returns message as the error when validation fails; logicalCondition and componentOrderRight
 * drive its date comparison, where a first space-separated token of TODAY in componentOrderRight
 * selects the date format.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class Rule implements Serializable {

	private String componentOrderLeft;
	private String componentOrderRight;
	private String conditionType;
	private String id;
	private String logicalCondition;
	private String message;
	/**
	 * Expression text that PNValidator evaluates for read-only, required, visible and validation
	 * checks.
	 */
	private String rule;

	public String getComponentOrderLeft() {
		return componentOrderLeft;
	}

	public String getComponentOrderRight() {
		return componentOrderRight;
	}

	public String getConditionType() {
		return conditionType;
	}

	public String getId() {
		return id;
	}

	public String getLogicalCondition() {
		return logicalCondition;
	}

	public String getMessage() {
		return message;
	}

	public String getRule() {
		return rule;
	}

	public void setComponentOrderLeft(String componentOrderLeft) {
		this.componentOrderLeft = componentOrderLeft;
	}

	public void setComponentOrderRight(String componentOrderRight) {
		this.componentOrderRight = componentOrderRight;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogicalCondition(String logicalCondition) {
		this.logicalCondition = logicalCondition;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public boolean testRule() {

        return true;
	}
}
