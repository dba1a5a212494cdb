/*
 * A mutable waveform code for one page, starting at sine and set back to it by reset.
 */
package app.generator;

/**
 * The waveform chosen on a page: 0 sine, 1 square, 2 sawtooth, 3 triangle.
 */
public final class WaveState {
    public int waveType = 0;

    /**
     * Back to sine, the default waveform.
     */
    public void reset() {
        waveType = 0;
    }
}
