package d.c.b.b.e.d;

/**
 * Stand-in for the analytics task that sets the measurement's collection flag.
 */
public final class f_2 implements Runnable {
    private final i0 measurement;
    private final Boolean enabled;

    public f_2(i0 measurement, Boolean enabled) {
        this.measurement = measurement;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        measurement.collectionEnabled = enabled;
    }
}
