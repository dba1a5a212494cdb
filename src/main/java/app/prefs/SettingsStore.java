/*
 * Wraps the app's default SharedPreferences behind typed getters and setters, shared through one
 * lazily created instance from getInstance. Getters return fixed defaults when a key has never
 * been written, and the sweep start and end frequencies are kept as strings that callers must
 * parse.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.helpers.Helpers;

/**
 * Reads and writes the app's preferences.
 */
public class SettingsStore {
    public static SettingsStore instance;
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the cached instance never holds on to the caller's
            // own context.
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    public void setWaveType(int waveid) {
        Helpers.putIntPreference(prefs, "WAVE_TYPE", waveid);
    }

    public void setSweepWaveType(int waveid) {
        Helpers.putIntPreference(prefs, "SWEEP_WAVE_TYPE", waveid);
    }

    /**
     * @return The decimal showing preference.
     */
    public boolean isDecimalEnabled() {
        return prefs.getBoolean("decimalpref", true);
    }

    /**
     * @return The backgroundrun preference.
     */
    public boolean isBackgroundRunEnabled() {
        return prefs.getBoolean("backgroundrunpref", true);
    }

    public void setAppReviewDisplayed(boolean state) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting failure.
        prefs.edit().putBoolean("app_review_displayed", state).apply();
    }

    public float getFrequency() {
        // Returns 440 until a frequency has been stored.
        return prefs.getFloat("FREQUENCY_VALUE", 440);
    }

    public int getSweepDuration() {
        return prefs.getInt("SWEEP_DURATION", 1);
    }

    public String getSweepEndFreq() {
        return prefs.getString("SWEEP_END_FREQ", "2000");
    }

    public String getSweepStartFreq() {
        return prefs.getString("SWEEP_START_FREQ", "1");
    }
}
