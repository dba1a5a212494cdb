package app.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;

/**
 * Tone generator
 * Plays a tone on its own thread and computes the frequencies of a sweep.
 */
public class ToneGenerator implements Runnable {

	// audio parameters
	public final String logTag = ToneGenerator.class.getCanonicalName();
	public double leftGain = 1.0;
	public double rightGain = 1.0;
	/**
	 * When true, only toneListener gets the start and stop callbacks. When false, only
	 * sweepListener gets them.
	 */
	public boolean listenerMode = false; //Used for telling whether we need to use toneListener or sweepListener.

	//sweep parameters
	public Timer timer = new Timer(); // A timer is created

    //initialise values
	public double amplitude = 1.0; // Fraction of full amplitude
	/**
	 * No other value matches a switch case, so the buffer keeps the samples from the previous
	 * pass.
	 */
	public int waveform = 0; // 0 = sine, 1 = square, 2 = sawtooth, 3 = triangle
	public float lastLogFrequency; //Stores the last frequency computed on the logarithmic scale
	/**
	 * Volatile because the sweep tasks write it on the timer thread while run reads it for every
	 * sample.
	 */
	public volatile float frequency = 440.0f; // Frequency in Hz
	public ToneListener toneListener; //Used for giving and getting the updates from a single ToneListener
	public SweepListener sweepListener;

	/**
	 * Setting this to null is the stop signal that run checks once per buffer.
	 */
	public Thread playThread; // Player thread, null when not playing

	/**
	 * Calculates the float frequency
	 * @param generator ToneGenerator that keeps the last logarithmic frequency.
     * @param frequencyNumber Used for updating the frequency in the UI.
     * @param linearscale Whether the sweep is shown in linear space instead of logarithmic space.
     * @param roundDecimals Determines how much decimals the frequency is round up to.
     * @return Returns a float.
	 */
	public static float computeFrequency(ToneGenerator generator, long frequencyNumber, boolean linearscale, boolean roundDecimals) {
		// In linear mode frequencyNumber is in ten-thousandths of a hertz. For example, 4400000
		// gives 440.0.
		if (linearscale) {
			final double fraction = frequencyNumber / 10000.0f;
			// CEILING always rounds up. For example, 1.231 becomes 1.24 with decimals and 2
			// without.
			final BigDecimal bd = BigDecimal.valueOf(fraction).setScale(roundDecimals ? 2 : 0, RoundingMode.CEILING);
			return (float) bd.floatValue();
		} else {
			// every step multiplies the frequency by the same factor
			generator.lastLogFrequency = (float) Math.pow(1.0000000454490805, frequencyNumber);
			final BigDecimal bd = BigDecimal.valueOf(generator.lastLogFrequency).setScale(roundDecimals ? 2 : 0, RoundingMode.CEILING);
			generator.lastLogFrequency = bd.floatValue();
			return generator.lastLogFrequency;
		}
	}

	/**
	 * Generates the sound until playThread is set to null.
	 */
	@Override
	public void run() {
		AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
		final int sampleRate = 48000;
		Log.e("samplerate ", String.valueOf(sampleRate));

		// minimum buffer size
		final int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
			AudioFormat.CHANNEL_OUT_MONO | AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);

		Log.e(logTag, "Minbuffer size " + minBufferSize);

		// angular speed to be applied per generated sample
		final double dThetaDt = 2.0 * Math.PI / sampleRate;

