package app.generator.ui;

import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class EditTextToggleClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        // Swaps between the balance layout and the frequency input. The balance layout hides with
        // INVISIBLE and keeps its space; the input hides with GONE and collapses.
        if (fragment.volumeBalanceLayout.getVisibility() == View.VISIBLE) {
            fragment.volumeBalanceLayout.setVisibility(View.INVISIBLE);
            fragment.frequencyInput.setVisibility(View.VISIBLE);
            return;
        }
        fragment.volumeBalanceLayout.setVisibility(View.VISIBLE);
        fragment.frequencyInput.setVisibility(View.GONE);
    }

    public EditTextToggleClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
