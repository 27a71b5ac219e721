/*
 * Checks characters in strings: whether any ASCII digit 0-9 appears, and whether a char's Unicode
 * category is a punctuation, symbol or surrogate type.
 */
package app.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringChecks {

    public static boolean containsDigit(String str) {
        // Compiles the pattern on each call, and find succeeds on the first digit anywhere in the
        // string.
        Pattern patter = Pattern.compile("[0-9]");
        Matcher matcher = patter.matcher(str);
        return  matcher.find();
    }

    public static boolean isSpecialCharType(char ch) {
        int type = Character.getType(ch);
        // Letters, digits, spaces and control characters fall outside these categories and give
        // false; for example '$' is CURRENCY_SYMBOL and gives true, and either half of a surrogate
        // pair counts.
        return type == Character.CONNECTOR_PUNCTUATION || type == Character.SURROGATE
                || type == Character.DASH_PUNCTUATION || type == Character.END_PUNCTUATION
                || type == Character.MATH_SYMBOL || type == Character.OTHER_SYMBOL
                || type == Character.CURRENCY_SYMBOL || type == Character.MODIFIER_SYMBOL
                || type == Character.OTHER_PUNCTUATION || type == Character.START_PUNCTUATION;
    }
}
