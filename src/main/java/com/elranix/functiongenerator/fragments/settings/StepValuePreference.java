/*
 * Dialog-backed setting for the frequency step, stored as a string under the preference's own key
 * and shown as a summary in hertz. Only the two-argument constructor sets the dialog layout, reads
 * the string saved under "stepValuePref" from the default shared preferences and re-applies it.
 * The other constructors leave preferences null.
 */
package com.elranix.functiongenerator.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.elranix.functiongenerator.R;

public class StepValuePreference extends DialogPreference {

    public SharedPreferences preferences;

    public StepValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setDialogLayoutResource(R.layout.stepvalue_dialog_container);
        String defValue = preferences.getString("stepValuePref", "-99");
        // "-99" means no step value has been stored yet
        if(!defValue.equalsIgnoreCase("-99")){
            setStepValue(defValue);
        }
    }

    public StepValuePreference(Context context) {
        super(context);
    }

    public StepValuePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an integer, using 10 if the attribute holds no value.
        return a.getInteger(index,10);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // Only the summary is updated, and nothing is persisted here; e.g. a default of 10 shows
        // "10 hz". A null default leaves the summary unchanged.
        if (defaultValue != null) {
            String value = String.valueOf(defaultValue);
            this.setSummary(value + " hz");
        }
    }

    @Override
    public int getDialogLayoutResource() {
        // Returns the same layout the two-argument constructor sets, so instances made by the
        // other constructors still get it.
        return R.layout.stepvalue_dialog_container;
    }

    /**
     * The same string is persisted unchanged and shown as the summary with " hz" appended; e.g.
     * "5" gives "5 hz".
     */
    public void setStepValue(String value) {
        this.persistString(value);
        this.setSummary(value + " hz");
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
