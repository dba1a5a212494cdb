/*
 * Immutable carrier that takes the dialog's values to the page's handler, which writes each field
 * to its own preference key.
 */
package app.control;

/**
 * What the sweep dialog sends: start and end as typed, scale type 1 log or 2 linear, duration in
 * seconds and the loop flag.
 */
public final class SweepConfig {
	/**
	 * Kept as the typed text; the handler stores these strings without parsing them.
	 */
	public final String start;
	public final String end;
	public final int scaleType;
	public final int duration;
	public final boolean loop;
	
	public SweepConfig(final String start, final String end, final int scaleType, final int duration,
	                   final boolean loop) {
		this.start = start;
		this.end = end;
		this.scaleType = scaleType;
		this.duration = duration;
		this.loop = loop;
	}
}
