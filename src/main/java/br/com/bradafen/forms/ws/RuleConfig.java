/*
 * Decides for one form field (SubFormDTO) whether it is read-only, required or visible, and which
 * error message its value yields. Each check reads a behavior string: null or Always gives true,
 * Never gives false, and WhenOnly runs the matching rule set through PNValidator and gives true if
 * any rule passes. validate combines checkRequired with the validation rule set, temporarily
 * swapping the field's value and restoring it before returning.
 */
package br.com.bradafen.forms.ws;

import android.content.Context;

import br.com.bradafen.forms.FormUtils;
import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.rulevalidation.PNValidator;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RuleConfig implements Serializable{

	/**
	 * Values matched against the three behavior strings; Hidden is recognised only by
	 * checkVisible.
	 */
	public static final String BEHAVIOR_ALWAYS = "Always";
	public static final String BEHAVIOR_HIDDEN = "Hidden";
	public static final String BEHAVIOR_NEVER = "Never";
	public static final String BEHAVIOR_WHENONLY = "WhenOnly";
	private static final String CONDITION_TYPE_COUNT = "ByCount";
	private static final String CONDITION_TYPE_EXPRESSION = "ByExpression",
						CONDITION_TYPE_REGULAR_EXPRESSION = "ByRegularExpression",
						CONDITION_TYPE_VALUE = "ByValue";
	private static final String LOGICAL_CONDITION_EQUAL = "Equal",
						LOGICAL_CONDITION_GREATER_EQUAL = "GreaterOrEqualThan",
						LOGICAL_CONDITION_LESS_EQUAL = "LessOrEqualThan",
						LOGICAL_CONDITION_NOT_EMPTY = "IsNotEmpty";
	private String[] dependencies;
	private String readOnlyBehavior;
	private Rule[] readOnlyRuleSet;
	private String requiredBehavior;
	private Rule[] requiredRuleSet;
	private boolean screenRevision;
	private Rule[] validationRuleSet;
	private String visibleBehavior;
	private Rule[] visibleRuleSet;

	private boolean isValidOption(final SubFormDTO subForm){

		// Null options count as a failure (true) and three or more count as a pass (false); only
		// one or two options reach the loop. Example: options Yes (valid) and No (invalid) with
		// first label No return true. The caller ensures getLabel() has an entry.
		if(subForm.getOptions() == null || subForm.getOptions().size() >= 3){

			return subForm.getOptions() == null ? true : false;

		} else {

			// true when an option matching the first label is marked as not valid
			for(Option option : subForm.getOptions()){
				if(option.getText().equals(subForm.getLabel()[0]) && !option.isIsvalid()){
					return true;
				}
			}

			return false;
		}
	}

	private String validateDateExpression(final SubFormDTO subForm, final Rule rule){

		// dd/MM/yyyy is used for TODAY-based expressions and HH:mm otherwise; the converted
		// right-hand side must parse with the same format as the field value.
		final DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		final DateFormat f2 = new SimpleDateFormat("HH:mm");
		final String date = FormUtils.convertDateExpression(rule.getComponentOrderRight());

		try {

			// Unless requiredBehavior is Always, a missing or empty value skips the comparison and
			// yields no error; requiredBehavior must be non-null here.
			if(!subForm.getRuleConfig().getRequiredBehavior().equals(BEHAVIOR_ALWAYS)){

				if(subForm.getValue() == null || subForm.getValue().length < 1){
					return "";
				}
			}

			final DateFormat inserted = rule.getComponentOrderRight().split(" ")[0].equals("TODAY") ? f : f2;

			// GreaterOrEqualThan fails when the value is before the target and LessOrEqualThan
			// when it is after, so equal moments pass both. Example: value 01/01/2020 against a
			// target of 05/01/2020 under GreaterOrEqualThan returns the rule's message. Other
			// conditions and parse errors give an empty string.
			if(rule.getLogicalCondition().equals(LOGICAL_CONDITION_GREATER_EQUAL)){

				if(subForm.getValue().length < 1 || inserted.parse(subForm.getValue()[0]).before(inserted.parse(date))){
					return rule.getMessage();
				}

			} else if (rule.getLogicalCondition().equals(LOGICAL_CONDITION_LESS_EQUAL)){

				if(subForm.getValue().length < 1 || inserted.parse(subForm.getValue()[0]).after(inserted.parse(date))){
					return rule.getMessage();
				}
			}

		} catch (final ParseException e) {
			e.printStackTrace();
		}

		return "";
	}

	public boolean checkReadOnly(final SubFormDTO subForm, final SubFormDTO parentForm){

		// Null counts as Always, so a config with no read-only behavior makes the field read-only.
		if (readOnlyBehavior == null || readOnlyBehavior.equals(BEHAVIOR_ALWAYS)) {

			return true;

		} else if (readOnlyBehavior.equals(BEHAVIOR_NEVER)) {

			return false;

		} else if (readOnlyBehavior.equals(BEHAVIOR_WHENONLY)) {

			boolean operationResult = false;

			// Rules are OR-ed: every rule runs even after one passes, a rule that throws is
			// printed and counts as not passing, and a null or empty set gives false.
			if (readOnlyRuleSet != null && readOnlyRuleSet.length > 0) {

				for (final Rule rule : readOnlyRuleSet) {

					final PNValidator validator = new PNValidator(subForm, parentForm, rule.getRule());

					try {

						if (validator.validate())
							operationResult = true;

					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}

			return operationResult;
		}

		// Any other behavior value gives false here, while checkRequired and checkVisible fall
		// back to true.
		return false;
	}

	public boolean checkRequired(final SubFormDTO subForm, final SubFormDTO parentForm){

		if (requiredBehavior == null || requiredBehavior.equals(BEHAVIOR_ALWAYS)) {

			return true;

		} else if (requiredBehavior.equals(BEHAVIOR_NEVER)) {

			return false;

		} else if (requiredBehavior.equals(BEHAVIOR_WHENONLY)) {

			boolean operationResult = false;

			// No null guard here: requiredRuleSet must be set when the behavior is WhenOnly. Any
			// passing rule makes the field required.
			for (final Rule rule : requiredRuleSet) {

				final PNValidator validator = new PNValidator(subForm, parentForm, rule.getRule());

				try {

					if (validator.validate())
						operationResult = true;

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			return operationResult;
		}

		return true;
	}

	public boolean checkVisible(final SubFormDTO subForm, final SubFormDTO parentForm){

		// Matching ignores case here, unlike the exact comparison in checkReadOnly and
		// checkRequired; Hidden behaves like Never.
		if(visibleBehavior == null || visibleBehavior.equalsIgnoreCase(BEHAVIOR_ALWAYS)){

			return true;

		} else if(visibleBehavior.equalsIgnoreCase(BEHAVIOR_NEVER) ||
				visibleBehavior.equalsIgnoreCase(BEHAVIOR_HIDDEN)){

			return false;

		} else if(visibleBehavior.equalsIgnoreCase(BEHAVIOR_WHENONLY)){

			boolean operationResult = false;
			
			// visibleRuleSet must be non-null under WhenOnly; an empty set leaves the field
			// hidden, and any passing rule shows it.
			if(visibleRuleSet.length > 0){
				
				for (Rule rule : visibleRuleSet) {
					
					PNValidator validator = new PNValidator(subForm, parentForm, rule.getRule());
					
					try{
						
						if(validator.validate()){
							operationResult = true;
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			return operationResult;
		}

		return true;
	}

	public String[] getDependencies() {
		return dependencies;
	}

	public String getReadOnlyBehavior() {
		return readOnlyBehavior;
	}

	public Rule[] getReadOnlyRuleSet() {
		return readOnlyRuleSet;
	}

	public String getRequiredBehavior() {
		return requiredBehavior;
	}

	public Rule[] getRequiredRuleSet() {
		return requiredRuleSet;
	}

	public Rule[] getValidationRuleSet() {
		return validationRuleSet;
	}

	public String getVisibleBehavior() {
		return visibleBehavior;
	}

	public Rule[] getVisibleRuleSet() {
		return visibleRuleSet;
	}

	public boolean isScreenRevision() {
		return screenRevision;
	}

	public void setDependencies(final String[] dependencies) {
		this.dependencies = dependencies;
	}

	public void setReadOnlyBehavior(final String readOnlyBehavior) {
		this.readOnlyBehavior = readOnlyBehavior;
	}

	public void setReadOnlyRuleSet(final Rule[] readOnlyRuleSet) {
		this.readOnlyRuleSet = readOnlyRuleSet;
	}

	public void setRequiredBehavior(final String requiredBehavior) {
		this.requiredBehavior = requiredBehavior;
	}

	public void setRequiredRuleSet(final Rule[] requiredRuleSet) {
		this.requiredRuleSet = requiredRuleSet;
	}

	public void setScreenRevision(final boolean screenRevision) {
		this.screenRevision = screenRevision;
	}

	public void setValidationRuleSet(final Rule[] validationRuleSet) {
		this.validationRuleSet = validationRuleSet;
	}

	public void setVisibleBehavior(final String visibleBehavior) {
		this.visibleBehavior = visibleBehavior;
	}

	public void setVisibleRuleSet(final Rule[] visibleRuleSet) {
		this.visibleRuleSet = visibleRuleSet;
	}

	/**
	 * Returns the field's error message, or an empty string when it is valid. When
	 * byPassbyrequiredauto is true, tempValue stands in for the field's value during the checks;
	 * the original is saved first and put back at the end.
	 */
	public String validate(final SubFormDTO subForm, final SubFormDTO form, final Context context,
            final boolean byPassbyrequiredauto, String[] tempValue){

		String errorMsg = "";
        String[] tempValues = null;

        if(subForm.getValue() != null){
            tempValues = subForm.getValue();
        }

        if(byPassbyrequiredauto){
            subForm.setValue(tempValue);
        }

        // Only the first entry is checked for emptiness; a null or zero-length value array gives
        // null.
        final String firstValue = subForm.getValue() != null && subForm.getValue().length > 0 ? subForm.getValue()[0] : null;
        boolean required = checkRequired(subForm, form);

        if(required && (firstValue == null || firstValue.isEmpty() ||
                (subForm.getLabel() != null && subForm.getLabel().length > 0 ?
                        isValidOption(subForm) : false))){

            if(byPassbyrequiredauto)
                errorMsg = context.getString(R.string.msg_campo_obrigatorio_with_repeat);
            else
                errorMsg = context.getString(R.string.msg_campo_obrigatorio);
        }

        // validationRuleSet must be non-null. The first failing rule replaces any required message
        // and stops the loop; a rule that throws sets the exception's message and the loop goes
        // on, so a later failure can still replace it.
        if(validationRuleSet.length > 0){

            for(final Rule rule : validationRuleSet){

                final PNValidator validator = new PNValidator(subForm, form, rule.getRule());

                try{

                    if(!validator.validate()){

                        errorMsg = rule.getMessage();
                        break;
                    }

                }catch(Exception e){

                	errorMsg = e.getMessage();
                }
            }
        }

        // Example: value [repeat_buttom, x] clears the error because more than one entry is
        // present, while [repeat_buttom] alone keeps it.
        if(firstValue != null && firstValue.equalsIgnoreCase("repeat_buttom")){
        	if(subForm.getValue().length > 1)
        		errorMsg = "";
        }

        // Under Never, a field whose first value is the empty string reports no error, whichever
        // check produced it.
        if((errorMsg != null && !errorMsg.isEmpty()) && (subForm.getValue() != null && subForm.getValue().length > 0) && (subForm.getValue()[0] != null && subForm.getValue()[0].isEmpty()) && BEHAVIOR_NEVER.equals(requiredBehavior)){
        	errorMsg = "";
        }

        // tempValues is null when the field had no value, so a null value is restored as null.
        subForm.setValue(tempValues);

        return errorMsg;
	}
}
