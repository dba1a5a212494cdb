package d.c.b.b.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's object wrapper interface, as it crosses a binder.
 */
public interface a extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class a_2 {
        /**
         * The wrapper behind a binder: the local one, or a new one around a remote binder.
         */
        public static a D1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a ? (a) local : new b_2(binder);
        }
    }
}
