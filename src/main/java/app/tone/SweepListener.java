package app.tone;

/**
 * Start and finish come from the play thread when listenerMode is false. Steps come from the timer
 * thread.
 */
public interface SweepListener {
	// Received when Sweep starts
	void onSweepStarted();

	//When frequency changes
    void onSweepStep(float frequency, long position);

	// Received when the sweep finishes
    void onSweepFinished();
}
