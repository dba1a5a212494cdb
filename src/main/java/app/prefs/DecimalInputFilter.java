package app.prefs;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * This filter ensures a proper decimal format according to the regex.
 * In the set of valid strings following strings are included:
 * Ex:
 * 10.00
 * 15000.0
 * 150
 * 3
 */
public final class DecimalInputFilter implements InputFilter {
    public static final DecimalInputFilter INSTANCE = new DecimalInputFilter();
    /**
     * Allows up to five integer digits with no leading zero, then an optional dot with up to two
     * decimals. The empty string, "." and ".5" match, but "0.5" does not.
     */
    private static final String regex = "(([1-9]{1})([0-9]{0,4})?)?(\\.[0-9]{0,2})?";

    /**
     * Filters the input according to the regex applied on it in order to ensure a proper decimal format.
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());
        // Tests the text as it would be after the edit. A rejected deletion returns the removed
        // text to keep it, and a rejected insertion returns "" to drop it.
        if (!sb.toString().matches(regex)) {
            if (source.length() == 0) return dest.subSequence(dstart, dend);
            return "";
        }
        return null;
    }
}
