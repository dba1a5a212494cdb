/*
 * Lowers the shared generator frequency by the fragment's step value on each click. It clamps at 1
 * Hz and rounds to two decimals in decimal mode, or to whole numbers otherwise.
 */
package app.generator.ui;

import android.util.Log;
import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecrementFrequencyClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        FuncGenViewModel viewModel = fragment.viewModel;
        float stepValue = fragment.stepValue;
        boolean decimalMode = fragment.decimalMode;
        // Example: at 3.0 Hz with step 5, 3 - 5 = -2 is below 1, so the value becomes 1.0.
        if (viewModel.generatorState.frequency.getValue() - stepValue < 1.0f) {
            viewModel.generatorState.frequency.setValue(1.0f);
        } else {
            // HALF_EVEN rounding: in whole-number mode with step 0.5, 10.0 - 0.5 = 9.5 rounds to
            // the even neighbour 10, so the value stays 10.
            viewModel.generatorState.frequency.setValue(BigDecimal.valueOf(viewModel.generatorState.frequency.getValue() - stepValue).setScale(decimalMode ? 2 : 0, RoundingMode.HALF_EVEN).floatValue());
        }
        Log.d(viewModel.tag, "decrementFrequency " + viewModel.generatorState.frequency.getValue());
    }

    public DecrementFrequencyClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
