/*
 * Copies the focus state of the view it is attached to into the fragment's isUserInput flag: true
 * while focused, false once focus leaves.
 */
package app.generator.ui;

import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.isUserInput = hasFocus;
    }

    public FocusChangeListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
