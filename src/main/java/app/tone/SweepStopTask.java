package app.tone;

import java.util.TimerTask;

/**
 * TimerTask used for stopping the sweep when it's done.
 */
public class SweepStopTask extends TimerTask {
	public final ToneGenerator generator;
	public final int[] counter;
	public final int steps;
	public final double[] progress; //Keeps track on how far in the sweep we currently are.
	public final Long[] timeline; //Used for references to which frequency in the sweep we're in.
	public final double[] startFreq;
	public final double[] endFreq;
	public final boolean linearScale;
	public final boolean roundDecimals;

	/** Keeps count of the step that's currently in process and calls the ToneGenerator to compute the frequency,
	 * which then alerts the UI that we have gone to a new frequency.
	 */
	@Override
	public void run() {
		// Runs steps + 1 times, from counter 0 to steps inclusive, so both start and end are
		// emitted before the stop branch runs.
		if (counter[0] <= steps) {
			progress[0] = counter[0] / (double) steps;
			timeline[0] = (long) (startFreq[0] + ((endFreq[0] - startFreq[0]) * progress[0]));
			generator.frequency = ToneGenerator.computeFrequency(generator, timeline[0], linearScale, roundDecimals);
			generator.sweepListener.onSweepStep(generator.frequency, timeline[0]);
			++counter[0];
		} else {
			// Clearing playThread ends the generator's loop. Waiting until the thread dies lets it
			// release the track and send onSweepFinished before the timer is cancelled.
			final Thread temp = generator.playThread;
			generator.playThread = null;
			while (temp != null && temp.isAlive())
				Thread.yield();
			// Cancelling from inside a task lets this run finish but stops all later runs. A
			// cancelled Timer accepts no new tasks.
			generator.timer.cancel();
			generator.timer.purge();
		}
	}


	/**
	 * @param generator ToneGenerator used for creating the sweep
	 * @param counter Counter which counts the steps already executed for the step currently under process
	 * @param steps Number of times the run method gets accessed before the sweep stops.
	 * @param progress Tracks the progress through the sweep on a 0.0-1.0 scale.
	 * @param timeline Tracks the time of the sweep.
	 * @param startFreq Used as starting point for a sweep.
	 * @param endFreq Used as the end point for a sweep.
	 */
	public SweepStopTask(ToneGenerator generator, int[] counter, int steps, double[] progress, Long[] timeline,
						  double[] startFreq, double[] endFreq, boolean linearScale, boolean roundDecimals) {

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
