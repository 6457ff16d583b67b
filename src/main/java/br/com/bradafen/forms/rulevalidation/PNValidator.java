/*
 * Evaluates a postfix rule for one form component and reduces it to a boolean. validate first
 * squeezes the spaces out of quoted literals. It then splits the rule on single spaces and feeds
 * each token to read. read pushes operands and expressions onto the shared stack; for an operator
 * it pops two entries and pushes the operator's result. The rule passes only when exactly one
 * boolean entry remains and its value is TRUE.
 */
package br.com.bradafen.forms.rulevalidation;

import br.com.bradafen.forms.ws.SubFormDTO;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PNValidator {
    /**
     * Shared by every read call during a validate run. validate pops the final entry but does not
     * clear the stack before starting.
     */
    Stack<Operand> pilha = new Stack<>();
    SubFormDTO componente, formPai;
    private String rule;
    static final String FORMAT_DATE = "dd/MM/yyyy";
    static final String FORMAT_TIME = "HH:mm";

    public PNValidator(SubFormDTO componente, SubFormDTO formPai, String rule) {
        this.componente = componente;
        this.formPai = formPai;
        this.rule = rule;
    }

    private void read(String exprs) throws Exception {

        if (Operand.isOperand(exprs)) {
            pilha.add(new Operand(exprs, this));
        } else if (Expression.isExpression(exprs)) {
            pilha.add(new Expression(exprs, this));
        } else if (Operator.isOperator(exprs)) {
            Operator operator = new Operator(exprs);
            if (pilha.size() < 2) {
                throw new Exception("Operando não encontrado");
            }
            // The right operand is on top, so for the tokens A B op, B is popped first and A
            // becomes the left operand.
            Operand rightOperand = pilha.pop();
            Operand leftOperand = pilha.pop();
            leftOperand.value = leftOperand.value.replace(" ", "");
            // Only the left operand is unmasked, and only when the validator's own component is a
            // Phone FreeText field. For example, "(11) 9999-0000" becomes "1199990000" after the
            // space strip and this call.
            removeComponentMask(componente, leftOperand);

            pilha.add(operator.resolve(leftOperand, rightOperand));
        } else {
            throw new Exception("Palavra não reconhecida: " + exprs);
        }
    }

    private void removeComponentMask(SubFormDTO component, Operand operand) {

        if (component.getType() != null && component.getType().equalsIgnoreCase("FreeText")) {
            if (component.getTextType() != null && component.getTextType().equalsIgnoreCase("Phone")) {
                if (operand.value != null && !operand.value.isEmpty()) {
                        operand.value = operand.value.replace("(", "").replace(")", "").replace("-", "");
                }
            }
        }
    }

    public boolean validate() throws Exception {
        trimRule();
        // Consecutive spaces produce empty tokens, which go through read like any other token.
        String[] array = rule.split(" ");

        for (String exprs : array) {
            read(exprs);
        }
        // Fails unless exactly one entry is left and its type is boolean. A value of "true" in any
        // letter case passes.
        if (pilha.size() != 1 || pilha.peek() == null || !pilha.peek().type.equals("boolean")) {
            throw new Exception("Erro ao ler a expressão");
        } else {
            return pilha.pop().value.equalsIgnoreCase("TRUE");
        }
    }

    public void trimRule() {
        try {
            // Strip spaces inside quoted literals so the rule can be split on spaces
            Pattern pattern = Pattern.compile("\"([^\"]*)\"");
            Matcher matcher = pattern.matcher(rule);
            while (matcher.find()) {
                // String.replace swaps every occurrence of the quoted text, so "a b" x "a b"
                // becomes "ab" x "ab". Any failure leaves the rule as far as it had been
                // rewritten.
                rule = rule.replace(matcher.group(), matcher.group().replace(" ", ""));
            }
        } catch (Exception ignore) {
        }
    }
}
