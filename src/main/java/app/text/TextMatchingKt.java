/*
 * Kotlin-style string helpers. startsWith uses plain String.startsWith, or a case-insensitive
 * region match through regionMatchesImpl, and the $default variant fills in an omitted ignoreCase
 * argument.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

class TextMatchingKt extends TextNumbersKt {
    public static final boolean regionMatchesImpl(String str, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        if (!ignoreCase) {
            return str.regionMatches(thisOffset, other, otherOffset, length);
        }
        return str.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static boolean startsWith$default(String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 of the mask marks ignoreCase as omitted, so it falls back to false.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWith(str, prefix, ignoreCase);
    }

    public static final boolean startsWith(String str, String prefix, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        if (!ignoreCase) {
            return str.startsWith(prefix);
        }
        // Example: "Level" with the prefix "LE" compares two characters from offset 0 while
        // ignoring case, and returns true.
        return regionMatchesImpl(str, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
