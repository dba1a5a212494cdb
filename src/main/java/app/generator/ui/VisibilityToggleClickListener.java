package app.generator.ui;

import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class VisibilityToggleClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        int visibility = fragment.volumeSeekbarLayout.getVisibility();
        // Hiding uses INVISIBLE, so the hidden layout keeps its space. Any non-visible state,
        // including GONE, becomes visible.
        fragment.volumeSeekbarLayout.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    public VisibilityToggleClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
