/*
 * Gives the tone page its shared frequency flow, play state and generator, plus conversions
 * between slider positions and Hz. updateFrequency is the write path: it rounds the value and
 * writes the shared flow. It also pushes the value to the slider and, in whole mode, to the text
 * LiveData.
 */
package app.generator.ui;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elranix.functiongenerator.FrequencyGeneratorApplication;

import app.generator.GeneratorState;
import app.generator.WaveState;
import app.tone.ToneGenerator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * State of the tone page. The frequency is the shared GeneratorState flow, so the service, the
 * step buttons, the text field and the slider all act on one frequency.
 */
public class FuncGenViewModel extends ViewModel {

    public final String tag = getClass().getCanonicalName();

    public final GeneratorState generatorState = FrequencyGeneratorApplication.getRepository();
    public final ToneGenerator toneGenerator = FrequencyGeneratorApplication.getFrequencyGenerator();

    public final WaveState toneState = new WaveState();
    /**
     * Wraps the same MutableStateFlow object as generatorState.frequency, so a write through
     * either one is the same write.
     */
    public final FrequencyState frequencyState = new FrequencyState(generatorState.frequency);

    /**
     * The last slider position the user dragged to.
     */
    public int sliderProgress = 0;

    public final LiveData<Boolean> playState = FlowLiveDataConversions.asLiveData(generatorState.playing);
    /**
     * Set by every updateFrequency call, even with the frequency it already holds, so that the
     * text and the slider follow a new decimal mode or scale.
     */
    public final MutableLiveData<Float> frequencySlider = new MutableLiveData<>();
    /**
     * A StateFlow skips a value equal to the one it holds, which is why updateFrequency also sets
     * frequencySlider.
     */
    public final LiveData<Float> frequencyUpdate = FlowLiveDataConversions.asLiveData(generatorState.frequency);
    /**
     * A whole frequency that updateFrequency publishes when decimal mode is off.
     */
    public final MutableLiveData<Double> frequencyText = new MutableLiveData<>();

    /**
     * Converts a slider position (0 to 220000000) into Hz, as the sweep converts its steps.
     */
    public float calculateFrequency(int position, boolean linear, boolean decimal) {
        // Delegates to the static ToneGenerator.computeFrequency, passing this model's generator.
        return ToneGenerator.computeFrequency(toneGenerator, position, linear, decimal);
    }

    /**
     * Converts Hz into a slider position, as the service's toSteps does.
     */
    public int frequencyToProgress(float frequency, boolean linear) {
        // The cast binds before the multiplication, so linear mode drops the fraction: 100 gives
        // 1000000 and 440.7 gives 4400000, while 22000 gives 220000000, which fits in an int. The
        // log branch needs a frequency above 0, as ln(0) is negative infinity and casts to
        // Integer.MIN_VALUE.
        return linear ? (int) frequency * 10000 : (int) (Math.log(frequency) / Math.log(1.0000000454490805));
    }

    /**
     * Publishes a stored frequency, rounded for the decimal mode: to 2 decimals, or to a whole
     * number that the text observer shows as well.
     */
    public void updateFrequency(float frequency, boolean decimal) {
        // HALF_EVEN rounds a tie to the even neighbour: in whole mode 440.5 becomes 440 and 441.5
        // becomes 442.
        float value = BigDecimal.valueOf(frequency).setScale(decimal ? 2 : 0, RoundingMode.HALF_EVEN).floatValue();
        generatorState.frequency.setValue(value);
        frequencySlider.setValue(value);
        if (!decimal) {
            frequencyText.setValue((double) value);
        }
    }

    /**
     * The frequency flow that the page writes.
     */
    public static final class FrequencyState {
        public final MutableStateFlow<Float> flow;

        public FrequencyState(MutableStateFlow<Float> flow) {
            this.flow = flow;
        }
    }
}