		// Create the audio track
		final AudioTrack aTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO | AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 512, AudioTrack.MODE_STREAM);
		// If the track cannot initialise, run returns without sending any start or stop callback.
		if (aTrack.getState() != AudioTrack.STATE_INITIALIZED) {
			aTrack.release();
			return;
		}
		aTrack.play();

		// Notify ToneListener that play back has started
		if (toneListener != null && listenerMode) {
			// Listener callbacks are invoked on the play thread.
			toneListener.onPlaybackStarted();
		} else if (sweepListener != null && !listenerMode) sweepListener.onSweepStarted();

		// Main loop
		// Allocate a buffer of 16-bit samples, left and right channel interleaved
		final short[] sBuffer = new short[512];

		// start angular position (before adding delta)
		double theta = 0.0;
		// actual current values of frequency and amplitude helpful for gradually moving from one value to another value, due to this delay happens in reaching the max parameter value
		double currentFrequency = frequency;
		// Starting at 0 and easing toward amplitude * 2048 fades the tone in. Each frame closes
		// 1/512 of the gap, for both frequency and amplitude.
		double currentAmplitude = 0.0;

		// repeat until the playThread variable is set to null
		while (playThread != null) {

			// fill buffer
			for (int i = 0; i < 512; i += 2) {
				// incrementally move towards requested frequency
				currentFrequency += (frequency - currentFrequency) / 512;
				// incrementally move towards requested amplitude
				currentAmplitude += (amplitude * 2048.0 - currentAmplitude) / 512;

				// compute angular velocity to add to go at current frequency
				double vel = dThetaDt * currentFrequency;
				// if theta >= PI, wrap around by subtracting 2*PI
				if (theta >= Math.PI)
					vel -= 2.0 * Math.PI;
				// increase theta by angular velocity
				theta += vel;

				// generate sample according to waveform
				switch (waveform) {
					// sine wave
					case 0: {
						// Left samples go at even indexes and right samples at odd ones, so 512
						// shorts hold 256 stereo frames.
						sBuffer[i] = (short) Math.round(Math.sin(theta) * currentAmplitude * leftGain);
						sBuffer[i + 1] = (short) Math.round(Math.sin(theta) * currentAmplitude * rightGain);
						break;
					}

					// square wave
					case 1: {
						// The sign of the sine gives plus or minus the full amplitude, and exactly
						// 0 where the sine is 0.
						sBuffer[i] = (short) (Math.signum(Math.sin(theta)) * currentAmplitude * leftGain);
						sBuffer[i + 1] = (short) (Math.signum(Math.sin(theta)) * currentAmplitude * rightGain);
						break;
					}

					// sawtooth
					case 2: {
						// Because of the wrap, theta stays near -PI to PI, so theta / PI ramps
						// from -1 to 1.
						sBuffer[i] = (short) Math.round(theta / Math.PI * currentAmplitude * leftGain);
						sBuffer[i + 1] = (short) Math.round(theta / Math.PI * currentAmplitude * rightGain);
						break;
					}

					// triangle
					// full up/down cycle of sine wave = cycle of triangle
					case 3: {
						// asin(sin(theta)) lies in -PI/2 to PI/2, so dividing by PI peaks at half
						// the sine's amplitude.
						sBuffer[i] = (short) ((Math.asin(Math.sin(theta)) * currentAmplitude * leftGain) / Math.PI);
						sBuffer[i + 1] = (short) ((Math.asin(Math.sin(theta)) * currentAmplitude * rightGain) / Math.PI);
						break;
					}
				}
			}

			// write the buffer into the audio track
			// Note: blocks if the audio track is still busy playing
			aTrack.write(sBuffer, 0, 512);
		}

		// finished
		aTrack.stop();
		aTrack.release();

		// Notify app that play back has stopped
		if (toneListener != null && listenerMode) {
			toneListener.onPlaybackStopped();
		} else if (sweepListener != null && !listenerMode) sweepListener.onSweepFinished();
	}

	/**
	 * Stops the sweep when the button is pressed.
	 */
	public void stopTone() {
		// The timer is cancelled first so no sweep task changes the frequency during shutdown. It
		// must be replaced before another sweep is scheduled.
		timer.cancel(); timer.purge();
		// signal thread to stop by setting thread variable to null
		final Thread temp = playThread;
		// This must not be called on the play thread itself, because it would then wait forever
		// for its own exit.
		playThread = null;
		// signal thread to stop and wait for it to stop
		while (temp != null && temp.isAlive()) Thread.yield();
	}
}
