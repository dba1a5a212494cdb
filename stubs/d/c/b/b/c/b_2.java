package d.c.b.b.c;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the ads SDK's object wrapper: a binder that carries one object. H1 unwraps it.
 */
public final class b_2 extends Binder implements a {
    private final Object object;

    public b_2(Object object) {
        this.object = object;
        attachInterface(this, DESCRIPTOR);
    }

    public static Object H1(a wrapper) {
        return wrapper instanceof b_2 ? ((b_2) wrapper).object : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
