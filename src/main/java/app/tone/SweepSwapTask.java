package app.tone;

import java.util.TimerTask;

/**
 * Swaps the frequencies when the sweepduration is over.
 */
public class SweepSwapTask extends TimerTask {
	public final ToneGenerator generator;
	/**
	 * The one-element arrays are held by reference, so updates to the counter, progress, timeline
	 * and endpoints persist between runs and are visible to the caller.
	 */
	public final int[] counter;
	public final int steps;
	public final double[] progress; //Onthoud hoe ver er in de sweep we zijn
	public final Long[] timeline; //Als referentie naar welke frequentie in de sweep we zijn
	public final double[] startFreq;
	public final double[] endFreq;
	public final boolean linearScale;
	public final boolean roundDecimals;

	/** Keeps track of the step we're in and calls the ToneGenerator to compute the frequency,
	 * which then alerts the UI that we moved to a new frequency.
	 */
    @Override
	public void run() {
        // Runs steps + 1 times, with counter going from 0 to steps inclusive, so both endpoints
        // are emitted. For example, steps = 4 gives progress 0, 0.25, 0.5, 0.75 and 1.0.
        if (counter[0] <= steps) {
			progress[0] = counter[0] / (double) steps;
			// Linear interpolation between the endpoints, truncated to a long before it is
			// converted to a frequency.
			timeline[0] = (long) (startFreq[0] + ((endFreq[0] - startFreq[0]) * progress[0]));
			generator.frequency = ToneGenerator.computeFrequency(generator, timeline[0], linearScale, roundDecimals);
			generator.sweepListener.onSweepStep(generator.frequency, timeline[0]);
			++counter[0];
		} else {
			// This run emits no step. It resets the counter and swaps the endpoints so the next
			// run starts sweeping back the other way.
			counter[0] = 0;
            final double tempstart = startFreq[0];
            startFreq[0] = endFreq[0];
			endFreq[0] = tempstart;
        }
	}

	/**
	 * @param generator ToneGenerator used for creating the sweep
	 * @param counter Counter which counts the steps already executed for the step currently under process
	 * @param steps Number of times the run method gets accessed before the swap.
	 * @param progress Tracks the progress through the sweep on a 0.0-1.0 scale. 0 = starting frequency, 1 = end frequency.
	 * @param timeline Tracks the time of the sweep.
	 * @param startFreq Used as starting point for a sweep. Swaps with endFreq.
	 * @param endFreq Used as the end point for a sweep. Swaps with startFreq.
	 */
	public SweepSwapTask(ToneGenerator generator, int[] counter, int steps, double[] progress, Long[] timeline, double[] startFreq,
							  double[] endFreq, boolean linearScale, boolean roundDecimals) {
		this.generator = generator;
		this.counter = counter;
		this.steps = steps;
		this.progress = progress;
		this.timeline = timeline;
		this.startFreq = startFreq;
		this.endFreq = endFreq;
		this.linearScale = linearScale;
		this.roundDecimals = roundDecimals;
	}
}
