/*
 * Parses a string into a Long in a given radix. It returns null instead of throwing on empty,
 * sign-only, non-digit or out-of-range input, and the one-argument form uses radix 10.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

class TextNumbersKt extends TextBase {
    public static Long toLongOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return toLongOrNull(str, 10);
    }

    public static final Long toLongOrNull(String str, int radix) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        CharsKt.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char firstChar = str.charAt(0);
        // Only a first character below '0' can be a sign; a lone sign, or any other character
        // below '0', gives null.
        int comparison = Intrinsics.compare(firstChar, 48);
        long limit = -Long.MAX_VALUE;
        boolean isNegative = true;
        if (comparison < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Long.MIN_VALUE;
                index = 1;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                isNegative = false;
                index = 1;
            }
        } else {
            isNegative = false;
        }
        // The value is accumulated negatively so that Long.MIN_VALUE can be parsed;
        // -256204778801521550 is Long.MIN_VALUE / 36.
        long limitBeforeMul = -256204778801521550L;
        long result = 0L;
        while (index < length) {
            int digit = CharsKt.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            // The precomputed bound holds for every radix. Once result passes it, the bound is
            // replaced once by the exact limit / radix, and passing that as well means the
            // multiplication would overflow.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                }
                limitBeforeMul = limit / radix;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            long multiplied = result * radix;
            long digitValue = digit;
            // Example: "9223372036854775808" reaches multiplied = -9223372036854775800 with digit
            // 8, which is below limit + 8 = -9223372036854775799, so it returns null.
            if (multiplied < limit + digitValue) {
                return null;
            }
            result = multiplied - digitValue;
            index++;
        }
        // Only positive input is negated; "-12" accumulates -1 and then -12 and is returned as it
        // is.
        return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
