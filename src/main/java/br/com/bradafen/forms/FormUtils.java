/*
 * Expands "TODAY" and "NOW" date expressions into formatted text. Any other first word returns the
 * expression unchanged.
 */
package br.com.bradafen.forms;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormUtils {

    public static final String EXPRESSION_TIME_TODAY = "TODAY";
    public static final String EXPRESSION_TIME_NOW = "NOW";

    public static String convertDateExpression(String expression) {
        try {
            String resultDate = "";
            Calendar c = Calendar.getInstance();

            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

            // Tokens are split on single spaces, so "TODAY + 2" has three tokens and an extra
            // space gives more.
            String[] exptDevide = expression.split(" ");
            long timeToAdd = 0;

            if(exptDevide[0].equals(EXPRESSION_TIME_TODAY)){
                exptDevide[0] = sdfDate.format(c.getTime());
                // The unit is one day for TODAY and one hour for NOW, and the matching format is
                // used both to parse and to format.
                timeToAdd = 24*60*60*1000;
                sdfTime = sdfDate;
            } else if(exptDevide[0].equals(EXPRESSION_TIME_NOW)){
                exptDevide[0] = sdfTime.format(c.getTime());
                timeToAdd = 60*60*1000;
            } else {
                return expression;
            }

            // Without exactly an operator and a count, the current date or time is returned as is.
            if(exptDevide.length != 3){
                return exptDevide[0];
            }

            // Only "-" subtracts; any other operator adds.
            if(exptDevide[1].equals("-")){
                timeToAdd = -timeToAdd;
            }

            // Parsing the formatted text drops smaller units, so NOW - 3 at 14:20 gives 11:20. A
            // count that is not a number throws NumberFormatException, which is not caught here.
            Date date = sdfTime.parse(exptDevide[0]);

            long hours = date.getTime();
            long add = Long.valueOf(exptDevide[2])*timeToAdd;
            long res = hours+add;

            resultDate = sdfTime.format(res);

            return resultDate;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

}
