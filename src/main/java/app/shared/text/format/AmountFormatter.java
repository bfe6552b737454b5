package app.shared.text.format;

import java.text.DecimalFormat;

/**
 * Formats a whole-number amount held as text, followed by a suffix such as the baht sign.
 */
public final class AmountFormatter {
    public static String format(String amount, DecimalFormat format, String suffix) {
        // Integer.parseInt throws NumberFormatException on decimals, blanks or null.
        return format.format(Integer.parseInt(amount)) + suffix;
    }
}
