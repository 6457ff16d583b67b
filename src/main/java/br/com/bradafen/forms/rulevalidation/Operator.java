/*
 * Applies one rule keyword to two Operands and returns a new Operand. Comparisons and logic return
 * a *TRUE or *FALSE boolean, while + and - return a quoted literal holding a shifted date or time.
 * Comparisons use op1's getValueType to choose numeric, date or time logic through the after,
 * before and between helpers. Keywords match case-insensitively in isOperator and resolve, and an
 * unknown keyword yields FALSE.
 */
package br.com.bradafen.forms.rulevalidation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Operator {
    public static final String OPERATOR_LOGICAL_AND = "AND";
    public static final String OPERATOR_LOGICAL_OR = "OR";
    public static final String OPERATOR_MATH_PLUS = "+";
    public static final String OPERATOR_MATH_MINUS = "-";
    public static final String OPERATOR_LOGICAL_CONDITION_EQUAL = "EQUALS";
    public static final String OPERATOR_LOGICAL_CONDITION_CONTAINS = "CONTAINS";
    public static final String OPERATOR_LOGICAL_CONDITION_NOT_EMPTY = "ISNOTEMPTY";
    public static final String OPERATOR_LOGICAL_CONDITION_VALID = "ISVALID";
    public static final String OPERATOR_LOGICAL_CONDITION_GREATER_EQUAL = "GREATEROREQUALTHAN";
    public static final String OPERATOR_LOGICAL_CONDITION_LESS_EQUAL = "LESSOREQUALTHAN";
    public static final String OPERATOR_LOGICAL_CONDITION_NOT_EQUAL = "NOTEQUALS";
    public static final String OPERATOR_LOGICAL_CONDITION_BETWEEN = "BETWEEN";
    public static final String OPERATOR_LOGICAL_CONDITION_GREATER_THAN = "GREATERTHAN";
    public static final String OPERATOR_LOGICAL_CONDITION_LESS_THAN = "LESSTHAN";
    public static final String OPERATOR_MATH_MINLENGHT = "MINLENGHT";
    /**
     * Holds the keyword, which resolve upper-cases before matching.
     */
    String tipo;

    public static boolean isOperator(String text) {
        return text.equalsIgnoreCase("EQUALS") || text.equalsIgnoreCase("NOTEQUALS") || text.equalsIgnoreCase("GREATEROREQUALTHAN") || text.equalsIgnoreCase("LESSOREQUALTHAN") || text.equalsIgnoreCase("ISNOTEMPTY") || text.equalsIgnoreCase("BETWEEN") || text.equalsIgnoreCase("ISVALID") || text.equalsIgnoreCase("GREATERTHAN") || text.equalsIgnoreCase("LESSTHAN") || text.equalsIgnoreCase("+") || text.equalsIgnoreCase("OR") || text.equalsIgnoreCase("AND") || text.equalsIgnoreCase("MINLENGHT") || text.equalsIgnoreCase("CONTAINS") || text.equalsIgnoreCase("-");
    }

    /**
     * Adds days to a dd/MM/yyyy date through Calendar field 6 (DAY_OF_YEAR), and Calendar's add
     * carries into the next month or year. An unparseable date returns "".
     */
    private String sumDate(String date, int days) {

        String ret;

       try {
            Date parsed = null;
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            parsed = formatter.parse(date);
            cal.setTime(parsed);
            cal.add(6, days);
            ret = formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            ret = "";
        }

        return ret;
    }

    public Operator(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Compares target.value with compareTo using the target's value type. When getEqual is set,
     * compareTo moves back one millisecond, so 10:00 against 10:00 returns true. A parse failure
     * or an untyped target returns false.
     */
    private boolean after(Operand target, String compareTo, boolean getEqual) {
        if(target.getValueType().equals("TIME")) {
            Date time1 = new Date();
            Date time2 = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

            try {
                time1 = formatter.parse(target.value);
                time2 = formatter.parse(compareTo);
                if(getEqual) {
                    time2.setTime(time2.getTime() - 1L);
                }

                return time1.after(time2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if(target.getValueType().equals("DATE")) {
            Date date1 = new Date();
            Date date2 = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

            try {
                date1 = formatter.parse(target.value);
                date2 = formatter.parse(compareTo);
                if(getEqual) {
                    date2.setTime(date2.getTime() - 1L);
                }

                return date1.after(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if(target.getValueType().equals("INTEGER")) {
            double value1;
            double value2;
            try {
                value1 = Double.parseDouble(target.value);
                value2 = Double.parseDouble(compareTo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

            return getEqual?value1 >= value2:value1 > value2;
        }

        return false;
    }

    /**
     * Mirror of after: when getEqual is set, one millisecond is added to compareTo so equal
     * moments count as before.
     */
    private boolean before(Operand target, String compareTo, boolean getEqual) {
        if(target.getValueType().equals("TIME")) {
            Date time1 = new Date();
            Date time2 = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

            try {
                time1 = formatter.parse(target.value);
                time2 = formatter.parse(compareTo);
                if(getEqual) {
                    time2.setTime(time2.getTime() + 1L);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return time1.before(time2);
        } else if(target.getValueType().equals("DATE")) {
            Date date1 = new Date();
            Date date2 = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

            try {
                date1 = formatter.parse(target.value);
                date2 = formatter.parse(compareTo);
                if(getEqual) {
                    date2.setTime(date2.getTime() + 1L);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return date1.before(date2);
        } else if(target.getValueType().equals("INTEGER")) {
            double value1;
            double value2;
            try {
                value1 = Double.parseDouble(target.value);
                value2 = Double.parseDouble(compareTo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

            return getEqual?value1 <= value2:value1 < value2;
        }

        return false;
    }

    /**
     * between.value holds "low|high", and both ends are inclusive, so 18:00 is within
     * "08:00|18:00".
     */
    private boolean between(Operand between, Operand target) {
        String before = between.value.split("\\|")[0];
        String after = between.value.split("\\|")[1];
        return this.after(target, before, true) && this.before(target, after, true);
    }

    public Operand resolve(Operand op1, Operand op2) throws Exception {
        // Stays untyped with a null value for ISVALID when neither operand is a regular
        // expression.
        Operand ret = new Operand("");

        switch(this.tipo.toUpperCase()) {
            case "ISVALID":
                // The regular expression may be on either side, and String.matches requires it to
                // match the whole value.
                if(op1.type.equals("regularExpression")) {
                    ret = new Operand(op2.value.matches(op1.value));
                } else if(op2.type.equals("regularExpression")) {
                    ret = new Operand(op1.value.matches(op2.value));
                }
                break;
            case "CONTAINS":
                // Either side being empty gives FALSE. For a multiple select, the result becomes
                // TRUE as soon as one selected value contains op2.value.
                if(!op1.value.equals("") && !op2.value.equals("")) {
                    if (op1.valueMulti != null) {
                        for (String s : op1.valueMulti) {
                            if (s.contains(op2.value)) {
                                ret = new Operand(true);
                                break;
                            }
                        }
                    } else {
                        ret = new Operand(op1.value.contains(op2.value));
                    }
                } else {
                    ret = new Operand(false);
                }
                break;
            case "AND":
                // Both operands must be boolean; anything else throws, which stops the rule
                // evaluation.
                if(op1.type.equalsIgnoreCase("boolean") && op2.type.equalsIgnoreCase("boolean")) {
                    ret = new Operand(op1.equals("TRUE") && op2.equals("TRUE"));
                } else {
                    throw new Exception("Parametros incorretos para valicadao AND");
                }
                break;
            case "OR":
                if(op1.type.equalsIgnoreCase("boolean") && op2.type.equalsIgnoreCase("boolean")) {
                    ret = new Operand(op1.equals("TRUE") || op2.equals("TRUE"));
                } else {
                    throw new Exception("Parametros incorretos para valicadao OR");
                }
                break;
            case "GREATEROREQUALTHAN":
                if(!op1.value.equals("") && !op2.value.equals("")) {
                    // If op1 has a value type and op2 is not a quoted literal, an INTEGER op1 is
                    // compared by its text length, so "150" against 3 gives 3 >= 3, which is TRUE,
                    // while DATE and TIME go to after. Otherwise both sides are read as decimals
                    // with a comma separator ("2,5" becomes 2.5), and a non-numeric op1 falls back
                    // to its length.
                    if(!op1.getValueType().equals("") && !op2.type.equals("literalValue")) {
                        ret = op1.getValueType().equals("INTEGER")?new Operand(op1.value.length() >= Double.parseDouble(op2.value.replace(",", "."))):new Operand(this.after(op1, op2.value, true));
                    } else {
                        try {
                            double first = Double.parseDouble(op1.value.replace(",", "."));
                            double second = Double.parseDouble(op2.value.replace(",", "."));
                            ret = new Operand(first >= second);
                        } catch (NumberFormatException e) {
                            ret = new Operand(op1.value.length() >= Double.parseDouble(op2.value.replace(",", ".")));
                        }
                    }
                } else {
                    ret = new Operand(false);
                }
                break;
            case "NOTEQUALS":
                // An Expression on the right evaluates the comparison itself so its weekday
                // matching applies; for example, the literal date on the left is tested against
                // $WORKDAY.
                ret = op2 instanceof Expression?new Operand(op2.notEquals(op1)):new Operand(op1.notEquals(op2));
                break;
            case "BETWEEN":
                // Whichever operand contains "|" supplies the range, and the other is the value
                // tested.
                if(op2.value.contains("|")) {
                    ret = new Operand(this.between(op2, op1));
                } else {
                    ret = new Operand(this.between(op1, op2));
                }
                break;
            case "LESSOREQUALTHAN":
                if(!op1.value.equals("") && !op2.value.equals("")) {
                    if(!op1.getValueType().equals("") && !op2.type.equals("literalValue")) {
                        if(op1.getValueType().equals("INTEGER")) {
                            ret = new Operand(op1.value.length() <= Double.parseDouble(op2.value));
                        } else {
                            ret = new Operand(this.before(op1, op2.value, true));
                        }
                    } else {
                        try {
                            double first = Double.parseDouble(op1.value.replace(",", "."));
                            double second = Double.parseDouble(op2.value.replace(",", "."));
                            ret = new Operand(first <= second);
                        } catch (NumberFormatException e) {
                            ret = new Operand(op1.value.length() <= Double.parseDouble(op2.value.replace(",", ".")));
                        }
                    }
                } else {
                    ret = new Operand(false);
                }
                break;
            case "EQUALS":
                ret = op2 instanceof Expression?new Operand(op2.equals(op1)):new Operand(op1.equals(op2));
                break;
            case "GREATERTHAN":
                if(!op1.value.equals("") && !op2.value.equals("")) {
                    // An INTEGER op1 is compared numerically, an untyped op1 by its length ("abcd"
                    // against 3 is TRUE), and DATE or TIME by a strict after.
                    if(op1.getValueType().equals("INTEGER")) {
                        ret = new Operand(Double.parseDouble(op1.value.replace(",", ".")) > Double.parseDouble(op2.value.replace(",", ".")));
                    } else if(op1.getValueType().equals("")) {
                        ret = new Operand(op1.value.length() > Double.parseDouble(op2.value));
                    } else {
                        ret = new Operand(this.after(op1, op2.value, false));
                    }
                } else {
                    ret = new Operand(false);
                }
                break;
            case "+":
                // Without expressions, whichever side is INTEGER is the day count and the other is
                // the dd/MM/yyyy date. Wrapping the result in quotes makes Operand(String) store
                // it as a literalValue.
                if(!(op1 instanceof Expression) && !(op2 instanceof Expression)) {
                    if(op2.getValueType().equals("INTEGER")) {
                        if(op1.value.equals("")) {
                            ret = new Operand(false);
                        } else {
                            ret = new Operand("\"" + this.sumDate(op1.value, Integer.parseInt(op2.value)) + "\"");
                        }
                    } else if(op2.value.equals("")) {
                        ret = new Operand(false);
                    } else {
                        ret = new Operand("\"" + this.sumDate(op2.value, Integer.parseInt(op1.value)) + "\"");
                    }
                } else if(op2 instanceof Expression) {
                    ret = new Operand("\"" + ((Expression)op2).calculateDateExpression(op1.value, "+") + "\"");
                } else {
                    ret = new Operand("\"" + ((Expression)op1).calculateDateExpression(op2.value, "+") + "\"");
                }
                break;
            case "-":
                // One operand must be an Expression, because the other side is cast to one.
                if(op2 instanceof Expression) {
                    ret = new Operand("\"" + ((Expression)op2).calculateDateExpression(op1.value, "-") + "\"");
                } else {
                    ret = new Operand("\"" + ((Expression)op1).calculateDateExpression(op2.value, "-") + "\"");
                }
                break;
            case "LESSTHAN":
                if(!op1.value.equals("") && !op2.value.equals("")) {
                    // A non-INTEGER op1 goes to before with getEqual set, so an equal date or time
                    // also gives TRUE.
                    ret = op1.getValueType().equals("INTEGER")?new Operand(Double.parseDouble(op1.value.replace(",", ".")) < Double.parseDouble(op2.value.replace(",", "."))):new Operand(this.before(op1, op2.value, true));
                } else {
                    ret = new Operand(false);
                }
                break;
            case "MINLENGHT":
                // Checks op1's character count against op2 read as an int, so "abc" against "3"
                // gives TRUE.
                ret = new Operand(op1.value.length() >= Integer.parseInt(op2.value));
                break;
            default:
                ret = new Operand(false);
        }

        return ret;
    }
}
