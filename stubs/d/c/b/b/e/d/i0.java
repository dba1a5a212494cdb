package d.c.b.b.e.d;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the analytics measurement object: its collection flag, set through its executor
 * (e), a thread of its own.
 */
public final class i0 {
    public final Executor e = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "measurement");
        thread.setDaemon(true);
        return thread;
    });
    public volatile Boolean collectionEnabled;
}
