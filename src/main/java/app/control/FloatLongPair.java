/*
 * Immutable pair of one sweep step's boxed frequency and position; the constructor stores both
 * exactly as given, nulls included.
 */
package app.control;

/**
 * One step of a sweep: its frequency and its position on the sweep's scale.
 */
public final class FloatLongPair {
	public final Float frequency;
	public final Long position;
	
	public FloatLongPair(final Float frequency, final Long position) {
		this.frequency = frequency;
		this.position = position;
	}
}
