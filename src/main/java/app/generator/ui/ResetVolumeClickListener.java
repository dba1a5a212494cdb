/*
 * Resets the balance seek bar to 100 and stores 100 under "VOLUME_BALANCE" in the fragment's
 * settings preferences.
 */
package app.generator.ui;

import android.view.View;

import app.helpers.Helpers;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class ResetVolumeClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.balanceSeekBar.setProgress(100);
        Helpers.putIntPreference(fragment.settings.prefs, "VOLUME_BALANCE", 100);
    }

    public ResetVolumeClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
