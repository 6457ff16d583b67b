/*
 * Runs PNValidator on postfix rules over two empty subforms. Quoted operands are pushed in order,
 * and EQUALS, AND and OR combine the values on top. A rule with too few operands, an unknown word,
 * or no operator to reduce the stack to one result must throw.
 */
package br.com.bradafen.forms.rulevalidation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.bradafen.forms.ws.SubFormDTO;

import java.util.ArrayList;

import org.junit.Test;

public class PNValidatorTest {

    /**
     * Both subforms are empty, so the rules here can only use literals.
     */
    private static boolean validate(String rule) throws Exception {
        return new PNValidator(new SubFormDTO(new ArrayList<>()), new SubFormDTO(new ArrayList<>()), rule).validate();
    }

    @Test
    public void postfixRulesHoldOrFail() throws Exception {
        // Text with and without its space compares as equal, so EQUALS here does not compare the
        // strings character for character.
        assertTrue(validate("\"Sao Paulo\" \"SaoPaulo\" EQUALS"));
        assertFalse(validate("\"abc\" \"abd\" EQUALS"));
        assertTrue(validate("\"abc\" \"abc\" EQUALS \"x\" \"y\" EQUALS OR"));
        assertFalse(validate("\"abc\" \"abc\" EQUALS \"x\" \"y\" EQUALS AND"));
    }

    @Test
    public void malformedRulesThrow() {
        assertThrows(Exception.class, () -> validate("\"abc\" EQUALS"));
        assertThrows(Exception.class, () -> validate("\"abc\" \"abc\" IGUAL"));
        assertThrows(Exception.class, () -> validate("\"abc\" \"abc\""));
    }
}
