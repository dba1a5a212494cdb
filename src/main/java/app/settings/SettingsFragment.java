/*
 * Shows the app's preference screens and sends step value preferences to a custom dialog. It
 * resets the step value to "1" whenever the decimal preference changes. onAttach saves the context
 * that onCreatePreferences uses to get the default shared preferences and register this fragment
 * as their listener, and onDestroy unregisters it. onCreateView moves the library's preference
 * list into the app's own settings layout.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Helpers;

import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.fragments.settings.StepValuePreference;

public class SettingsFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set and registered in onCreatePreferences; onDestroy uses it again to unregister, so it must
	 * be set by then.
	 */
	public SharedPreferences preferences;
	/**
	 * Set in onAttach, which runs before the base onCreate calls onCreatePreferences, where this
	 * field is read.
	 */
	public Context context;
	
	@Override
	public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
		final PreferenceManager preferenceManager = getPreferenceManager();
		if (preferenceManager == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}
		final Context context = getContext();
		PreferenceScreen screen = preferenceManager.inflateFromResource(context, R.xml.preferences, null);
		// Display the root or requested preference page.
		if (rootKey != null) {
			final Preference preference = screen.findPreference(rootKey);
			// A missing key makes findPreference return null, which also fails the instanceof test
			// and throws.
			if (!(preference instanceof PreferenceScreen)) {
				throw new IllegalArgumentException(Helpers.concatThreeStrings("Preference object with key ",
						rootKey, " is not a PreferenceScreen"));
			}
			screen = (PreferenceScreen) preference;
		}
		// Replace the manager's current preference screen with the new one; it is bound once the
		// fragment has been initialised.
		setPreferenceScreen(screen);
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
		// The key is matched ignoring case. The step value is looked up on the screen currently
		// shown and cast to StepValuePreference.
		if ("decimalpref".equalsIgnoreCase(key)) {
			((StepValuePreference) getPreferenceManager().getPreferenceScreen()
					.findPreference("stepValuePref")).setStepValue("1");
		}
	}
	
	@Override
	public void onDisplayPreferenceDialog(final Preference preference) {
		final StepValueDialogFragment dialogFragment;
		// Step value preferences get the custom dialog, which receives the preference key in its
		// arguments; every other preference uses the library's default dialogs.
		if (preference instanceof StepValuePreference) {
			final Bundle args = new Bundle(1);
			args.putString("key", preference.getKey());
			dialogFragment = new StepValueDialogFragment();
			dialogFragment.setArguments(args);
			// The target fragment is how the preference dialog reaches this fragment to look up
			// its preference by the key in the arguments.
			dialogFragment.setTargetFragment(this, 0);
			dialogFragment.show(getParentFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
		} else {
			super.onDisplayPreferenceDialog(preference);
		}
	}
	
	@Override
	public void onAttach(@NonNull final Context context) {
		super.onAttach(context);
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		// Unregistering before teardown stops the shared preferences from calling back into a
		// destroyed fragment.
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@SuppressWarnings("ResultOfMethodCallIgnored")
	@NonNull
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		// The library's view is built only to take out its RecyclerView. The list must be removed
		// from its parent first, because adding a view that still has a parent throws.
		RecyclerView listView = (RecyclerView) super.onCreateView(inflater, container,
				savedInstanceState).findViewById(R.id.recycler_view);
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.removeView(listView);
		LinearLayoutCompat layout = (LinearLayoutCompat) inflater
				.inflate(R.layout.fragment_settings, container, false);
		// Index 1 puts the list right after the first child of the settings layout.
		layout.addView(listView, 1);
		return layout;
	}
	
	@Override
	public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
