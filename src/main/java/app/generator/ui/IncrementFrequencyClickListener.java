/*
 * Raises the shared generator frequency by the fragment's step value on each click. It clamps at
 * 22000 Hz and rounds to two decimals in decimal mode, or to whole numbers otherwise.
 */
package app.generator.ui;

import android.util.Log;
import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class IncrementFrequencyClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        FuncGenViewModel viewModel = fragment.viewModel;
        float stepValue = fragment.stepValue;
        boolean decimalMode = fragment.decimalMode;
        // Example: at 21998 Hz with step 5, 22003 exceeds 22000, so the value is set to exactly
        // 22000.0.
        if (viewModel.generatorState.frequency.getValue() + stepValue > 22000.0f) {
            viewModel.generatorState.frequency.setValue(22000.0f);
        } else {
            // In decimal mode, 440.0 + 0.125 = 440.125 rounds half-even to 440.12.
            viewModel.generatorState.frequency.setValue(BigDecimal.valueOf(viewModel.generatorState.frequency.getValue() + stepValue).setScale(decimalMode ? 2 : 0, RoundingMode.HALF_EVEN).floatValue());
        }
        Log.d(viewModel.tag, "incrementFrequency " + viewModel.generatorState.frequency.getValue());
    }

    public IncrementFrequencyClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
