/*
 * Represents a $-prefixed rule token. The constructor sorts it into a weekday, time or date
 * expression, and Operand's constructor fills value with a day list or the current date or time.
 * Operator calls calculateDateExpression to shift the current date or time for + and -, and calls
 * equals to test whether a dd/MM/yyyy operand falls on one of the listed weekdays.
 */
package br.com.bradafen.forms.rulevalidation;

import br.com.bradafen.framework.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class Expression extends Operand {
    static final String EXPRESSION_TYPE_WEEKDAY = "weekday_expression";
    static final String EXPRESSION_TYPE_DATE = "date_expression";
    static final String EXPRESSION_TYPE_TIME = "time_expression";
    String expressionType;

    public static boolean isExpression(String text) {
        return text.startsWith("$");
    }

    public Expression(String text, PNValidator cv) {
        super(text, cv);
        // Any other $ text leaves expressionType null, and both methods below dereference it.
        switch(this.text) {
            case "$SATURDAY":
            case "$SUNDAY":
            case "$WORKDAY":
                this.expressionType = "weekday_expression";
                break;
            case "$NOW":
                this.expressionType = "time_expression";
                break;
            case "$TODAY":
                this.expressionType = "date_expression";
        }
    }

    /**
     * Shifts the current moment by toCompare units: days for $TODAY, hours for $NOW. A method of
     * "-" negates the step. For example, $NOW at 23:00 with "2" and "+" gives "01:00" because the
     * output keeps only HH:mm. A weekday expression or a parse error returns "".
     */
    public String calculateDateExpression(String toCompare, String method) {
        String ret = "";

        try {
            Calendar dateNow = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            String timeString;
            int qtde;
            if(this.expressionType.equals("date_expression")) {
                timeString = format.format(dateNow.getTime());
                // Parsing with the date format drops the clock time, so the day shift starts from
                // midnight.
                time = format;
                qtde = 86400000;
            } else {
                if(!this.expressionType.equals("time_expression")) {
                    return ret;
                }

                timeString = time.format(dateNow.getTime());
                qtde = 3600000;
            }

            if(method.equals("-")) {
                qtde = -qtde;
            }

            long tempoAtual = time.parse(timeString).getTime();
            // qtde is an int, but multiplying it by the unboxed Long makes the product long, so
            // large counts do not overflow an int.
            tempoAtual += qtde * Long.valueOf(toCompare);
            return time.format(tempoAtual);
        } catch (ParseException e) {
            e.printStackTrace();
            return ret;
        }
    }

    public boolean equals(Object op) {
        // For weekday expressions, parses the other operand as dd/MM/yyyy and checks whether that
        // date's day name appears in value. For example, a Tuesday matches $WORKDAY.
        if(op instanceof Operand && this.expressionType.equals("weekday_expression")) {
            Calendar cal = Calendar.getInstance();
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

            try {
                cal.setTime(formatter.parse(((Operand)op).value));
                String dayName = "";

                // 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
                switch(cal.get(7)) {
                    case 1:
                        dayName = "SUNDAY";
                        break;
                    case 2:
                        dayName = "MONDAY";
                        break;
                    case 3:
                        dayName = "TUESDAY";
                        break;
                    case 4:
                        dayName = "WEDNESDAY";
                        break;
                    case 5:
                        dayName = "THURSDAY";
                        break;
                    case 6:
                        dayName = "FRIDAY";
                        break;
                    case 7:
                        dayName = "SATURDAY";
                }

                return this.value.contains(dayName);
            } catch (ParseException e) {
                Utils.log(6, "Formato de data incorreto");
                e.printStackTrace();
            }
        }

        return super.equals(op);
    }
}
