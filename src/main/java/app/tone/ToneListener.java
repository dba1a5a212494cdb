package app.tone;

/**
 * ToneGenerator calls start and stop on its play thread, and only when listenerMode is true.
 */
public interface ToneListener {
	// Received when play back starts
	void onPlaybackStarted();

	//When frequency changes
	void onFrequencyChanged(float f);

	// Received when play back stops
	void onPlaybackStopped();
}
