/*
 * Static helpers with no shared state. Most build strings, either by concatenation or by appending
 * to a StringBuilder passed in. The rest do integer arithmetic, write an int preference, and
 * handle a Play services remote call's exception and parcel.
 */
package app.helpers;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {

    public static int sumInts(int a, int b, int c, int d) {
        // Sums in pairs; int overflow wraps silently, e.g. Integer.MAX_VALUE + 1 gives
        // Integer.MIN_VALUE.
        return (a + b) + (c + d);
    }

    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        // The product is taken first, then divided with truncation toward zero: (7 * 3) / 2 + 1 =
        // 10 + 1 = 11. A zero c throws ArithmeticException, and the product can overflow before
        // the division.
        return (a * b) / c + d;
    }

    public static String concatStrings(String first, String second) {
        // A null argument appears as the text "null" in the result.
        return first + second;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder is changed in place, so the caller's sb keeps the added text, and the returned
     * string holds its earlier contents plus a and b.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourAndGet(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The parser's position description comes before the message, and both go into the caller's
     * builder.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String message) {
        sb.append(parser.getPositionDescription());
        sb.append(message);
        return sb.toString();
    }

    /**
     * capacity only presizes the builder, and no spaces are added; e.g. ("id=", 5, "/", 9) gives
     * "id=5/9".
     */
    public static StringBuilder buildMixedBuilder(int capacity, String constant, int value, String separator, int id) {
        return new StringBuilder(capacity).append(constant).append(value).append(separator).append(id);
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void putIntPreference(SharedPreferences preferences, String key, int value) {
        // apply() returns at once and writes to disk in the background; the new value is visible
        // in memory immediately.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns nothing, so the caller reads the result from the builder.
     */
    public static void appendWithLong(StringBuilder sb, String first, long version, String separator) {
        sb.append(first);
        sb.append(version);
        sb.append(separator);
    }

    /**
     * Passes the method name and cause to I2, then returns a new RemoteException built with no
     * message or cause.
     */
    public static RemoteException createRemoteException(String method, Throwable cause) {
        d.c.b.b.a.u.a.I2(method,cause);
        return new RemoteException();
    }

    public static void appendFourInPlace(StringBuilder sb, String prefix, String separator, String label, String quote) {
        sb.append(prefix);
        sb.append(separator);
        sb.append(label);
        sb.append(quote);
    }

    /**
     * The parcel is recycled after its strong binder is read, so callers must not use the parcel
     * after this call.
     */
    public static IObjectWrapper readBinderAsInterface(Parcel parcel) {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }

    public static String buildStringWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildStringWithInts(int capacity, String a, int alpha, String b, int beta) {
        return new StringBuilder(capacity)
                .append(a)
                .append(alpha)
                .append(b)
                .append(beta)
                .toString();
    }

    public static String buildStringWithLong(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }

    public static String concatStringInt(String a, int b) {
        return a + b;
    }

    /**
     * The fragment is turned into text through its toString.
     */
    public static String concatWithObject(String prefix, Fragment frag, String suffix) {
        return prefix + frag + suffix;
    }

}
