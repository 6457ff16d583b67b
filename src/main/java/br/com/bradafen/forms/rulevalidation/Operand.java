/*
 * Holds one parsed token of a validation rule, typed by its first character: ! count, " literal, #
 * regular expression, $ expression, * boolean, @ form component. The PNValidator constructor turns
 * the token into a string value, reading component values through cv.componente or cv.formPai.
 * Operator uses the boolean and plain-text constructors to wrap its results. getValueType
 * classifies value as INTEGER, DATE or TIME so Operator can choose numeric or calendar comparison.
 */
package br.com.bradafen.forms.rulevalidation;

import br.com.bradafen.forms.ws.SubFormDTO;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Operand {
    static final String IDENTIF_EXPRESSION = "$";
    static final String IDENTIF_COUNT = "!";
    static final String IDENTIF_COMPONENT = "@";
    static final String IDENTIF_BOOLEAN = "*";
    static final String IDENTIF_LITERAL_VALUE = "\"";
    static final String IDENTIF_REGULAR_EXPRESSION = "#";
    static final String TYPE_LITERAL_VALUE = "literalValue";
    static final String TYPE_REGULAR_EXPRESSION = "regularExpression";
    static final String TYPE_COMPONENT = "component";
    static final String TYPE_EXPRESSION = "expression";
    static final String TYPE_BOOLEAN = "boolean";
    static final String TYPE_COUNT = "count";
    static final String VALUE_TYPE_DATE = "DATE";
    static final String VALUE_TYPE_TIME = "TIME";
    static final String VALUE_TYPE_INTEGER = "INTEGER";
    /**
     * Holds every selected value of a MultipleSelect component so CONTAINS can test each one; it
     * stays null for other components.
     */
    String[] valueMulti;
    String value;
    String text;
    String type;

    public static boolean isOperand(String text) {
        return text.startsWith("@") || text.startsWith("\"") || text.startsWith("#") || text.startsWith("*") || text.startsWith("!");
    }

    /**
     * The first argument is used as the pattern and the second as the text. The check passes only
     * when formatting the parsed result reproduces the text exactly, so "5:07" is rejected under
     * HH:mm because it formats back as "05:07".
     */
    private static boolean isDateTime(String textDate, String format) {
        Date ret = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(textDate);
            Date parsed = formatter.parse(format);
            if(format.equals(formatter.format(parsed))) {
                ret = parsed;
            }
        } catch (ParseException e) {
            ;
        }

        return ret != null;
    }

    /**
     * Uses the default-locale NumberFormat and passes only if parsing consumes the whole text. For
     * example, "12a" stops at index 2 and fails, and "14:35" stops at the colon.
     */
    private static boolean isNumeric(String number) {
        NumberFormat formatter = NumberFormat.getInstance();
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(number, pos);
        return number.length() == pos.getIndex();
    }

    /**
     * Plain-text constructor that Operator uses for date results. Only text that starts with a
     * quote becomes literalValue with its quotes stripped, so "\"16:35\"" gets value 16:35; any
     * other text leaves type and value null.
     */
    public Operand(String text) {
        this.text = text;
        if(text.length() > 0 && text.substring(0, 1).equals("\"")) {
            this.type = "literalValue";
            this.value = text.replaceAll("\"", "");
        }

    }

    public Operand(String text, PNValidator cv) {
        this.text = text;
        // The &nbsp; replacement applies only to the local copy; the text field keeps the raw
        // token.
        text = text.replaceAll("&nbsp;", " ");
        if(text.length() > 0) {
            switch(text.substring(0, 1)) {
                case "!":
                    this.type = "count";
                    // "!THIS" yields the number of values in the current component; any other
                    // count token keeps its text without the "!".
                    if(text.equalsIgnoreCase("!THIS")) {
                        this.value = "" + cv.componente.getValue().length;
                    } else if(text.equalsIgnoreCase("@THIS")) {
                        this.value = "" + cv.formPai.findSubformById(text.replace("@", "")).getValue().length;
                    } else {
                        this.value = "" + text.replace("!", "");
                    }
                    break;
                case "\"":
                    this.type = "literalValue";
                    this.value = text.replaceAll("\"", "");
                    break;
                case "#":
                    this.type = "regularExpression";
                    this.value = text.replace("#", "");
                    break;
                case "$":
                    this.type = "expression";
                    this.value = this.readExpression(text.replace("$", ""));
                    break;
                case "*":
                    this.type = "boolean";
                    this.value = text.replace("*", "");
                    break;
                case "@":
                    this.type = "component";
                    SubFormDTO subForm;
                    // "@THIS" means the component being validated, while other ids are looked up
                    // in the parent form. With no parent, subForm is null and value ends as "".
                    if(text.equalsIgnoreCase("@THIS")) {
                        subForm = cv.componente;
                    } else if(cv.formPai != null) {
                        subForm = cv.formPai.findSubformById(text.replace("@", ""));
                    } else {
                        subForm = null;
                    }

                    if(subForm != null && subForm.getValue() != null && subForm.getValue().length > 0) {
                        // Only the first value is kept, with spaces removed, so "1 000" becomes
                        // "1000".
                        this.value = subForm.getValue()[0] != null?subForm.getValue()[0].replace(" ", ""):subForm.getValue()[0];
                    }

                    if(subForm != null && subForm.getType().equalsIgnoreCase("MultipleSelect")) {
                        this.valueMulti = subForm.getValue();
                    }

                    if(this.value == null) {
                        this.value = "";
                    }
                    break;
                // Any other leading character returns with type and value left null.
                default:
                    return;
            }
        }

    }

    public Operand(boolean value) {
        this.value = value?"TRUE":"FALSE";
        this.text = "*" + this.value;
        this.type = "boolean";
    }

    /**
     * WORKDAY expands to five day names joined by "|", which Expression.equals searches with
     * contains. TODAY and NOW format the current moment, and unknown names give "".
     */
    private String readExpression(String ex) {
        String ret = "";
        if(ex.equals("WORKDAY")) {
            ret = "MONDAY|TUESDAY|WEDNESDAY|THURSDAY|FRIDAY";
        } else if(ex.equals("SATURDAY")) {
            ret = "SATURDAY";
        } else if(ex.equals("SUNDAY")) {
            ret = "SUNDAY";
        } else {
            SimpleDateFormat format;
            if(ex.equals("TODAY")) {
                format = new SimpleDateFormat("dd/MM/yyyy");
                ret = format.format(Calendar.getInstance().getTime());
            } else if(ex.equals("NOW")) {
                format = new SimpleDateFormat("HH:mm");
                ret = format.format(Calendar.getInstance().getTime());
            }
        }

        return ret;
    }

    public boolean notEquals(Object op) {
        return !this.equals(op);
    }

    /**
     * A String argument is compared directly with value; this is how Operator tests boolean
     * operands against "TRUE".
     */
    public boolean equals(Object op) {
        if(op instanceof String) {
            return this.value.equals((String)op);
        } else {
            return op instanceof Operand?this.value.equals(((Operand)op).value):super.equals(op);
        }
    }

    /**
     * The checks run in order, so "10" is INTEGER even though other patterns are tried afterward.
     * A value matching none of them gives "".
     */
    public String getValueType() {
        String ret = "";
        if(this.value != null && isNumeric(this.value)) {
            ret = "INTEGER";
        } else if(this.value != null && isDateTime("dd/MM/yyyy", this.value)) {
            ret = "DATE";
        } else if(this.value != null && isDateTime("HH:mm", this.value)) {
            ret = "TIME";
        }

        return ret;
    }
}
