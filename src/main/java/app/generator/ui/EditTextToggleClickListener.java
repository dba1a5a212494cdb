package app.generator.ui;

import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class EditTextToggleClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        // Swaps between the balance layout and the frequency input. The balance layout hides with
        // INVISIBLE (4) and keeps its space; the input hides with GONE (8) and collapses.
        if (fragment.volumeBalanceLayout.getVisibility() == 0) {
            fragment.volumeBalanceLayout.setVisibility(4);
            fragment.frequencyInput.setVisibility(0);
            return;
        }
        fragment.volumeBalanceLayout.setVisibility(0);
        fragment.frequencyInput.setVisibility(8);
    }

    public EditTextToggleClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
