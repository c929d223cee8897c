/*
 * Tests the two validators on known accepted and refused strings: one for a single-word username,
 * one for a strong password.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The encoder setup form's username and password rules. */
class StringValidatorsTest {

    @Test
    fun usernameIsOneWordOfPrintableCharacters() {
        assertTrue(StringValidators.isValidText("technician"))
        // Letters outside ASCII, a dot, a hyphen and a digit are all accepted within one word.
        assertTrue(StringValidators.isValidText("Åsa.Öberg-2"))
        assertFalse(StringValidators.isValidText(""))
        // An all-blank string fails like an empty one. Any whitespace inside, space or tab, splits
        // the word and fails it.
        assertFalse(StringValidators.isValidText("   "))
        assertFalse(StringValidators.isValidText("two words"))
        assertFalse(StringValidators.isValidText("tab\tname"))
    }

    @Test
    fun passwordNeedsEightCharactersOfEveryClass() {
        // Length, upper case, lower case, a digit and a special character are each required. Every
        // refused case below breaks exactly one of them.
        assertTrue(StringValidators.isStrongPassword("Passw0rd!"))
        // "]" counts as a special character, while "|" on the last line does not, so the special
        // class is a fixed set rather than every non-alphanumeric character.
        assertTrue(StringValidators.isStrongPassword("Passw0rd]"))
        // "Pa0rd!x" has every class but only 7 characters.
        assertFalse(StringValidators.isStrongPassword("Pa0rd!x"))
        assertFalse(StringValidators.isStrongPassword("Password!"))
        assertFalse(StringValidators.isStrongPassword("passw0rd!"))
        assertFalse(StringValidators.isStrongPassword("PASSW0RD!"))
        assertFalse(StringValidators.isStrongPassword("Passw0rdx"))
        assertFalse(StringValidators.isStrongPassword("Passw0rd|"))
    }
}
