/*
 * Checks Helpers against Robolectric's Android runtime: writing an int preference, joining strings
 * in argument order, builders that append to what they are given, and reading a binder from a
 * Parcel back into an interface.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;
import android.os.Parcel;

import androidx.preference.PreferenceManager;

import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void storesAnIntPreferenceAndJoinsThreeStrings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Helpers.putIntPreference(preferences, "WAVE_TYPE", 3);
        assertEquals(3, preferences.getInt("WAVE_TYPE", 0));
        assertEquals("Preference object with key x is not a PreferenceScreen",
                Helpers.concatThreeStrings("Preference object with key ", "x", " is not a PreferenceScreen"));
    }

    @Test
    public void theBuildersKeepWhatTheBuilderHeldAndWrapBinders() {
        StringBuilder sb = new StringBuilder("a");
        // appendTwo appends to the builder it is given, so sb holds abc and the next append
        // continues from there.
        assertEquals("abc", Helpers.appendTwo(sb, "b", "c"));
        Helpers.appendWithLong(sb, "-", 7L, ";");
        assertEquals("abc-7;", sb.toString());
        // The leading int argument does not appear in the text: 1 with x, 1, y, 2 gives x1y2, and
        // 0 with k=, 5, :, 9 gives k=5:9.
        assertEquals("x1y2", Helpers.buildStringWithInts(1, "x", 1, "y", 2));
        assertEquals("k=5:9", Helpers.buildMixedBuilder(0, "k=", 5, ":", 9).toString());
        assertEquals("[null]", Helpers.concatWithObject("[", null, "]"));
        // The given string does not become the message, which stays null.
        assertNull(Helpers.createRemoteException("call", new Throwable()).getMessage());

        Object image = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(image).asBinder());
        // Rewinds to the start so the binder just written is the one read back; within the same
        // process the unwrapped object is the original instance.
        parcel.setDataPosition(0);
        assertSame(image, ObjectWrapper.unwrap(Helpers.readBinderAsInterface(parcel)));
    }
}
