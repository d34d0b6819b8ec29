/*
 * Checks toLongOrNull from TextNumbersKt and startsWith from TextMatchingKt. For parsing it covers
 * an optional sign and radix, null for overflow or malformed input, and exceptions for a bad
 * radix. For matching it covers prefixes with and without ignoring case, including the
 * default-argument entry point.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * toLongOrNull and startsWith through the package's own classes.
 */
public class TextTest {

    @Test
    public void toLongOrNullParsesSignsRadixesAndRejectsOverflow() {
        assertEquals(Long.valueOf(123), TextNumbersKt.toLongOrNull("123"));
        assertEquals(Long.valueOf(5), TextNumbersKt.toLongOrNull("+5"));
        assertEquals(Long.valueOf(-42), TextNumbersKt.toLongOrNull("-42"));
        // The negative bound parses while MAX_VALUE + 1 two lines down gives null, so the accepted
        // range is exactly that of long.
        assertEquals(Long.valueOf(Long.MIN_VALUE), TextNumbersKt.toLongOrNull("-9223372036854775808"));
        assertEquals(Long.valueOf(Long.MAX_VALUE), TextNumbersKt.toLongOrNull("9223372036854775807"));
        assertNull(TextNumbersKt.toLongOrNull("9223372036854775808"));
        // In radix 36 the letter z is digit 35; in radix 16, ff is 255 and the minus sign still
        // applies.
        assertEquals(Long.valueOf(35), TextNumbersKt.toLongOrNull("z", 36));
        assertEquals(Long.valueOf(-255), TextNumbersKt.toLongOrNull("-ff", 16));
        assertNull(TextNumbersKt.toLongOrNull("12a"));
        assertNull(TextNumbersKt.toLongOrNull(""));
        // A sign with no digits, the empty string and a trailing letter all give null rather than
        // an exception.
        assertNull(TextNumbersKt.toLongOrNull("-"));
        // 2 is not a digit in radix 2, so the result is null.
        assertNull(TextNumbersKt.toLongOrNull("2", 2));
        // Radixes 1 and 37 lie outside 2..36 and throw IllegalArgumentException instead of
        // returning null; a null string throws NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> TextNumbersKt.toLongOrNull("1", 1));
        assertThrows(IllegalArgumentException.class, () -> TextNumbersKt.toLongOrNull("1", 37));
        assertThrows(NullPointerException.class, () -> TextNumbersKt.toLongOrNull(null));
    }

    @Test
    public void startsWithWithAndWithoutIgnoreCase() {
        assertTrue(TextMatchingKt.startsWith("Laser", "La", false));
        assertFalse(TextMatchingKt.startsWith("Laser", "la", false));
        assertTrue(TextMatchingKt.startsWith("Laser", "la", true));
        // A prefix longer than the text never matches, even when case is ignored.
        assertFalse(TextMatchingKt.startsWith("La", "laser", true));
        // The test expects mask 2 to discard the passed true and match case-sensitively, while
        // mask 0 keeps it; the trailing null is the marker argument of Kotlin's default-argument
        // bridges.
        assertFalse(TextMatchingKt.startsWith$default("Laser", "la", true, 2, null));
        assertTrue(TextMatchingKt.startsWith$default("Laser", "la", true, 0, null));
    }
}
