/*
 * Adapts the application-wide GeneratorState flows to LiveData for the sweep page and exposes the
 * ToneGenerator that the page's level bars change directly.
 */
package app.control;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.elranix.functiongenerator.FrequencyGeneratorApplication;

import app.generator.GeneratorState;
import app.generator.WaveState;
import app.tone.ToneGenerator;

/**
 * State of the sweep page, from the shared GeneratorState and ToneGenerator.
 */
public class SweepViewModel extends ViewModel {
	public final GeneratorState generatorState = FrequencyGeneratorApplication.getRepository();
	public final ToneGenerator toneGenerator = FrequencyGeneratorApplication.getFrequencyGenerator();
	/**
	 * A new WaveState per model, starting at sine, separate from the tone page's own instance.
	 */
	public final WaveState waveState = new WaveState();
	/**
	 * True while a sweep runs.
	 */
	public final LiveData<Boolean> enabled = FlowLiveDataConversions.asLiveData(generatorState.enabled);
	/**
	 * asLiveData collects the flow only while this LiveData has active observers; the frequency
	 * mapping below reads pair.frequency from every emitted pair.
	 */
	public final LiveData<FloatLongPair> progress = FlowLiveDataConversions.asLiveData(generatorState.sweepProgress);
	/**
	 * The frequency of the sweep's latest step.
	 */
	public final LiveData<Float> frequency = Transformations.map(progress, pair -> pair.frequency);
}
