package app.control;

/**
 * One step of a sweep: its frequency (level) and its position on the sweep's scale (delay).
 */
public final class FloatLongPair {
	public final Float level;
	public final Long delay;
	
	public FloatLongPair(final Float level, final Long delay) {
		this.level = level;
		this.delay = delay;
	}
}
