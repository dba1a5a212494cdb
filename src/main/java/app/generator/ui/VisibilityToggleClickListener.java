package app.generator.ui;

import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class VisibilityToggleClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        int visibility = fragment.volumeSeekbarLayout.getVisibility();
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden layout keeps its space. Any
        // non-visible state, including GONE, becomes visible.
        fragment.volumeSeekbarLayout.setVisibility(visibility == 0 ? 4 : 0);
    }

    public VisibilityToggleClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
